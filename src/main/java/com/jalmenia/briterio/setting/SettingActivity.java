/*
 * Shows the settings screen. initView fills in the cache size, hides logout for signed-out users
 * and restores the sound switch. onClick dispatches by view id to the about page, a lazily built
 * logout confirmation dialog, clearing the image, text and video caches, or saving the sound
 * switch to preferences. A confirmed logout goes through User.logout. Both success and failure
 * clear the local account and post an AccountEvent, but only success closes the page.
 */
package com.jalmenia.briterio.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTSwitchButton;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.shortvideo.ShortVideoCompress.ShortVideoCompresser;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.event.AccountEvent;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.CacheManager;
import com.jalmenia.briterio.util.ToastUtil;

/**
 * 设置页面.
 */
public class SettingActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.setting_tv_cache_size)
    TextView cacheSizeView;

    @BindView(R.id.setting_logout)
    TextView settingLogout;

    @BindView(R.id.sb_one)
    YTSwitchButton soundBtn;

    private AccountInfo accountInfo;

    /**
     * Total cache bytes measured in initView. It is set to 0 after a clear, so a repeated tap
     * shows no second toast.
     */
    private long cacheSize;
    /**
     * The same total in megabytes with one decimal, reused in the cleared-cache toast.
     */
    private String cacheSizeText;

    private CustomDialog logoutDialog;

    public static void start(Activity source) {
        Intent intent = new Intent(source, SettingActivity.class);
        source.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);
        initView();
    }

    @Override
    @OnClick({R.id.setting_ly_about_me, R.id.setting_logout, R.id.setting_ly_cache})
    public void onClick(View view) {

        if (view.getId() == R.id.setting_ly_about_me) {
            AboutActivity.start(this);
            analytics.recordCounter("setting_about", null);
        } else if (view.getId() == R.id.setting_logout) {
            // The dialog is built on the first tap and reused afterwards.
            if (logoutDialog == null) {
                logoutDialog = new CustomDialog.Builder(this)
                        .setTitle(R.string.logout_title)
                        .setMessage(R.string.logout_message)
                        .setLeftButton("取消", null)
                        .setRightButton("确定", new Listeners.ButtonListener() {
                            @Override
                            public void onButtonClick(int which, boolean isCheck) {
                                // Login is checked again at confirm time, so no logout request is
                                // made if accountInfo reports the user as signed out.
                                if (accountInfo.isLogin()) {
                                    logout();
                                }
                            }
                        })
                        .create();
            }
            logoutDialog.show();
        } else if (view.getId() == R.id.setting_ly_cache) {
            ImageLoader.clearMemory(this);
            CacheManager.getInstance().clear();
            ShortVideoCompresser.clearCache();
            // The label shows 0.0M straight away, without measuring the caches again.
            cacheSizeView.setText("0.0M");
            if (cacheSize != 0) {
                ToastUtil.show(this, "已清除" + cacheSizeText + "M缓存");
                cacheSize = 0;
            }
            analytics.recordCounter("setting_clear", null);
        } else if (view.getId() == R.id.sb_one) {
            // Stores the state under key "sound" in the "setting" preferences, the same pair
            // initView reads with a default of true.
            AppInitializer.editPreferences("setting").putBoolean("sound", soundBtn.isChecked()).apply();
        }
    }

    private void initView() {
        navigationBar.setTitle("设置");
        accountInfo = User.getInstance().getAccountInfo();
        // initView runs only from onCreate, so a hidden logout row stays hidden for the life of
        // this page.
        if (!accountInfo.isLogin()) {
            settingLogout.setVisibility(View.GONE);
        }
        long imageCache = ImageLoader.getCacheSize(this);
        long textCache = CacheManager.getInstance().getSize();
        long videoCache = FileIoUtil.getFolderSize(FileIoUtil.getCacheDir());
        cacheSize = imageCache + textCache + videoCache;
        // Example: 1,048,576 + 262,144 + 262,144 = 1,572,864 bytes; dividing by 1024 twice gives
        // 1.5, so the label reads "1.5M".
        cacheSizeText = String.format("%.1f",
                (imageCache + textCache + videoCache) / 1024.0 / 1024.0);
        cacheSizeView.setText(cacheSizeText + "M");
        boolean sound = AppInitializer.getPreferences("setting").getBoolean
                ("sound", true);
        soundBtn.setChecked(sound);
        soundBtn.setListener(this);
    }

    private void logout() {
        User.getInstance().logout(new User.UserCallback() {
            @Override
            public void onSuccess(String message) {
                logoutSilently();
                getEventBus().post(new AccountEvent());
                finish();
            }

            // A skipped logout changes nothing.
            @Override
            public void onSkip() {
            }

            @Override
            public void onFailure(User.ErrorType errorType, String message) {
                // On failure the local session is still cleared and the event is posted, but the
                // page stays open.
                logoutSilently();
                getEventBus().post(new AccountEvent());
            }
        });
    }

    /**
     * Clears the local session.
     */
    private void logoutSilently() {
        User.getInstance().clearAccount();
    }

}
