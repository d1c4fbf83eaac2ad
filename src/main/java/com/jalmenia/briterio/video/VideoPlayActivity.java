/*
 * Plays one video at a time and shows, in a list below the player, the video's topic detail,
 * recommended videos and a paged comment list, along with favourite, comment, share and
 * topic-follow actions. Opening the screen, tapping a listed video, pulling to refresh, finishing
 * a video and asking for the next one all go through loadData. loadData sends the detail,
 * suggestion and comment requests without waiting on each other, and bindDetail then schedules
 * startPlayback unless the load came from a pull refresh. Playback depends on the static
 * allowPlayWithoutWifi flag: while it is true and the device is off Wi-Fi, the mobile-network
 * dialog appears instead of the video. When the screen is opened from a card with a position and a
 * cover, the cover image grows out of the card's rectangle before the list fades in.
 */
package com.jalmenia.briterio.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTNavigationBottom;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.CommentListReq;
import com.jalmenia.service.entity.request.CommentSendReq;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.request.VideoOpReq;
import com.jalmenia.service.entity.response.CommentListResp;
import com.jalmenia.service.entity.response.VideoDetailResp;
import com.jalmenia.service.entity.response.VideoSuggestResp;
import com.jalmenia.share.Media;
import com.jalmenia.share.PreShareListener;
import com.jalmenia.share.ShareBuilder;
import com.jalmenia.share.ShareContent;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.live.customer.YTPlayerView;
import com.jalmenia.briterio.login.LaunchActivity;
import com.jalmenia.briterio.login.LoginNewActivity;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.NetworkUtils;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ToastUtil;

import com.jalmenia.briterio.util.EaseInterpolator;

import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

import app.api.VideoApi;

import app.clock.AppServices;

import com.jalmenia.briterio.player.PlayerListeners;

import app.video.VideoDetailAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself in initViews as the player's status, completion, next and orientation listener,
 * so all player events come back to the methods below.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, PlayerListeners.StatusListener, PlayerListeners.CompletionListener, PlayerListeners.NextListener, PlayerListeners.OrientationListener {

    /**
     * Intent extra keys that the two start methods write and onCreate reads back.
     */
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_URL = "video_url";
    private static final String KEY_POSITION = "position";
    private static final String KEY_COVER_URL = "cover_url";
    /**
     * Request codes that let onActivityResult tell a return from login apart from a return from
     * the share screen.
     */
    private static final int REQUEST_LOGIN = 10;
    private static final int REQUEST_SHARE = 11;

    /**
     * Static, so one value is shared by every instance in the process. While it is true, starting
     * playback off Wi-Fi shows the mobile-network dialog instead of playing. Tapping play or the
     * dialog's continue button sets it false, and after that later playbacks run on mobile data
     * without asking.
     */
    private static boolean allowPlayWithoutWifi = true;
    /**
     * Time of the last launch through start or startFromCard; isRecentlyStarted compares against
     * it to ignore double taps.
     */
    private static long lastLaunchTime = 0;

    @BindView(R.id.video_player)
    protected YTPlayerView videoPlayer;
    @BindView(R.id.video_recycler_view)
    protected SuperRecyclerView recycler;
    @BindView(R.id.yt_navigation_bottom)
    protected YTNavigationBottom navigation;
    @BindView(R.id.video_loading)
    protected ProgressBar loading;
    @BindView(R.id.video_iv_play)
    protected ImageView ivPlay;
    @BindView(R.id.video_fl)
    protected FrameLayout fl;
    @BindView(R.id.video_rl)
    protected RelativeLayout rl;
    @BindView(R.id.video_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.video_bg)
    protected ImageView ivBg;
    @BindView(R.id.video_ll_edit)
    protected LinearLayout llEdit;
    @BindView(R.id.video_ed_comment)
    protected EditText edit;
    @BindView(R.id.video_tv_send)
    protected TextView tvSend;
    @BindView(R.id.video_tv_count)
    protected TextView tvCount;
    // for empty state
    @BindView(R.id.empty_ll)
    protected LinearLayout llEmpty;
    @BindView(R.id.empty_iv)
    protected ImageView ivEmpty;
    @BindView(R.id.empty_tv)
    protected TextView tvEmpty;
    @BindView(R.id.empty_btn)
    protected TextView btnEmpty;

    private LinearLayoutManager layoutManager;
    private VideoDetailAdapter adapter;

    /**
     * Holds a Configuration orientation value. 1 equals Configuration.ORIENTATION_PORTRAIT, so the
     * screen starts in the portrait state until onConfigurationChanged updates it.
     */
    private int currentOrientation = 1;
    private int screenWidth, screenHeight;
    /**
     * coverHeight is the 16:9 height of the player area for the screen width. initViews computes
     * it, and applyOrientation restores it when the screen returns to portrait.
     */
    private int edgeMarginPx, coverHeight;
    /**
     * 50 dp in pixels. It serves as the keyboard detection threshold and as the distance the list
     * slides up on entry.
     */
    private int dp50Px;

    private CustomDialog networkDialog;

    /**
     * Uuid of a video picked from the list. bindDetail copies it onto the freshly loaded VideoInfo
     * and then clears it, so it applies to one load only.
     */
    private String uuid;
    private String topicId;
    private String videoId;
    /**
     * Comment typed before a login redirect, kept so onActivityResult can send it once the user is
     * logged in.
     */
    private String commentText;
    private String coverUrl;
    /**
     * Screen rectangle of the tapped card. When it is non-null and a cover URL is present,
     * initViews picks the growing-cover entry animation.
     */
    private PositionBean position;

    /**
     * Cursor sent with every comment page request. It is set only on a refresh, so later pages
     * stay anchored to the same starting point.
     */
    private int commentCursor;

    /**
     * Set while the entry transition runs; cleared when the transition ends or is cancelled.
     */
    private boolean animating;
    /**
     * True between a pull-to-refresh and the next bindDetail, which then keeps the current
     * playback instead of restarting it.
     */
    private boolean pullRefresh;
    /**
     * Set by the status callback; the five-second retry in startPlayback checks it.
     */
    private boolean videoReady;
    /**
     * Mirrors whether the comment input row is open, so that rotating to portrait can close it.
     */
    private boolean commentInputShown;
    /**
     * Copied from the last comment page. Once it is true, load-more requests only hide the
     * progress indicator and fetch nothing.
     */
    private boolean commentsEnd;

    /**
     * Runs the delayed playback starts, the playback retry and the orientation unlock on the main
     * thread; onDestroy removes all of its pending work.
     */
    private Handler handler = new Handler();
    private VideoApi videoApi;
    private TopicInfo topicInfo;
    private VideoInfo videoInfo;
    /**
     * Time the cover load or entry transition began. bindDetail uses it to delay the first
     * playback and then resets it to 0.
     */
    private long loadStartTime;

    /**
     * Listens for connectivity changes from onCreate until onDestroy, so it also fires while the
     * activity is in the background. When the active network is available but is not Wi-Fi and the
     * warning flag is still true, it stops the video, shows the play button and opens the
     * mobile-network dialog. Losing the network entirely, or returning to Wi-Fi, triggers nothing
     * here.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        private int connectionType;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    connectionType = networkInfo.getType();
                    if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && allowPlayWithoutWifi) {
                        if (videoPlayer != null) {
                            videoPlayer.stopVideo();
                        }
                        ivPlay.setVisibility(View.VISIBLE);
                        showMobileNetworkDialog();
                    }
                }
            }
        }
    };
    /**
     * Created in initViews and attached to the layout's tree observer only while the comment input
     * is open.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Opens the screen with a slide in from the right, unless another launch happened within the
     * last 1500 ms; for example, a second tap 300 ms after the first is ignored. onBackPressed
     * plays the matching slide out.
     */
    public static void start(Activity activity, String topicId, String videoId) {
        if (!isRecentlyStarted()) {
            lastLaunchTime = System.currentTimeMillis();
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra(KEY_TOPIC_ID, topicId);
            intent.putExtra(KEY_VIDEO_ID, videoId);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }

    /**
     * Card variant: also passes the card's screen position and cover URL, which make initViews run
     * the growing-cover transition instead of the plain list slide-in. No pending transition is
     * overridden in this variant.
     */
    public static void startFromCard(Activity activity, String topicId, String videoId, String url, PositionBean position, String coverUrl) {
        if (!isRecentlyStarted()) {
            lastLaunchTime = System.currentTimeMillis();
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            intent.putExtra(KEY_TOPIC_ID, topicId);
            intent.putExtra(KEY_VIDEO_ID, videoId);
            intent.putExtra(KEY_VIDEO_URL, url);
            intent.putExtra(KEY_POSITION, position);
            intent.putExtra(KEY_COVER_URL, coverUrl);
            activity.startActivity(intent);
        }
    }

    /**
     * Math.abs also treats a clock set back by less than 1.5 seconds as recent. Example: last
     * launch at 10000 and now 11200 gives 1200 < 1500, so the new launch is refused.
     */
    private static boolean isRecentlyStarted() {
        return Math.abs(System.currentTimeMillis() - lastLaunchTime) < 1500;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Binding must happen first because initViews reads the bound views, and initViews creates
        // the adapter and layout manager that the data callbacks fill.
        ButterKnife.bind(this);

        topicId = getIntent().getStringExtra(KEY_TOPIC_ID);
        videoId = getIntent().getStringExtra(KEY_VIDEO_ID);
        coverUrl = getIntent().getStringExtra(KEY_COVER_URL);
        // Null when the screen was opened through start; initViews tests for this to choose the
        // entry animation.
        position = getIntent().getParcelableExtra(KEY_POSITION);

        videoApi = AppServices.getVideoApi();
        initViews();
        loadData();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, which keeps the two calls paired over the
        // activity's whole life.
        registerReceiver(networkReceiver, mFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with recordEnd in onStop under the same page name, labelled with the current
        // videoId.
        analytics.recordStart("page_video", analytics.singleLabel( "videoId", videoId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            // Resumes the playback paused in onPause.
            videoPlayer.resumeVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pauseVideo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any loading dialog left open by a platform share whose callbacks did not close
        // it.
        dismissProgressDialog();
        analytics.recordEnd("page_video", analytics.singleLabel("videoId",videoId));
    }

    @Override
    protected void onDestroy() {
        // Teardown order: close the dialog; stop the player, cancel its pending updates and drop
        // the reference so null checks elsewhere skip it; release the adapter; clear queued
        // handler work; unregister the receiver. If hasHomeActivity() returns false,
        // LaunchActivity is started from here.
        super.onDestroy();
        if (networkDialog != null) {
            if (networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            networkDialog = null;
        }
        if (videoPlayer != null) {
            videoPlayer.stopVideo();
            videoPlayer.cancelPendingUpdates();
            videoPlayer = null;
        }
        if (adapter != null) {
            adapter.release();
        }
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
        if (!hasHomeActivity()) {
            LaunchActivity.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login branch ignores resultCode: any return from login while the user is logged in
        // sends the stored comment. A share returns RESULT_OK with the chosen Media in the "media"
        // extra. The share count is then raised in the bar and on the server, and the platform's
        // analytics event is recorded; for any other media value the event name stays empty.
        if (requestCode == REQUEST_LOGIN && User.getInstance().isLoggedIn()) {
            sendComment(videoId, commentText);
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_SHARE) {
            navigation.addShare();
            incrementShareCount();
            Media media = (Media) data.getSerializableExtra("media");
            String event = "";
            if(media == Media.WEIXIN){
                event = "video_share_wechat";
            }else if(media == Media.WEIXIN_CIRCLE){
                event = "video_share_moment";
            }else if(media == Media.WEIBO){
                event = "video_share_weibo";
            }else if(media == Media.QQ){
                event = "video_share_qq";
            }else if(media == Media.QZONE){
                event = "video_share_qqzone";
            }else if(media == Media.CLIP_BOARD){
                event = "video_share_copylink";
            }
            analytics.recordCounter(event,null);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, the first back press only rotates to portrait. Leaving the screen takes a
        // press in portrait, which also plays the slide out that mirrors start.
        if(currentOrientation != Configuration.ORIENTATION_PORTRAIT){
            changeOrientation(Configuration.ORIENTATION_PORTRAIT);
        }else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            analytics.recordCounter("video_back",null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps currentOrientation in step with the real configuration; onBackPressed,
        // onOrientationToggle and the transition start listener all read it.
        currentOrientation = newConfig.orientation;
        applyOrientation(currentOrientation);
    }

    /**
     * EventBus subscriber for topic follow changes, including those that toggleFollow posts from
     * this screen. It acts only once a detail is loaded and only for this screen's topicId. It
     * redraws adapter row 0 only when the followed state actually differs, so a repeated event
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFollow(TopicInfo topicInfo) {
        if (topicInfo != null && this.topicInfo != null && TextUtils.equals(topicId, topicInfo.getTopicId())) {
            if (this.topicInfo.getFollowed() != topicInfo.getFollowed()) {
                this.topicInfo.setFollowed(topicInfo.getFollowed());
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * One handler for every click. The annotation binds the back and empty-state buttons,
     * initViews and bindDetail give this listener to the navigation bar, and the adapter forwards
     * clicks from its rows. Most branches match by view id; the last branch catches any other view
     * tagged with a TopicInfo and opens that topic.
     */
    @OnClick({R.id.navigation_iv_back, R.id.empty_btn})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navigation_iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.navigation_tv_collect) {
            if (videoInfo != null) {
                toggleFavorite(videoInfo);
            }
        } else if (v.getId() == R.id.navigation_tv_share) {
            openShareActivity();
        } else if (v.getId() == R.id.navigation_tv_comment) {
            // Brings adapter position 1 to the top edge of the list, below the first row.
            layoutManager.scrollToPositionWithOffset(1, 0);
            if( videoInfo != null){
                analytics.recordCounter("video_comment",analytics.singleLabel("videoId", videoInfo.getVideoId()));
            }
        } else if (v.getId() == R.id.video_iv_play) {
            // Tapping play counts as consent to mobile data: the flag is cleared before
            // startPlayback, so its Wi-Fi check passes.
            ivPlay.setVisibility(View.GONE);
            allowPlayWithoutWifi = false;
            startPlayback();
        } else if (v.getId() == R.id.empty_btn) {
            loadData();
        } else if (v.getId() == R.id.comment_btn) {
            setCommentInput(true);
            if( videoInfo != null){
                analytics.recordCounter("video_comment_main",analytics.singleLabel("videoId", videoInfo.getVideoId()));
            }
        } else if (v.getId() == R.id.video_tv_send) {
            // Stored in a field so that, if login comes first, onActivityResult can still send the
            // text.
            commentText = edit.getText().toString().trim();
            if (checkLoggedIn()) {
                sendComment(videoId, commentText);
            }
        } else if (v.getId() == R.id.topic_iv_subscribe) {
            if (v.getTag() instanceof TopicInfo) {
                toggleFollow((ImageView) v, (TopicInfo) v.getTag());
            }
        } else if (v.getId() == R.id.video_ll_item) {
            // Does nothing when the tapped item equals the current VideoInfo. Otherwise the click
            // is logged as a same-topic pick or a recommended pick, the topic, video and uuid are
            // swapped in, and the whole screen reloads; bindDetail applies the uuid.
            if (v.getTag() instanceof VideoInfo) {
                VideoInfo vi = (VideoInfo) v.getTag();
                if (!vi.equals(videoInfo)) {
                    if (videoInfo != null && TextUtils.equals(topicId, vi.getTopicId())) {
                        analytics.recordCounter("video_topic_video_click",analytics.singleLabel( "videoId",videoInfo.getVideoId()));
                    } else if (videoInfo != null) {
                        analytics.recordCounter("video_rec_video_click",analytics.singleLabel("videoId", videoInfo.getVideoId()));
                    }

                    videoId = vi.getVideoId();
                    topicId = vi.getTopicId();
                    uuid = vi.getUuid();
                    loadData();
                }
            }
            //share to platform
        }else if(v.getId() == R.id.video_iv_share_wechat){
            // Each of the four platform buttons shares straight to that platform, skipping the
            // share screen.
            shareToPlatform(Media.WEIXIN);
        }else if(v.getId() == R.id.video_iv_share_circle){
            shareToPlatform(Media.WEIXIN_CIRCLE);
        }else if(v.getId() == R.id.video_iv_share_qq){
            shareToPlatform(Media.QQ);
        }else if(v.getId() == R.id.video_iv_share_weibo){
            shareToPlatform(Media.WEIBO);

        } else if (v.getTag() instanceof TopicInfo) {
            TopicInfo topic = (TopicInfo) v.getTag();
            TopicDetailsActivity.start(this, topic.getTopicId(), topic.getUuid());
            if (videoInfo != null) {
                analytics.recordCounter("video_topic_click",analytics.singleLabel("videoId", videoInfo.getVideoId()));
            }
        }
    }

    @Override
    public void onOrientationToggle() {
        if(currentOrientation == Configuration.ORIENTATION_PORTRAIT){
            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // On status 0 the activity tells the player to play. Status 1 is treated as ready: the
        // spinner and play button are hidden, and videoReady stops the five-second retry from
        // calling play again. Other values are ignored.
        switch (status) {
            case 0:
                videoPlayer.playVideo();
                break;
            case 1:
                loading.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                videoReady = true;
                break;
        }
    }

    @Override
    public void onCompletion() {
        // Finishing a video and pressing the player's next control both go through playNextVideo.
        playNextVideo();
    }

    @Override
    public void onNext() {
        playNextVideo();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Besides the base handling, ends the swipe-refresh spinner when a load is reported.
        recycler.setRefreshing(false);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Besides the base handling, hides the load-more progress and clears its loading state
        // when a refresh is reported.
        recycler.hideMoreProgress();
        recycler.setLoadingMore(false);
    }

    private void initViews() {
        navigation.setBackListener(this);
        navigation.setCollect(0, false, this);
        navigation.setComment(0, this);
        navigation.setShare(0, this);

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        edgeMarginPx = DensityUtil.dp2px(this, 30);
        dp50Px = DensityUtil.dp2px(this, 50);

        // The player area is 16:9 of the screen width. For a 1080 px wide screen, 1080 / 1.777… =
        // 607.5, truncated to 607 px; the frame and the cover both get this height.
        coverHeight = (int) (screenWidth / (16.0f / 9));
        ViewGroup.LayoutParams lp = fl.getLayoutParams();
        lp.height = coverHeight;
        fl.setLayoutParams(lp);

        lp = ivCover.getLayoutParams();
        lp.height = coverHeight;
        ivCover.setLayoutParams(lp);

        videoPlayer.setActivity(this);
        videoPlayer.setStatusListener(this::onStatusChanged);
        videoPlayer.setCompletionListener(this::onCompletion);
        videoPlayer.setNextListener(this::onNext);
        videoPlayer.setOrientationListener(this::onOrientationToggle);
        videoPlayer.setIvCover(ivCover);


        adapter = new VideoDetailAdapter();
        adapter.setClickListener(this);
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.getSwipeToRefresh().setColorSchemeResources(R.color.yt_color_yellow);
        recycler.hideProgress();
        recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads everything but sets pullRefresh, so bindDetail leaves the
                // playing video alone.
                pullRefresh = true;
                loadData();
            }
        });
        // Load-more fires when the list nears its end, with a threshold of 1. Once the last page
        // has arrived, the spinner is just hidden.
        recycler.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                if (!commentsEnd) {
                    loadComments(false, videoId);
                } else {
                    recycler.hideMoreProgress();
                }
            }
        }, 1);

        // Without a card position or cover URL, the screen enters plainly: the list slides in, the
        // cover turns black, the background becomes opaque, and the player frame and navigation
        // appear at once. Otherwise the cover image loads first. The card-to-player transition
        // starts when the image arrives, or with the default image if loading fails.
        if (position == null || TextUtils.isEmpty(coverUrl)) {
            createEnterAnimator().start();
            ivCover.setBackgroundResource(R.color.yt_color_black);
            ivBg.setAlpha(1.0f);
            navigation.setVisibility(View.VISIBLE);
            fl.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.loadIntoTarget(this, ImageUrlUtil.wideThumbnailUrl(coverUrl, 750), new BitmapImageViewTarget(ivCover) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    super.setResource(bitmap);
                    animateTransition(position, true, ivCover, ivBg, navigation, null);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivCover.setImageResource(R.drawable.bg_default_video);
                    animateTransition(position, true, ivCover, ivBg, navigation, null);
                }
            });

            // Set before the image arrives. loadStartTime is stamped now and stamped again when
            // the transition actually starts.
            animating = true;
            loadStartTime = System.currentTimeMillis();

        }

        // Enforces a 150-character limit without truncating the text. At 151 characters the
        // counter shows "151/150" and send is disabled; from 1 to 150 send is enabled and the
        // counter hidden; empty text disables send.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 150) {
                    tvCount.setText(s.length() + "/" + 150);
                    tvCount.setVisibility(View.VISIBLE);
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setEnabled(s.length() > 0);
                    tvCount.setVisibility(View.GONE);
                }
            }
        });

        // Compares the root view's height with the content layout's height; a gap over 50 dp means
        // the soft keyboard is up. When the gap closes after being open, the keyboard was
        // dismissed, so the comment input row closes as well.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean keyboardShown;

            @Override
            public void onGlobalLayout() {
                int heightDiff = rl.getRootView().getHeight() - rl.getHeight();
                if (heightDiff > dp50Px) {
                    keyboardShown = true;
                } else if (keyboardShown) {
                    setCommentInput(false);
                    keyboardShown = false;
                }
            }
        };
    }

    /**
     * Sends the three requests one after another without waiting for responses; each binds its own
     * part of the adapter when it returns. Comments are always requested as a refresh.
     */
    private void loadData() {
        loadVideoDetail(topicId, videoId);
        loadSuggestions(videoId);
        loadComments(true, videoId);
    }

    /**
     * The detail request decides whether the screen has content. A service error or a failure
     * replaces the list with the empty state, whose button calls loadData again.
     */
    private void loadVideoDetail(String topicId, String videoId) {
        VideoOpReq req = new VideoOpReq();
        req.setTopicId(topicId);
        req.setVideoId(videoId);
        videoApi.getVideoDetail(req).enqueue(new ToastResponseHandler<VideoDetailResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<VideoDetailResp> response) {
                bindDetail(response.getData());
            }

            @Override
            protected void onServiceError(ResponseBase.ServiceError serviceError) {
                super.onServiceError(serviceError);
                showEmptyState(true);
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                showEmptyState(true);
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * Suggestions are optional: errors and failures are swallowed, and the existing suggestions
     * stay.
     */
    private void loadSuggestions(String videoId) {
        videoApi.recommendVideos(videoId).enqueue(new ToastResponseHandler<VideoSuggestResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<VideoSuggestResp> response) {
                bindSuggestions(response.getData());
            }

            @Override
            protected void onServiceError(ResponseBase.ServiceError serviceError) {

            }

            @Override
            protected void onFailure() {

            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * Sends nothing while loadPending or refreshPending is set. A refresh calls prepareLoad and
     * takes a new cursor from the server time plus 2; load-more keeps the cursor and calls
     * markRefreshPending. pageIndex goes up by one only after a successful bind, and onFinish
     * calls dispatchPending.
     */
    private void loadComments(boolean refresh, String videoId) {
        if (loadPending || refreshPending) {
            return;
        }
        if (refresh) {
            prepareLoad();
            commentCursor = AppServices.getServiceContext().currentServerTime() + 2;
        } else {
            markRefreshPending();
        }
        CommentListReq cReq = new CommentListReq(videoId, pageIndex, commentCursor);
        videoApi.listComments(cReq).enqueue(new ToastResponseHandler<CommentListResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<CommentListResp> response) {
                bindComments(response.getData());
                pageIndex++;
            }

            @Override
            protected void onServiceError(ResponseBase.ServiceError serviceError) {

            }

            @Override
            protected void onFailure() {

            }

            @Override
            protected void onFinish() {
                dispatchPending();
            }
        });
    }

    /**
     * Does nothing until a detail is loaded, or once the player reference is gone. Off Wi-Fi with
     * the warning flag set, it shows the play button and the dialog instead; the dialog's continue
     * button and the play button both clear the flag and call back into this method.
     */
    private void startPlayback() {
        if (videoInfo == null || videoPlayer == null) {
            return;
        }
        if (allowPlayWithoutWifi && !NetworkUtils.isWifi(this)) {
            ivPlay.setVisibility(View.VISIBLE);
            showMobileNetworkDialog();
        } else {
            videoReady = false;
            videoPlayer.setVideo(videoInfo.getVideoId(), videoInfo.getVideoPlayUrl(), videoInfo.getVideoName(), 0);
            videoPlayer.playVideo();
            // retry once if the player has not become ready in time
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!videoReady) {
                        videoPlayer.playVideo();
                    }
                }
            }, 5000);

            // Tells the player which topic video follows this one. It passes null when the current
            // video is last or is not in the list, so the player's next control matches what
            // playNextVideo will do.
            if (topicInfo != null && topicInfo.getVideoList() != null) {
                int cur = topicInfo.getVideoList().indexOf(videoInfo);
                if (cur != -1 && cur < topicInfo.getVideoList().size() - 1) {
                    VideoInfo next = topicInfo.getVideoList().get(cur + 1);
                    videoPlayer.setNextVideo(next);
                }else {
                    videoPlayer.setNextVideo(null);
                }
            }
            // play video request
            VideoOpReq req = new VideoOpReq();
            req.setTopicId(videoInfo.getTopicId());
            req.setVideoId(videoInfo.getVideoId());
            req.setUuid(videoInfo.getUuid());
            // The outcome of the play report is ignored on success and on failure.
            videoApi.playVideo(req).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {

                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {

                }
            });

            // Posts the now-playing VideoInfo on the default EventBus for any subscriber.
            EventBus.getDefault().post(videoInfo);
        }
    }

    /**
     * Finds the current video in the topic list with indexOf, so by VideoInfo.equals, and loads
     * the next one through a full reload. If the current video is last or is not in the list, a
     * toast is shown instead; without a topic or list, nothing happens.
     */
    private void playNextVideo() {
        if (topicInfo != null && topicInfo.getVideoList() != null) {
            int cur = topicInfo.getVideoList().indexOf(videoInfo);
            if (cur != -1 && cur < topicInfo.getVideoList().size() - 1) {
                cur++;
                VideoInfo next = topicInfo.getVideoList().get(cur);
                if (next != null) {
                    topicId = topicInfo.getTopicId();
                    videoId = next.getVideoId();
                    loadData();
                }
            }else {
                ToastUtil.show(this, "本专辑已经播放到底了");
            }
        }

    }

    /**
     * Null data shows the empty state. Otherwise the navigation counts are refreshed and the list
     * scrolls to the top. Unless this load came from a pull refresh, the current video is stopped,
     * the cover and spinner are shown, and playback is scheduled.
     */
    private void bindDetail(VideoDetailResp info) {
        if (info == null) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
            topicInfo = info.getTopicDetail();
            videoInfo = info.getVideoDetail();

            if (videoInfo != null) {
                navigation.setCollect(videoInfo.getVideoFavorCount(), videoInfo.isFavorite(), this);
                navigation.setShare(videoInfo.getVideoShareCount(), this);
            }

            if (videoInfo != null && !TextUtils.isEmpty(uuid)) {
                videoInfo.setUuid(uuid);
                uuid = null;
            }

            adapter.setDetail(info);

            layoutManager.scrollToPositionWithOffset(0, 0);

            if (pullRefresh) {
                // a pull-to-refresh keeps the current playback
                pullRefresh = false;
            } else {
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.stopVideo();
                }
                ivCover.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);

                videoReady = false;

                // The first playback after opening waits as long as has already passed since
                // loadStartTime. For example, if the detail arrives 400 ms after the transition
                // started, playback starts 400 ms later. After loadStartTime is reset to 0 below,
                // later loads wait a fixed 2000 ms, as does a computed delay of 0.
                long delay = System.currentTimeMillis() - loadStartTime;
                if (loadStartTime > 0 && delay > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlayback();
                        }
                    }, delay);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlayback();
                        }
                    }, 2000);
                }
                loadStartTime = 0;
            }
        }
    }

    private void bindSuggestions(VideoSuggestResp info) {
        if (info != null) {
            adapter.setSuggestions(info.getSuggestVideoList());
        }
    }

    /**
     * When pageIndex is 0 the comment list is replaced; any later page is appended, and the caller
     * raises pageIndex after this returns. The navigation bar shows the total count reported by
     * the server.
     */
    private void bindComments(CommentListResp info) {
        if (info != null) {
            if (pageIndex == 0) {
                adapter.setComments(info.getMessages());
            } else {
                adapter.appendComments(info.getMessages());
            }
            commentsEnd = info.isEnd();
            navigation.setComment(info.getCount(), this);
        }
    }

    /**
     * The empty state's retry button is wired to onClick, which calls loadData again.
     */
    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            recycler.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageResource(R.drawable.ic_empty_network);
            tvEmpty.setText("探测不到信号喏");
            btnEmpty.setText("BiuBiuBiu");
            btnEmpty.setOnClickListener(this);
        } else {
            llEmpty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty text is refused locally with a toast, and onClick has already trimmed it, so spaces
     * alone count as empty. After a successful send, the input is cleared and closed, and comments
     * are requested again as a refresh instead of the new one being inserted locally.
     */
    private void sendComment(String videoId, String comment) {
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show(this, "评论内容不能为空");
            return;
        }
        CommentSendReq req = new CommentSendReq(videoId, comment);
        videoApi.sendComment(req).enqueue(new ToastResponseHandler(this) {
            @Override
            protected void onSuccess(ResponseBase response) {
                resetCommentInput();
                loadComments(true, videoId);
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * Clears both the stored and the visible text, then closes the input row and the keyboard.
     */
    private void resetCommentInput() {
        commentText = "";
        edit.setText("");
        setCommentInput(false);
    }

    /**
     * Chooses unfavour or favour from the current flag. The navigation state and the flag change
     * only after the server accepts, so a failed call leaves the UI as it was. The request carries
     * the topicId field, not the video's own topic id.
     */
    private void toggleFavorite(final VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        VideoOpReq req = new VideoOpReq();
        req.setVideoId(videoInfo.getVideoId());
        req.setUuid(videoInfo.getUuid());
        req.setTopicId(topicId);
        if (videoInfo.isFavorite()) {
            videoApi.unfavorVideo(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    navigation.setIsCollect(false);
                    videoInfo.setFavorite(0);
                    analytics.recordCounter("video_unlike",analytics.singleLabel("videoId",videoInfo.getVideoId()));
                }

                @Override
                protected void onFinish() {
                }
            });
        } else {
            videoApi.favorVideo(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    navigation.setIsCollect(true);
                    videoInfo.setFavorite(1);
                    analytics.recordCounter("video_like",analytics.singleLabel("videoId",videoInfo.getVideoId()));
                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }

    /**
     * Same pattern for topics: the followed flag flips only on success. The updated TopicInfo is
     * then posted on EventBus, so other subscribers, and onTopicFollow here, receive it.
     */
    private void toggleFollow(final ImageView iv, final TopicInfo topic) {
        if (topic == null) {
            return;
        }
        TopicOpReq req = new TopicOpReq(topic.getTopicId());
        req.setUuid(topic.getUuid());
        if (topic.isFollowed()) {
            AppServices.getTopicApi().unfollowTopic(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    topic.setFollowed(0);
                    playClickFeedback(iv, R.drawable.ic_subscribe);
                    EventBus.getDefault().post(topic);
                    if (videoInfo != null) {
                        analytics.recordCounter("video_topic_unfollow",analytics.singleLabel("videoId",videoInfo.getVideoId()));
                    }
                }

                @Override
                protected void onFinish() {
                }
            });

        } else {
            AppServices.getTopicApi().followTopic(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    topic.setFollowed(1);
                    playClickFeedback(iv, R.drawable.ic_subscribe_hook);
                    EventBus.getDefault().post(topic);
                    if (videoInfo != null) {
                        analytics.recordCounter("video_topic_follow",analytics.singleLabel("videoId",videoInfo.getVideoId()));
                    }
                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }

    /**
     * Shares through the share screen; onActivityResult handles its result, including the chosen
     * platform. The image is the topic cover when a topic is loaded, and null otherwise.
     */
    private void openShareActivity() {
        if(videoInfo == null){
            return;
        }
        ShareContent content = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(), videoInfo.getTopicName(), videoInfo.getTopicId(), videoInfo.getVideoName(), videoInfo.getVideoId(), topicInfo != null ? topicInfo.getTopicCoverUrl() : null, "all", ShareContent.TYPE_VIDEO);
        ShareActivity.start(this, content, REQUEST_SHARE);
    }

    /**
     * Shares straight to one platform using the video's own cover. onPreShareEnd shows a loading
     * dialog, which onFail or onStop dismisses; onHint raises the share count in the bar and on
     * the server. The analytics event name stays empty for any platform other than the four
     * listed.
     */
    private void shareToPlatform(Media media) {
        if(videoInfo == null){
            return;
        }
        ShareContent shareContent = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(), videoInfo.getTopicName(), videoInfo.getTopicId(),
                videoInfo.getVideoName(), videoInfo.getVideoId(), videoInfo.getVideoCoverUrl(), "all", ShareContent.TYPE_VIDEO);
        ShareBuilder.create(this).newRequest(shareContent).setShareListener(new PreShareListener() {
            @Override
            public void onFail(PreShareListener.FailType type) {
                if (type == PreShareListener.FailType.PLATFORM_NOT_INSTALLED) {
                    ToastUtil.show(VideoPlayActivity.this, "你未安装该应用,无法分享");
                }
                dismissProgressDialog();
            }

            @Override
            public void onHint(String hint) {
                incrementShareCount();
                navigation.addShare();
            }

            @Override
            public void onPreShareEnd() {
                showLoadingDialog();
            }
        }).share(media);
        String event = "";
        if(media == Media.WEIXIN){
            event = "video_main_share_wechat";
        }else if(media == Media.WEIXIN_CIRCLE){
            event = "video_main_share_moment";
        }else if(media == Media.WEIBO){
            event = "video_main_share_weibo";
        }else if(media == Media.QQ){
            event = "video_main_share_qq";
        }
        analytics.recordCounter(event,null);
    }

    /**
     * Reports one share to the server and ignores the response; without a loaded detail it does
     * nothing.
     */
    private void incrementShareCount() {
        if(videoInfo == null){
            return;
        }
        VideoOpReq req = new VideoOpReq();
        req.setVideoId(videoInfo.getVideoId());
        req.setTopicId(videoInfo.getTopicId());
        req.setUuid(videoInfo.getUuid());
        videoApi.shareVideo(req).enqueue(new ToastResponseHandler(this) {
            @Override
            protected void onSuccess(ResponseBase response) {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * When it returns false, the login screen has been opened with REQUEST_LOGIN, and
     * onActivityResult later sends the pending comment.
     */
    private boolean checkLoggedIn() {
        if (!User.getInstance().isLoggedIn()) {
            LoginNewActivity.startForResult(this, REQUEST_LOGIN);
            return false;
        }
        return true;
    }

    /**
     * Opening adds the keyboard listener and closing removes it, so layout changes while the row
     * is hidden cannot call back in here. The flag is set first, so applyOrientation sees the new
     * state.
     */
    private void setCommentInput(boolean show) {
        commentInputShown = show;
        if (show) {
            llEdit.setVisibility(View.VISIBLE);
            edit.requestFocus();
            showKeyboard();
            rl.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        } else {
            llEdit.setVisibility(View.GONE);
            hideKeyboard();
            rl.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
    }

    /**
     * Built once and reused. The left button has no listener; the right button clears the warning
     * flag, hides the play button and starts playback. A dialog already on screen is not shown a
     * second time.
     */
    private void showMobileNetworkDialog() {
        if (networkDialog == null) {
            networkDialog = new CustomDialog.Builder(this).setTitle("网络提示").setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                    .setLeftButton("停止播放", null)
                    .setRightButton("继续播放", new Listeners.ButtonListener() {
                                @Override
                                public void onButtonClick(int which, boolean isCheck) {
                                    allowPlayWithoutWifi = false;
                                    ivPlay.setVisibility(View.GONE);
                                    startPlayback();
                                }
                            }
                    ).create();
        }
        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    /**
     * Landscape makes the window fullscreen, hides the system navigation, the navigation bar and
     * the list, and lets the player frame and cover fill the screen. Portrait closes any open
     * comment input, drops fullscreen, shows the bar and list again, and restores coverHeight.
     */
    private void applyOrientation(int orientation){
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            navigation.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = fl.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl.setLayoutParams(lp);
            lp = ivCover.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ivCover.setLayoutParams(lp);
        }else {
            if(commentInputShown){
                setCommentInput(false);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            navigation.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = fl.getLayoutParams();
            lp.height = coverHeight;
            fl.setLayoutParams(lp);
            lp = ivCover.getLayoutParams();
            lp.height = coverHeight;
            ivCover.setLayoutParams(lp);
        }
    }

    /**
     * Locks the requested orientation, then after 3 seconds hands control back to the sensor so
     * physical rotation works again. The layout change itself is applied in
     * onConfigurationChanged.
     */
    private void changeOrientation(int orientation){
        setRequestedOrientation(orientation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        },3000);
    }

    /**
     * Animates the view between the card rectangle and its laid-out place: inward when in is true,
     * back out otherwise. A pivot at 0,0 makes translation and scale both act from the top-left
     * corner. For example, a 540 px wide card over a 1080 px view gives scaleX 0.5, starting at
     * translation position.left. The background fades, the bar slides in from its own height, and
     * the list enter set plays alongside; the set's 600 ms duration is applied to each child.
     */
    private void animateTransition(PositionBean position, boolean in, View view, View bg, View bar, Runnable runnable) {
        float scaleX = (float) position.width / view.getWidth();
        float scaleY = (float) position.height / view.getHeight();
        float[] x_img = {position.left, 0};
        float[] y_img = {position.top, 0};
        float[] sx_img = {scaleX, 1f};
        float[] sy_img = {scaleY, 1f};
        float[] bar_img = {bar.getHeight(), 0};

        view.setPivotX(0);
        view.setPivotY(0);

        // When shrinking back, the view is first made visible and opaque.
        if (!in) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
        }

        Animator trans_x = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, in ? x_img[0] : x_img[1], in ? x_img[1] : x_img[0]);
        Animator trans_y = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, in ? y_img[0] : y_img[1], in ? y_img[1] : y_img[0]);
        Animator scale_x = ObjectAnimator.ofFloat(view, View.SCALE_X, in ? sx_img[0] : sx_img[1], in ? sx_img[1] : sx_img[0]);
        Animator scale_y = ObjectAnimator.ofFloat(view, View.SCALE_Y, in ? sy_img[0] : sy_img[1], in ? sy_img[1] : sy_img[0]);
        Animator alphaBg = ObjectAnimator.ofFloat(bg, View.ALPHA, in ? 0f : 1f, in ? 1f : 0f);
        Animator bar_y = ObjectAnimator.ofFloat(bar, View.TRANSLATION_Y, in ? bar_img[0] : bar_img[1], in ? bar_img[1] : bar_img[0]);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(trans_x, trans_y, scale_x, scale_y, alphaBg, bar_y, createEnterAnimator());
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                fl.setVisibility(View.VISIBLE);
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                loadStartTime = System.currentTimeMillis();
                if(currentOrientation != Configuration.ORIENTATION_LANDSCAPE)
                {
                    bar.setVisibility(View.VISIBLE);
                }
            }
        });

        set.setInterpolator(new EaseInterpolator());
        set.start();
    }

    /**
     * Slides the list up by 50 dp while fading it in, after a 350 ms start delay. The adapter is
     * attached only when the fade starts, so the list shows no content before then.
     */
    private AnimatorSet createEnterAnimator() {
        Animator transY = ObjectAnimator.ofFloat(recycler, View.TRANSLATION_Y, dp50Px, 0);
        Animator alpha = ObjectAnimator.ofFloat(recycler, View.ALPHA, 0f, 1f);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                recycler.setAdapter(adapter);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new EaseInterpolator());
        set.playTogether(transY, alpha);
        set.setDuration(200);
        set.setStartDelay(350);
        return set;
    }

    /**
     * SHOW_IMPLICIT requests the keyboard for the input that setCommentInput has just focused.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input's own window token: the input row may already be hidden and have lost focus.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
