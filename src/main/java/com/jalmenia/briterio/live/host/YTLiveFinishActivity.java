/*
 * The end-of-broadcast screen. start() packs the audience count, the duration text and the cover
 * URL into the Intent under the keys "count", "duration" and "url", and onCreate reads them back
 * under the same keys. Count and duration arrive as ready-made strings and are shown unchanged.
 * The cover is loaded blurred as the background, and the return button hands control to
 * BaseActivity.finishActivitiesAbove with HomeActivity.
 */
package com.jalmenia.briterio.live.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.util.ImageUrlUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class YTLiveFinishActivity extends BaseActivity {
    @BindView(R.id.live_image_finish)
    protected ImageView ivBg;
    @BindView(R.id.live_finish_duration)
    protected TextView tvDuration;
    @BindView(R.id.live_finish_audience)
    protected TextView tvCount;

    public static void start(Activity activity, String count, String duration, String liveCover) {
        Intent intent = new Intent(activity, YTLiveFinishActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("duration", duration);
        intent.putExtra("url", liveCover);
        activity.startActivity(intent);
        // Replaces the default transition with a cross-fade. It must come right after
        // startActivity to take effect.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the requested orientation to the current one before super.onCreate, so rotating
        // the device does not recreate this screen. If the orientation is neither landscape nor
        // portrait, nothing is locked.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_finish);
        ButterKnife.bind(this);
        String count = getIntent().getStringExtra("count");
        String duration = getIntent().getStringExtra("duration");
        String liveCover = getIntent().getStringExtra("url");
        // The cover URL goes through ImageUrlUtil.centeredThumbnailUrl with 200, and
        // BlurTransformation blurs the loaded image before it fills ivBg.
        ImageLoader.loadWithTransformation(this, ImageUrlUtil.centeredThumbnailUrl(liveCover, 200), ivBg, new BlurTransformation(this));
        tvCount.setText(count);
        tvDuration.setText(duration);
    }

    @OnClick({R.id.live_finish_return})
    public void onClick(View view) {
        // Only the return button is routed here. Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.live_finish_return:
                finishActivitiesAbove(HomeActivity.class);
                break;
        }
    }
}
