/*
 * Shows daily videos as a vertical pager, one card per video, and keeps one card's player bound as
 * the current player. When a page settles, onPageSelected pauses the card it came from, starts or
 * holds the new one and hands the new player to bindPlayer; mute, like, share, key and orientation
 * handling then act on that player. Video pages come from the DailyManager singleton, filled
 * through loadVideos and handleVideoList, and the position and page are written back to it in
 * onPause so a later launch resumes there. A Handler posts delayed page selection, auto-advance
 * and touch re-enable messages, so scrolling and layout settle before a page is selected. On
 * mobile data, while AppContextHolder.showMobileTip is set, playback waits behind a warning dialog
 * whose 继续播放 button calls onButtonClick.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.FeedbackReq;
import com.jalmenia.service.entity.request.VideoOpReq;
import com.jalmenia.service.entity.response.VideoListResp;
import com.jalmenia.share.Media;
import com.jalmenia.share.ShareContent;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.NetworkUtils;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.VideoDailyAdapter;
import com.jalmenia.briterio.application.AppContextHolder;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.daily.DailyManager;
import com.jalmenia.briterio.daily.VideoCardActivity;
import com.jalmenia.briterio.event.NetworkStateEvent;
import com.jalmenia.briterio.event.VideoLikeEvent;
import com.jalmenia.briterio.player.PlayerCallbacks;
import com.jalmenia.briterio.player.VideoPlayer;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.video.holder.VideoDailyHolder;
import com.jalmenia.briterio.video.widget.YTPagerRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.briterio.log.AnalyticsLogger;
import com.jalmenia.briterio.functional.ToastResponseHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Listens to clicks from its own toolbar and from the card views the adapter builds
 * (adapter.setOnClickListener(this)). It also receives the completion, error-click and orientation
 * callbacks of every card player through adapter.setPlayerListeners(this, this, this).
 */
public class VideoDailyActivity extends BaseActivity
        implements View.OnClickListener, Listeners.ButtonListener,
        PlayerCallbacks.CompletionListener,
        PlayerCallbacks.ErrorClickListener,
        PlayerCallbacks.OrientationListener {

    /**
     * Pager list that also takes setEnableTouch, setCurPosition and a ScrollListener reporting
     * per-page scroll progress and page changes.
     */
    @BindView(R.id.daily_recycler_view)
    protected YTPagerRecyclerView recycler;

    @BindView(R.id.daily_iv_close)
    protected ImageView ivClose;

    @BindView(R.id.daily_iv_mute)
    protected ImageView ivMute;

    @BindView(R.id.daily_iv_like)
    protected ImageView ivLike;

    @BindView(R.id.daily_iv_share)
    protected ImageView ivShare;

    /**
     * Header and footer bars; applyOrientation hides both in fullscreen and shows them again in
     * portrait.
     */
    @BindView(R.id.daily_ll_header)
    protected LinearLayout llHeader;

    @BindView(R.id.daily_ll_footer)
    protected LinearLayout llFooter;

    private VideoDailyAdapter adapter;
    private DailyManager dailyManager;

    /**
     * Player of the page last bound by bindPlayer, null until a page is first selected. Callbacks
     * from any other player are ignored by comparing against this field.
     */
    private VideoPlayer player;
    /**
     * Card frame holding the bound player; applyOrientation changes its height when entering or
     * leaving fullscreen.
     */
    private FrameLayout playerContainer;
    /**
     * Adapter index of the bound page; set only in onPageSelected when that page's holder was
     * found. It is saved in onPause and onSaveInstanceState.
     */
    private int position;
    /**
     * Position read from saved state; onResume uses it once and then resets it to 0.
     */
    private int restorePosition;

    /**
     * Layout orientation last applied by applyOrientation, not the device rotation: a portrait
     * video goes fullscreen under ORIENTATION_LANDSCAPE without the screen turning.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Applied to each newly bound player in bindPlayer, so mute carries over from page to page.
     */
    private boolean muted;
    /**
     * Set in onVideoSizeChanged; decides whether leaving fullscreen rotates the activity back or
     * only restores the layout.
     */
    private boolean portraitVideo;
    private boolean hasMore;
    private LinearLayoutManager layoutManager;
    /**
     * Wall-clock milliseconds when the current video was bound; 0 means nothing to report.
     * reportPlayDuration resets it, so each bound video is reported at most once.
     */
    private long playStartTime;

    /**
     * 130 dp, passed negated to the item decoration of the pager.
     */
    private int headerOffset;
    /**
     * Height of a 16:9 card at full screen width, computed in initViews.
     */
    private int cardHeight;
    private int screenWidth;
    private int statusBarHeight;
    /**
     * Screen height without the status bar; used to centre one card vertically.
     */
    private int contentHeight;
    private int topMargin;
    /**
     * Set only when onPause actually paused a playing video, so onResume never starts one the user
     * had paused.
     */
    private boolean resumePending;
    private boolean firstIn = true;
    /**
     * Index of the next page to request. 0 means the next response replaces the list; it is
     * incremented after each successful response.
     */
    private int page;
    /**
     * This flag and isLoadingMore together keep loadVideos from sending a second request while one
     * is in flight.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Built lazily on first use and reused afterwards.
     */
    private CustomDialog networkDialog;

    /**
     * Passes no extras; the list and position come from the DailyManager singleton.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VideoDailyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_daily);
        ButterKnife.bind(this);
        initViews();
        // After recreation the saved position and firstIn win over the defaults, so onResume takes
        // the restorePosition branch instead of the DailyManager one.
        if (savedInstanceState != null) {
            restorePosition = savedInstanceState.getInt("position");
            firstIn = savedInstanceState.getBoolean("first_in");
        }
        // Checked before the list is set: on mobile data with the tip enabled, the adapter is put
        // into mobile-network mode.
        if (AppContextHolder.showMobileTip && NetworkUtils.isNetworkAvailable(this)
                && !NetworkUtils.isWifi(this)) {
            adapter.setMobileNetwork(true);
        }
        // With no cached videos, the adapter is given DailyManager's list and a refresh is
        // started; handleVideoList later fills DailyManager and notifies the adapter.
        if (dailyManager.getVideos().isEmpty()) {
            adapter.setVideos(dailyManager.getVideos());
            loadVideos(true);
        } else {
            // With cached videos, hasMore is assumed true and paging continues from the saved
            // page, so scrolling near the end fetches the next page instead of reloading the
            // first.
            hasMore = true;
            page = dailyManager.getPage();
            // Reopening somewhere past the first card tells the adapter it is not at the first
            // item.
            if (dailyManager.getPosition() > 0) {
                adapter.setAtFirstItem(false);
            }
            adapter.setVideos(dailyManager.getVideos());
        }
        MobclickAgent.onEvent(getApplicationContext(), "video_daily_launch");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a player that onPause paused is resumed here.
        if (resumePending && player != null) {
            resumePending = false;
            player.resume();
        }
        // firstIn is true only on the first resume of a fresh instance; it is saved in
        // onSaveInstanceState. The saved dailyManager position is restored once. Selecting that
        // page is posted 500 ms later through the handler, because onPageSelected needs
        // recycler.findViewHolderForAdapterPosition(position) to return a holder.
        if (firstIn) {
            firstIn = false;
            if (dailyManager.getPosition() > 0) {
                layoutManager.scrollToPositionWithOffset(dailyManager.getPosition(), 0);
                Message msg = messageHandler.obtainMessage(selectNextMessage,
                        dailyManager.getPosition(), 0);
                messageHandler.sendMessageDelayed(msg, 500);
            }
        } else if (restorePosition != 0) {
            // A saved index at or past the current item count is dropped; it is still cleared
            // below so it is used at most once.
            if (restorePosition < adapter.getItemCount()) {
                layoutManager.scrollToPositionWithOffset(restorePosition, 0);
                Message msg = messageHandler.obtainMessage(selectNextMessage,
                        restorePosition, 0);
                messageHandler.sendMessageDelayed(msg, 500);
            }
            restorePosition = 0;
        } else if (position >= 0) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A paused or stopped player is left alone, so resumePending stays false for it.
        if (player != null && player.isPlaying()) {
            resumePending = true;
            player.pause();
        }
        // Saving here means the next launch reopens on this page and continues paging from this
        // page number.
        dailyManager.setPosition(position);
        dailyManager.setPage(page);
        HashMap<String, String> map = new HashMap<>();
        map.put("position", String.valueOf(position));
        MobclickAgent.onEvent(getApplicationContext(), "video_daily_position",
                map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the watch time of the last bound video. The handler messages are removed so that
        // none reaches this activity's views after it is destroyed.
        if (player != null) {
            player.release();
            reportPlayDuration(player.getVideoInfo());
        }
        if (adapter != null) {
            adapter.release();
        }
        messageHandler.removeMessages(selectNextMessage);
        messageHandler.removeMessages(scrollNextMessage);
        messageHandler.removeMessages(enableTouchMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the one shareVideo passes to ShareActivity. Picking the poster option
        // opens VideoCardActivity for the bound video.
        if (resultCode == RESULT_OK && requestCode == 10) {
            Media media = (Media) data.getSerializableExtra("media");
            if (media == Media.POSTER && player != null
                    && player.getVideoInfo() != null) {
                VideoCardActivity.startWithVideo(this, player.getVideoInfo());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putBoolean("first_in", firstIn);
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, Back first leaves fullscreen. For a landscape video it requests portrait
        // rotation and onConfigurationChanged then restores the layout; a portrait video was never
        // rotated, so only the layout is switched back.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (!portraitVideo) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                applyOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Completes every setRequestedOrientation call made here by applying the matching layout.
        applyOrientation(newConfig.orientation);
    }

    /**
     * what codes for messageHandler, obtained from nextRequestCode.
     */
    private static final int enableTouchMessage = nextRequestCode();
    private static final int scrollNextMessage = nextRequestCode();
    private static final int selectNextMessage = nextRequestCode();
    /**
     * enableTouchMessage re-enables paging after fullscreen. scrollNextMessage animates to arg1
     * and selects it at once; selectNextMessage only selects arg1, which is already in place. Both
     * ignore an index at or past the item count, for example when the last loaded video finishes.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == enableTouchMessage) {
                recycler.setEnableTouch(true);
            } else if (msg.what == scrollNextMessage) {
                int nextPosition = msg.arg1;
                if (nextPosition < adapter.getItemCount()) {
                    recycler.smoothScrollToPosition(nextPosition);
                    recycler.setCurPosition(nextPosition);
                    // Direction -1 means moving toward later items, so onPageSelected pauses the
                    // card before nextPosition and resets its header.
                    onPageSelected(nextPosition, -1);
                }
            } else if (msg.what == selectNextMessage) {
                int nextPosition = msg.arg1;
                if (nextPosition < adapter.getItemCount()) {
                    recycler.setCurPosition(nextPosition);
                    onPageSelected(nextPosition, -1);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLike(VideoLikeEvent videoLikeEvent) {
        // Only an event for the bound video changes anything. Its VideoInfo favourite flag is
        // updated as well, so the next toggleLike calls the matching API; isLike 1 means liked and
        // any other value means not liked.
        if (videoLikeEvent != null && player != null
                && player.getVideoInfo() != null
                && TextUtils.equals(videoLikeEvent.videoId,
                player.getVideoInfo().getVideoId())) {
            player.getVideoInfo().setFavorite(videoLikeEvent.isLike);
            if (videoLikeEvent.isLike == 1) {
                ivLike.setImageResource(R.drawable.ic_daily_liked);
            } else {
                ivLike.setImageResource(R.drawable.ic_daily_like);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChange(NetworkStateEvent networkStateEvent) {
        if (networkStateEvent != null) {
            // Wi-Fi clears the mobile-network state and starts playback. No network is ignored. Any
            // other type stops playback and shows the tip, but only while showMobileTip is set.
            if (networkStateEvent.type == ConnectivityManager.TYPE_WIFI) {

                if (adapter != null) {
                    adapter.setMobileNetwork(false);
                }
                if (player != null) {
                    dismissNetworkDialog();
                    // The play icon covering the bound card is hidden, since Wi-Fi needs no
                    // confirmation.
                    RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(position);
                    if (vh instanceof VideoDailyHolder) {
                        ((VideoDailyHolder) vh).setPlayIconVisible(false);
                    }
                    if (!player.isPlaying()) {
                        // The player's own VideoInfo is set again before resume, the same pair
                        // onRetryClick uses, because a switch to mobile data may have released
                        // this player.
                        player.setVideoInfo(player.getVideoInfo());
                        player.resume();
                    }
                } else {
                    // No player has been bound yet, so page 0 is selected after 100 ms and
                    // onPageSelected starts it.
                    Message msg = messageHandler.obtainMessage(
                            selectNextMessage, 0, 0);
                    messageHandler.sendMessageDelayed(msg, 100);
                }
            } else if (networkStateEvent.type != NetworkStateEvent.NO_NETWORK) {
                if (AppContextHolder.showMobileTip) {
                    RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(position);
                    if (vh instanceof VideoDailyHolder) {
                        ((VideoDailyHolder) vh).setPlayIconVisible(true);
                    }
                    if (player != null) {
                        // Released rather than paused, so playback restarts through setVideoInfo
                        // and resume when Wi-Fi returns.
                        player.release();
                    }

                    if (adapter != null) {
                        adapter.setMobileNetwork(true);
                    }
                    showNetworkDialog(this);
                }
            }
        }
    }

    @OnClick({R.id.daily_iv_close, R.id.daily_iv_mute, R.id.daily_iv_like, R.id
            .daily_iv_share})
    @Override
    public void onClick(View v) {
        // The first four ids belong to this screen's toolbar. video_iv_play and video_tv_topic
        // come from card views that the adapter wires to this listener.
        if (v.getId() == R.id.daily_iv_close) {
            finish();
        } else if (v.getId() == R.id.daily_iv_mute) {
            toggleMute();
        } else if (v.getId() == R.id.daily_iv_like) {
            if (player != null) {
                toggleLike(player.getVideoInfo());
            }
        } else if (v.getId() == R.id.daily_iv_share) {
            if (player != null) {
                shareVideo(player.getVideoInfo());
            }
        } else if (v.getId() == R.id.video_iv_play) {
            // The card's play icon works like the dialog's 继续播放 button.
            v.setVisibility(View.GONE);
            onButtonClick(0, false);
        } else if (v.getId() == R.id.video_tv_topic
                && v.getTag() instanceof VideoInfo) {
            // The topic view carries its VideoInfo as tag; the empty second argument goes to
            // TopicDetailsActivity as given.
            TopicDetailsActivity.start(this, ((VideoInfo) v.getTag()).getTopicId(
            ), "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The bound player's controller gets the key first; only keys it does not handle reach the
        // activity.
        if (player != null && player.getController() != null
                && player.getController().handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer player, int videoWidth, int
            videoHeight) {
        // Acts as a fullscreen toggle. A wider-than-tall video, e.g. 1920x1080, rotates the
        // activity; a taller one, e.g. 720x1280, keeps the screen upright and only switches the
        // layout to fill it.
        if (player == this.player) {
            if (videoWidth > videoHeight) {
                portraitVideo = false;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo
                            .SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo
                            .SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                portraitVideo = true;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Uses the landscape layout branch without rotating; applyOrientation then
                    // gives the container the full screen height.
                    applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
                } else {
                    applyOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    @Override
    public void onCompletion(VideoPlayer player) {
        // Finishing a video advances to the next page, whose index goes in arg1.
        if (player == this.player) {
            Message msg = messageHandler.obtainMessage(scrollNextMessage,
                    position + 1, 0);
            // Fullscreen is left first, and the scroll waits 400 ms so the portrait layout is in
            // place before the pager moves.
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (!portraitVideo) {
                    setRequestedOrientation(ActivityInfo
                            .SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    applyOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
                messageHandler.sendMessageDelayed(msg, 400);
            } else {
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onReportClick(TextView tv, VideoPlayer player) {
        if (tv != null) {
            // Replaces the report button's label with 感谢反馈 in grayColor, which BaseActivity
            // provides.
            tv.setText("感谢反馈");
            tv.setTextColor(grayColor);
        }
        if (player != null && player.getVideoInfo() != null) {
            reportPlayError(player.getVideoInfo().getVideoId());
        }
    }

    @Override
    public void onRetryClick(TextView tv, VideoPlayer player) {
        // Re-setting the same VideoInfo before resume is how a failed video is retried.
        if (player != null) {
            player.setVideoInfo(player.getVideoInfo());
            player.resume();
        }
    }

    @Override
    public void onButtonClick(int which, boolean isCheck) {
        // showMobileTip lives in AppContextHolder. 继续播放 (or the play icon) turns the tip off for
        // every later page, not just this one. which and isCheck are not used.
        AppContextHolder.showMobileTip = false;
        if (adapter != null) {
            adapter.setMobileNetwork(false);
        }
        // With a bound player, the card's playback and the player are both resumed. Without one,
        // page 0 is selected after 100 ms.
        if (player != null) {
            RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(position);
            if (vh instanceof VideoDailyHolder) {
                ((VideoDailyHolder) vh).setPlayIconVisible(false);
                ((VideoDailyHolder) vh).resumePlayback();
            }
            player.resume();
        } else {
            Message msg = messageHandler.obtainMessage(selectNextMessage, 0, 0
            );
            messageHandler.sendMessageDelayed(msg, 100);
        }
    }

    public void bindPlayer(VideoPlayer player, FrameLayout flPlayer) {
        // The outgoing video's watch time is reported before the field is replaced, so each bound
        // video ends its own session.
        if (this.player != null) {
            reportPlayDuration(this.player.getVideoInfo());
        }
        this.player = player;
        this.playerContainer = flPlayer;
        if (this.player != null) {
            // Every new player inherits the current mute state.
            this.player.setMute(muted);
            if (this.player.getVideoInfo() != null) {
                if (this.player.getVideoInfo().isFavorite()) {
                    ivLike.setImageResource(R.drawable.ic_daily_liked);
                } else {
                    ivLike.setImageResource(R.drawable.ic_daily_like);
                }
                // Timing starts only when the player has a video, so reportPlayDuration skips
                // players bound without one.
                playStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Reopens the mobile-data warning with this activity as the 继续播放 listener.
     */
    public void retryPlayback() {
        showNetworkDialog(this);
    }

    private void initViews() {
        screenWidth = ScreenUtils.getScreenWidth(this);
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        contentHeight = ScreenUtils.getScreenHeight(this) - statusBarHeight;
        // Example: a 1080 px wide screen gives 1080 / 1.777… = 607.5, truncated to 607 px.
        cardHeight = (int) (screenWidth / (16f / 9f));
        topMargin = DensityUtil.dp2px(this, 36);
        headerOffset = DensityUtil.dp2px(this, 130);
        // Shared singleton, so the list, page and position outlive this activity.
        dailyManager = DailyManager.getInstance();

        adapter = new VideoDailyAdapter(this);
        adapter.setOnClickListener(this);
        adapter.setPlayerListeners(this, this, this);
        // Predictive animations are turned off, and the item animator is removed below, so pages
        // never animate on insert or change.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(null);
        recycler.addItemDecoration(new VideoItemDecoration(0, -headerOffset, 0, 0));
        recycler.setAdapter(adapter);
        // Equal top and bottom padding centres one card. Example: contentHeight 1840 and
        // cardHeight 607 give 616 px on each side.
        int padding = (contentHeight - cardHeight) / 2;
        recycler.setPadding(0, padding, 0, padding);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastScrollState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page once the last visible item is within two of the end; e.g. 10
                // items with the last visible at index 8 gives 10 - 8 = 2 and triggers a load.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                if (totalItemCount - lastVisibleItemPosition <= 2 ||
                        (totalItemCount - lastVisibleItemPosition == 0 &&
                                totalItemCount > visibleItemCount)) {
                    // A list with fewer than two items, such as an empty one, never triggers a
                    // load here. Repeated scroll calls are absorbed by the in-flight flags in
                    // loadVideos.
                    if (recycler.getAdapter().getItemCount() >= 2) {
                        loadVideos(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int
                    newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts each scroll that comes to rest, not each scroll event.
                if (lastScrollState != RecyclerView.SCROLL_STATE_IDLE
                        && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsLogger.getInstance().recordCounter("daily_scroll", null);
                }
                lastScrollState = newState;
            }
        });

        recycler.setScrollListener(new YTPagerRecyclerView.ScrollListener() {
            @Override
            public void onScroll(int position, float progress, int direction
            ) {
                // progress sets the header alpha of the page being left, and 1 - progress that of
                // the neighbour being entered.
                RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(position);
                if (vh instanceof VideoDailyHolder) {
                    ((VideoDailyHolder) vh).updateHeaderAlpha(progress);
                }

                // Direction -1 means moving toward later items and 1 toward earlier ones; at
                // either end of the list there is no neighbour.
                int next = -1;
                if (direction == -1 && position < adapter.getItemCount() - 1
                        ) {
                    next = position + 1;
                } else if (direction == 1 && position > 0) {
                    next = position - 1;
                }
                if (next != -1) {
                    RecyclerView.ViewHolder vhNext = recycler.findViewHolderForAdapterPosition(next);
                    if (vhNext instanceof VideoDailyHolder) {
                        ((VideoDailyHolder) vhNext).updateHeaderAlpha(1 -
                                progress);
                    }
                }
            }

            @Override
            public void onPageChanged(int position, int direction) {
                // A page change is handled exactly like the delayed selections posted through
                // messageHandler.
                VideoDailyActivity.this.onPageSelected(position, direction);
            }
        });
    }

    private void toggleMute() {
        // The state flips even with no player bound, and bindPlayer applies it to the next player.
        muted = !muted;
        if (player != null) {
            player.setMute(muted);
        }
        if (muted) {
            ivMute.setImageResource(R.drawable.ic_story_mute);
        } else {
            ivMute.setImageResource(R.drawable.ic_story_volume);
        }
    }

    private void loadVideos(boolean refresh) {
        // While any load is in flight, both refresh and load-more calls are dropped.
        if (!isRefreshing && !isLoadingMore) {
            if (refresh) {
                // Resetting page to 0 makes the request fetch the first page, and handleVideoList
                // replace the list.
                startRefresh();
                hasMore = true;
            } else {
                startLoadMore();
            }
            AppServices.getVideoApi().listDailyVideos(page).enqueue(new ToastResponseHandler
                    <VideoListResp>(this, page != 0 ? false : true) {
                @Override
                protected void onSuccess(ResponseBase<VideoListResp> response) {
                    VideoDailyActivity.this.handleVideoList(response
                            .getData());
                    // Incremented after handleVideoList, so that method still sees the page index
                    // that was requested, 0 for a refresh.
                    VideoDailyActivity.this.page++;
                }

                @Override
                protected void onServiceError(ResponseBase.ServiceError serviceError) {
                    super.onServiceError(serviceError);
                    // page still 0 means the first page failed, so the empty state is requested.
                    if (VideoDailyActivity.this.page == 0) {
                        showEmptyState(true);
                    }
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    if (VideoDailyActivity.this.page == 0) {
                        showEmptyState(true);
                    }
                }

                @Override
                protected void onFinish() {
                    // Both flags are cleared here, so the next scroll or refresh can start a load.
                    VideoDailyActivity.this.stopLoading();
                }
            });
            // Counted when the request is sent, whatever its outcome.
            if (refresh) {
                AnalyticsLogger.getInstance().recordCounter("daily_refresh", null);
            } else {
                AnalyticsLogger.getInstance().recordCounter("daily_loadmore", null);
            }
        }
    }

    private void toggleLike(final VideoInfo videoInfo) {
        if (videoInfo != null) {
            VideoOpReq req = new VideoOpReq();
            req.setVideoId(videoInfo.getVideoId());
            req.setUuid(videoInfo.getUuid());
            req.setTopicId(videoInfo.getTopicId());
            // The current favourite flag picks unfavor or favor. The icon and flag change only
            // after the server accepts, so a failed request leaves both as they were.
            if (videoInfo.isFavorite()) {
                AppServices.getVideoApi().unfavorVideo(req).enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        ivLike.setImageResource(R.drawable.ic_daily_like);
                        videoInfo.setFavorite(0);
                        analytics.recordCounter("video_unlike", analytics.singleLabel
                                ("videoId", videoInfo.getVideoId()));
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
            } else {
                AppServices.getVideoApi().favorVideo(req).enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        ivLike.setImageResource(R.drawable.ic_daily_liked);
                        videoInfo.setFavorite(1);
                        analytics.recordCounter("video_like", analytics.singleLabel
                                ("videoId", videoInfo.getVideoId()));
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
            }
        }
    }

    private void reportPlayDuration(VideoInfo videoInfo) {
        // playStartTime 0 means the video was already reported or never timed. Duration is whole
        // seconds, e.g. 95,400 ms gives 95.
        if (videoInfo != null && playStartTime > 0) {
            long duration = (System.currentTimeMillis() - playStartTime) /
                    1000L;
            playStartTime = 0;
            VideoOpReq req = new VideoOpReq();
            req.setTopicId(videoInfo.getTopicId());
            req.setVideoId(videoInfo.getVideoId());
            req.setUuid(videoInfo.getUuid());
            req.setDuration(duration);
            // The response is ignored either way.
            AppServices.getVideoApi().playVideo(req).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                }
            });
            // The VideoInfo itself is posted on the default EventBus for any subscriber.
            EventBus.getDefault().post(videoInfo);
            MobclickAgent.onEvent(getApplicationContext(), "video_play");
        }
    }

    private void reportPlayError(String videoId) {
        FeedbackReq req = new FeedbackReq();
        // The feedback message is video_play_error_ followed by the video id, sent as type 3.
        String content = "video_play_error_" + videoId;
        req.setMessage(content);
        req.setType(3);
        AppServices.getMiscApi().submitFeedback(req).enqueue(new ServiceCallback<ResponseBase>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
            }
        });
        analytics.recordCounter("video_play_error", analytics.singleLabel
                ("videoId", videoId));
    }

    private void handleVideoList(VideoListResp resp) {
        // page 0 means this answers a refresh. An empty or missing list shows the empty state;
        // otherwise it replaces DailyManager's list.
        if (page == 0) {
            if (resp == null || resp.getVideoList() == null
                    || resp.getVideoList().isEmpty()) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
                hasMore = resp.isHasMore();
                dailyManager.setVideoList(resp);
                adapter.notifyDataSetChanged();
                // Page 0 is selected 100 ms later, after the adapter has bound holders, so
                // onPageSelected can find one.
                messageHandler.sendMessageDelayed(messageHandler.obtainMessage(selectNextMessage, 0, 0), 100);
            }
        } else if (resp != null && resp.getVideoList() != null) {
            hasMore = resp.isHasMore();
            int start = dailyManager.getVideos().size();
            dailyManager.appendVideoList(resp);
            adapter.notifyItemRangeInserted(start, dailyManager.getVideos().size() - start)
            ;
        }
        // The adapter always gets the latest hasMore, whichever branch ran.
        adapter.setHasMore(hasMore);
    }

    private void showEmptyState(boolean show) {
        // Intentionally left empty.
    }

    private void onPageSelected(int position, int direction) {
        // If the holder is not laid out yet, nothing is bound and position stays unchanged, though
        // the neighbour below is still paused.
        RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(position);
        if (vh instanceof VideoDailyHolder) {
            ((VideoDailyHolder) vh).updateHeaderAlpha(0);
            ((VideoDailyHolder) vh).fadeOutHeader();
            // The previous player is released only when the new card uses a different one, so
            // re-selecting the same page keeps it running.
            if (player != null && player != ((VideoDailyHolder) vh)
                    .getPlayer()) {
                player.release();
            }
            // On mobile data with the tip enabled, the card waits behind its play icon and the
            // dialog; otherwise it starts at once.
            if (AppContextHolder.showMobileTip && NetworkUtils.isNetworkAvailable(this)
                    && !NetworkUtils.isWifi(this)) {
                if (adapter != null) {
                    adapter.setMobileNetwork(true);
                }
                ((VideoDailyHolder) vh).setPlayIconVisible(true);
                showNetworkDialog(this);
            } else {
                ((VideoDailyHolder) vh).resumePlayback();
                ((VideoDailyHolder) vh).setPlayIconVisible(false);
            }
            // Bound after the old player's release, so bindPlayer reports the old video's duration
            // before switching.
            bindPlayer(((VideoDailyHolder) vh).getPlayer(), ((VideoDailyHolder
                    ) vh).getPlayerContainer());
            this.position = position;
        }

        int prev = -1;
        // Direction -1 came from the earlier item and 1 from the later one; that card gets its
        // header back at full alpha and is paused.
        if (direction == -1 && position > 0) {
            prev = position - 1;
        } else if (direction == 1 && position < adapter.getItemCount() - 1) {
            prev = position + 1;
        }
        if (prev != -1) {
            RecyclerView.ViewHolder vhPrev = recycler.findViewHolderForAdapterPosition(prev);
            if (vhPrev instanceof VideoDailyHolder) {
                ((VideoDailyHolder) vhPrev).updateHeaderAlpha(1);
                ((VideoDailyHolder) vhPrev).pausePlayback();
            }
        }
    }

    private void shareVideo(VideoInfo videoInfo) {
        if (videoInfo != null) {
            // The thumbnail is a 120-sized centred crop of the cover; the user's nickname and id
            // identify the sharer.
            ShareContent content = new ShareContent(
                    getAppUser().getNickname(),
                    getAppUser().getUserId(),
                    videoInfo.getTopicName(), videoInfo.getTopicId(),
                    videoInfo.getVideoName(), videoInfo.getVideoId(),
                    ImageUrlUtil.centeredThumbnailUrl(videoInfo.getVideoCoverUrl(), 120), "all", ShareContent.TYPE_VIDEO);
            // The app config, when present, supplies the share title and subtitle.
            JSONObject json = AppInitializer.getConfig();
            if (json != null) {
                content.setTitle(json.optString("videoShareTitle"));
                content.setDescription(json.optString("videoShareSubtitle"));
            }
            // Request code 10 is matched in onActivityResult to handle the poster choice.
            ShareActivity.start(this, content, 10);
        }
    }

    private void applyOrientation(int orientation) {
        this.orientation = orientation;
        // Fullscreen removes padding and the bars, and disables paging so a swipe cannot leave the
        // video; the player controller takes swipes instead.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            recycler.setPadding(0, 0, 0, 0);
            // The padding change shifts the list, so the current page is anchored at the top
            // again.
            layoutManager.scrollToPositionWithOffset(position, 0);
            llHeader.setVisibility(View.GONE);
            llFooter.setVisibility(View.GONE);
            ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
            // A landscape video's container height becomes screenWidth, the former width, which is
            // the short side after rotation. A portrait video fills contentHeight plus the status
            // bar, the full height.
            if (!portraitVideo) {
                lp.height = screenWidth;
            } else {
                lp.height = contentHeight + statusBarHeight;
            }
            playerContainer.setLayoutParams(lp);
            recycler.setEnableTouch(false);
            if (player != null && player.getController() != null) {
                player.getController().setEnableSwipe(true);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Portrait restores the centring padding and the 16:9 card height computed in
            // initViews.
            int padding = (contentHeight - cardHeight) / 2;
            recycler.setPadding(0, padding, 0, padding);
            layoutManager.scrollToPositionWithOffset(position, 0);
            llHeader.setVisibility(View.VISIBLE);
            llFooter.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = playerContainer.getLayoutParams();
            lp.height = cardHeight;
            playerContainer.setLayoutParams(lp);
            if (player != null && player.getController() != null) {
                player.getController().setEnableSwipe(false);
            }
            // Paging touch is re-enabled 300 ms later so the relayout finishes before swipes reach
            // the pager.
            messageHandler.sendEmptyMessageDelayed(enableTouchMessage, 300);
        }
    }

    private void startRefresh() {
        isRefreshing = true;
        page = 0;
    }

    private void startLoadMore() {
        isLoadingMore = true;
    }

    private void stopLoading() {
        isRefreshing = false;
        isLoadingMore = false;
    }

    /**
     * Mobile-data warning; 停止播放 only dismisses, 继续播放 reports to the listener.
     */
    private void showNetworkDialog(Listeners.ButtonListener listener) {
        // The dialog is built once with the first listener passed in; later calls reuse it. Every
        // caller here passes this activity.
        if (networkDialog == null) {
            networkDialog = new CustomDialog.Builder(this).setTitle("网络提示").setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                    .setLeftButton("停止播放", null).setRightButton("继续播放", listener).create();
        }
        // Guarded so that repeated network or page events never show it twice.
        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    private void dismissNetworkDialog() {
        // Dismisses only a dialog that exists and is showing; otherwise this does nothing.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
    }
}
