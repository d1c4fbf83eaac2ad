/*
 * Plays a live stream or a recorded video, with an interaction pager laid over the player. The
 * data arrives in the intent either as a LiveInfo or VideoInfo parcel, or as a "vid" query
 * parameter in a "uri" extra, which triggers a live-detail request. bindVideoInfo then loads a
 * blurred cover, starts the player and subscribes the message socket to the video id. Events reach
 * handelEventBus on the main thread, which updates the counts in the pager's first fragment and,
 * for type 2, polls the live status and closes the screen once the live has ended. Orientation
 * changes resize the container, and lifecycle callbacks pause, resume and stop the player.
 */
package com.jalmenia.briterio.live.customer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.LiveInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.live.BaseLiveActivity;
import com.jalmenia.briterio.live.customer.widget.MediaController;
import com.jalmenia.briterio.live.host.YTLiveFinishActivity;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.YTTimeUtil;

import app.clock.AppServices;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.event.LiveEvent;
import app.route.QueryParser;
import app.socket.MessageSocketClient;
import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

public class YTVideoActivity extends BaseLiveActivity implements View.OnClickListener {
    private static final String TAG = YTVideoActivity.class.getSimpleName();

    @BindView(R.id.live_fl)
    protected FrameLayout fl;
    @BindView(R.id.live_iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.live_video_view)
    protected YTPlayerView mVideoView;
    @BindView(R.id.live_vp_pager)
    public ViewPager mPager;
    @BindView(R.id.live_iv_full)
    public ImageView ivFull;

    /**
     * Created in setupPlayer; its page 0 is the fragment kept in liveFragment.
     */
    private LivePagerAdapter pagerAdapter;
    /**
     * Set when the adapter builds page 0; until then updateStats only records the counts.
     */
    private YTLiveFragmentC liveFragment;

    /**
     * Runs the delayed SENSOR reset from toggleOrientation; onDestroy clears anything still
     * pending.
     */
    private Handler handler = new Handler();
    /**
     * True while a live-status request is pending; fetchLiveStatus starts no new request while it
     * is set.
     */
    private boolean requesting;
    private LiveInfo liveInfo;
    private VideoInfo videoInfo;
    /**
     * Set only in bindVideoInfo, when the status is STATUS_LIVE and before setupPlayer reads it
     * for the player and the fragment. It is never reset to false.
     */
    private boolean autoPlay;
    /**
     * First filled from the uri, then overwritten by bindVideoInfo from whichever info object is
     * present. Status requests and the socket unsubscribe use it.
     */
    private String videoId;
    /**
     * Last online count from an event; handleStatus passes it to the finish screen as text.
     */
    private int onlineNum;
    private int likeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_customer);
        ButterKnife.bind(this);

        // parseIntent must run first, because bindVideoInfo reads the liveInfo and videoInfo it
        // fills. With only a uri, both are still null here, and binding happens later from the
        // loadLiveInfo callback.
        parseIntent();
        bindVideoInfo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The container size depends on orientation, so it is recomputed on each configuration
        // change that reaches this method.
        adjustLayoutForOrientation(newConfig.orientation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mVideoView is null once onBackPressed or onDestroy has stopped the player.
        if (mVideoView != null) {
            mVideoView.resumeVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending SENSOR reset so it cannot run on the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (mVideoView != null) {
            mVideoView.stopVideo();
            mVideoView = null;
        }

        // Pairs with the subscribe in bindVideoInfo, using the latest videoId.
        MessageSocketClient.getInstance().unsubscribe(videoId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mVideoView != null) {
            mVideoView.stopVideo();
            mVideoView = null;
        }
    }

    @OnClick(R.id.live_iv_full)
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.live_iv_full) {
            toggleOrientation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handelEventBus(LiveEvent event) {
        if (event != null) {
            // Type 2 asks the server for the status. Every non-null event, whatever its type, also
            // refreshes the counts.
            if (event.getType() == 2) {
                fetchLiveStatus(videoId);
            }
            updateStats(event.getOnlineNum(), event.getLikeNum());
        }
    }

    private void parseIntent() {
        // 根据uri 获取 vid
        Intent intent = getIntent();
        String uriStr = intent.getStringExtra("uri");
        if (uriStr != null) {
            Map<String, ?> map = QueryParser.parseParams(uriStr);
            videoId = (String) map.get("vid");
            // The request is asynchronous; its success path calls bindVideoInfo once a pull URL is
            // known.
            loadLiveInfo(videoId);
        }

        // Either parcel may be absent. When both are set, bindVideoInfo prefers liveInfo.
        videoInfo = intent.getParcelableExtra("video");
        liveInfo = intent.getParcelableExtra("live");
    }

    private void setupPlayer() {
        // autoPlay is already final when this runs, so the fragment created for page 0 gets the
        // same value as the player.
        pagerAdapter = new LivePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        // Sizing starts as portrait whatever the current orientation; later changes arrive through
        // onConfigurationChanged.
        adjustLayoutForOrientation(Configuration.ORIENTATION_PORTRAIT);

        if (liveInfo != null) {
            // Live rooms play their pull URL and videos their play URL. autoPlay is passed as 1 or
            // 0.
            mVideoView.setVideo("", liveInfo.getPullUrl(), "", autoPlay ? 1 : 0);
        } else if (videoInfo != null) {
            mVideoView.setVideo("", videoInfo.getVideoPlayUrl(), "", autoPlay ? 1 : 0);
        }
        mVideoView.playVideo();
    }

    private void loadLiveInfo(String videoId) {
        AppServices.getLiveApi().getLiveDetail(videoId).enqueue(new ToastResponseHandler<LiveInfo>(this) {
            @Override
            protected void onSuccess(ResponseBase<LiveInfo> response) {
                // liveInfo is replaced even when the response holds null or lacks a pull URL; in
                // that case nothing is bound.
                liveInfo = response.getData();
                if (liveInfo != null && !TextUtils.isEmpty(liveInfo.getPullUrl())) {
                    bindVideoInfo();
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    private void bindVideoInfo() {
        if (liveInfo != null) {
            // The info object's id replaces any id parsed from the uri, so the socket and status
            // calls use it.
            videoId = liveInfo.getVideoId();
            if (TextUtils.isEmpty(liveInfo.getPullUrl())) {
                // Without a pull URL, the detail is fetched, and this method runs again from its
                // success handler.
                loadLiveInfo(liveInfo.getVideoId());
            } else {
                // The cover is requested as a centered thumbnail at size 200 and blurred as the
                // backdrop behind the player.
                ImageLoader.loadWithTransformation(this, ImageUrlUtil.centeredThumbnailUrl(liveInfo.getVideoCoverUrl(), 200), ivBg, new BlurTransformation(this));
                // STATUS_LIVE enables autoplay. MODE_V locks portrait, hides the full-screen
                // toggle, and adjustLayoutForOrientation leaves its layout alone.
                if (liveInfo.getStatus() == LiveInfo.STATUS_LIVE) {
                    autoPlay = true;
                }
                if (liveInfo.getScreenMode() == LiveInfo.MODE_V) {
                    ivFull.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                setupPlayer();
                // Subscribed only after the player is set up; onDestroy unsubscribes the same id.
                MessageSocketClient.getInstance().subscribe(liveInfo.getVideoId());
            }
        } else if (videoInfo != null) {
            videoId = videoInfo.getVideoId();
            if (TextUtils.isEmpty(videoInfo.getVideoPlayUrl())) {
                loadLiveInfo(videoInfo.getVideoId());
            } else {
                ImageLoader.loadWithTransformation(this, ImageUrlUtil.centeredThumbnailUrl(videoInfo.getVideoCoverUrl(), 200), ivBg, new BlurTransformation(this));
                setupPlayer();
                MessageSocketClient.getInstance().subscribe(videoInfo.getVideoId());
            }
        }
    }

    private void toggleOrientation() {
        // The current screen orientation decides the switch, so it also works after the delayed
        // SENSOR reset.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // hand rotation back to the sensor after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YTVideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }, 3000);
    }

    private void adjustLayoutForOrientation(int orientation) {
        // In landscape a vertical-mode live room keeps its layout. Otherwise the container takes
        // the screen height minus the status bar, e.g. 1920 − 72 = 1848 px, with no top margin,
        // and the button shows the half-screen icon.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (liveInfo != null && liveInfo.getScreenMode() == LiveInfo.MODE_V) {
                // 竖屏直播间
            } else {
                int containerHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl.getLayoutParams();
                params.height = containerHeight;
                params.topMargin = 0;
                fl.setLayoutParams(params);
                ivFull.setImageResource(R.drawable.ic_half_screen);
            }
        } else {
            // In portrait a live room fills its parent. A video gets a height equal to the screen
            // width, e.g. 1080 px tall on a 1080-wide screen, placed 76 dp below the top.
            if (liveInfo != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.topMargin = 0;
                fl.setLayoutParams(params);
            } else {
                int containerHeight = ScreenUtils.getScreenWidth(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl.getLayoutParams();
                params.height = containerHeight;
                params.topMargin = DensityUtil.dp2px(this, 76.0F);
                fl.setLayoutParams(params);
            }
            ivFull.setImageResource(R.drawable.ic_full_screen);
        }
    }

    /**
     * Called by the pager for page 0. liveInfo takes precedence over videoInfo when building the
     * fragment.
     */
    private YTLiveFragmentC createLiveFragment() {
        YTLiveFragmentC frg = null;
        if (liveInfo != null) {
            frg = YTLiveFragmentC.newInstance(autoPlay, null, liveInfo);
        } else if (videoInfo != null) {
            frg = YTLiveFragmentC.newInstance(autoPlay, videoInfo, null);
        }
        if (frg != null) {
            // The fragment hands its controller back through this listener, so mVideoView can use
            // it as the anchor for its controls.
            frg.mediaControllerListener = new YTLiveFragmentC.MediaControllerListener() {
                @Override
                public void onMediaControllerReady(MediaController mc) {
                    mVideoView.setMediaControllerAnchor(mc);
                }
            };
        }
        // Stored so that updateStats can push counts to it.
        liveFragment = frg;
        return frg;
    }

    private void updateStats(int onlineNum, int likeNum) {
        this.onlineNum = onlineNum;
        this.likeNum = likeNum;
        // Counts from events that arrive before page 0 exists are kept only in the fields.
        if (liveFragment != null) {
            liveFragment.updateCounts(onlineNum, likeNum);
        }
    }

    private void fetchLiveStatus(String videoId) {
        // Events arriving while a request is pending are dropped, not queued; onFinish clears the
        // flag again.
        if (!requesting) {
            requesting = true;
            AppServices.getLiveApi().getLiveStatus(videoId).enqueue(new ToastResponseHandler<LiveInfo>(this) {
                @Override
                protected void onSuccess(ResponseBase<LiveInfo> response) {
                    handleStatus(response.getData().getStatus());
                }

                @Override
                protected void onFinish() {
                    requesting = false;
                }
            });
        }
    }

    /**
     * Only STATUS_END acts: it opens the finish screen and closes this activity. The elapsed time is
     * server time minus start time, for example 5000 minus 3200 gives 1800 s, shown as 30:00. Without liveInfo it
     * sends 0 and an empty cover.
     */
    private void handleStatus(int status) {
        switch (status) {
            case LiveInfo.STATUS_END:
                int onlineTime = 0;
                String coverUrl = "";
                if (liveInfo != null) {
                    onlineTime = (int) (AppServices.getServiceContext().currentServerTime() - liveInfo.getStartTime());
                    coverUrl = liveInfo.getVideoCoverUrl();
                }
                YTLiveFinishActivity.start(this, onlineNum + "", YTTimeUtil.formatDuration(onlineTime * 1000L), coverUrl);
                finish();
                break;
        }
    }

    /**
     * getItem returns the live fragment for position 0 and a new BaseSoundFragment for any other
     * position. getCount returns 2.
     */
    public class LivePagerAdapter extends FragmentPagerAdapter {
        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return createLiveFragment();
            }
            return new BaseSoundFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
