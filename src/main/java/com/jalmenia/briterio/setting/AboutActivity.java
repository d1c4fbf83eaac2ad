/*
 * Shows the about screen: the version name, two rows that open agreement pages in H5Activity, and
 * a hidden gesture. Repeated taps on the version text show app info in a toast. The tap count
 * lives only in clickCount, so it is lost when the activity is recreated.
 */
package com.jalmenia.briterio.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.application.YTApplication;
import com.jalmenia.briterio.h5.H5Activity;
import com.jalmenia.briterio.util.AppUtils;

import com.jalmenia.briterio.util.ToastUtil;

/**
 * 关于页面
 */

public class AboutActivity extends BaseNavigationActivity {

    /**
     * Launches this screen from another screen without extras.
     */
    public static void start(Activity activity){
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @BindView(R.id.about_tv_version)
    protected TextView tvVersion;

    /**
     * Taps on the version text since the last toast, ranging from 0 to 7.
     */
    private int clickCount;
    private PackageManager packageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        navigationBar.setTitle("关于映兔");
        tvVersion.setText(YTApplication.getVersionName(this));
        packageManager = getPackageManager();
    }

    @OnClick({R.id.about_me_agreement, R.id.about_ly_agreement, R.id.about_tv_version})
    protected void onClick(View v) {
        // The user agreement is bundled in the app's assets, while the privacy page is loaded from
        // a remote address.
        if (v.getId() == R.id.about_ly_agreement) {  //用户协议
            H5Activity.start(this, "file:///android_asset/page/service.html", "用户协议");
        } else if (v.getId() == R.id.about_me_agreement) { //隐私协议
            H5Activity.start(this, "http://cdn.vendor.example/promotion/static/server/privacy.html", "隐私协议");
        } else if (v.getId() == R.id.about_tv_version) {
            // 连续点击版本号后显示应用信息
            if (clickCount < 7) {
                clickCount++;
            } else {
                clickCount = 0;
                ToastUtil.show(this, AppUtils.getAppInfo(this));
            }
        }
    }
}
