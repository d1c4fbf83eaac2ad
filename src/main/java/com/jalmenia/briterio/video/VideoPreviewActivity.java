/*
 * Plays the VideoBean passed in the "video" extra in a square VideoView with standard media
 * controls. A "next" action opens VideoPublishActivity with the same bean and closes this screen.
 * The two start overloads launch it for a result from a fragment or from an activity. onPause
 * saves the playback position, onResume seeks back to it and resumes, and onDestroy stops
 * playback.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.video.bean.VideoBean;

import com.jalmenia.briterio.util.ScreenUtils;

public class VideoPreviewActivity extends BaseNavigationActivity {
    @BindView(R.id.fl_preview)
    protected FrameLayout fl;
    @BindView(R.id.video_vv_preview)
    protected VideoView videoView;

    private VideoBean video;

    /**
     * Holds the playback position in milliseconds, saved on pause. It starts at 0, so the first
     * resume seeks to the beginning.
     */
    private int position;

    public static void start(Fragment fragment, int requestCode, VideoBean videoBean) {
        Intent intent = new Intent(fragment.getActivity(), VideoPreviewActivity.class);
        intent.putExtra("video", videoBean);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode, VideoBean videoBean) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("video", videoBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);

        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so on first show this seeks to 0 and calls start again after
        // initViews has already started playback.
        videoView.seekTo(position);
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        // The position is read after pausing, so the saved value is where playback actually
        // stopped.
        position = videoView.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    private void initViews() {
        // Callers must supply this extra through start, because video.getPath() is called below
        // and the next-step listener reuses the bean.
        video = getIntent().getParcelableExtra("video");
        navigationBar.setTitle("预览");
        navigationBar.setTvRight("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPublishActivity.start(VideoPreviewActivity.this, video);
                finish();
            }
        });

        // Setting the container's height to the screen width makes it square, so a 1080 px wide
        // screen gives a 1080 px tall frame. The cast requires the parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fl.getLayoutParams();
        lp.height = ScreenUtils.getScreenWidth(this);
        fl.setLayoutParams(lp);

        videoView.setVideoPath(video.getPath());
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }

    @Override
    protected YTNavigationBar.YTNavigationTheme getNavigationTheme() {
        return YTNavigationBar.YTNavigationTheme.BLACK;
    }
}
