/*
 * Shows the launch layout, then after SPLASH_MILLIS runs goHome, which opens HomeActivity and
 * finishes this screen. onDestroy removes the pending post, so goHome never runs for a destroyed
 * activity.
 */
package com.jalmenia.briterio.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.home.HomeActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 启动页: 显示启动图, 然后淡入首页并关闭自己. 以 VIEW intent 打开时, 把其中的 uri 交给首页处理.
 */
public class LaunchActivity extends BaseActivity {
    private static final long SPLASH_MILLIS = 1000;

    @BindView(R.id.launch_iv)
    ImageView iv;

    private final Handler handler = new Handler();
    private final Runnable goHome = new Runnable() {
        @Override
        public void run() {
            // Skips the jump when the screen is already closing, for example when back was pressed
            // during the delay.
            if (isFinishing()) {
                return;
            }
            Uri uri = getIntent().getData();
            if (uri != null) {
                Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
                intent.setData(uri);
                // CLEAR_TOP removes any activities above an existing HomeActivity, so the uri is
                // handled by a home screen at the top of the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                HomeActivity.start(LaunchActivity.this);
            }
            // Finishing in both branches keeps the launch screen out of the back stack.
            finish();
        }
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LaunchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableLoginPrompt();
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        handler.postDelayed(goHome, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goHome);
        super.onDestroy();
    }
}
