/*
 * Plays a story as a run of short clips in a full-screen player, one clip at a time, with a
 * segmented progress bar, tap zones for the next and previous clip, and an end screen after the
 * last clip. A clip can carry an extension panel (flExtend) that the viewer opens by tapping the
 * guide text or swiping up. The panel holds a complete video in a second player, a topic with its
 * video list, or a web page, and it closes by swiping down or flinging sideways. The swipe
 * layout's listener routes every touch: drags move the panel or shrink the cover to close, and
 * taps go into the open panel or change the clip. Shared flags such as extendShown, clipType,
 * playbackPosition and activityStopped tie the lifecycle, player callbacks, network events and
 * gestures together, while delayed handler messages finish work after animations. Story data
 * arrive from a request made in onCreate, and watch progress is reported in onDestroy.
 */
package com.jalmenia.briterio.story;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import app.service.ServiceCall;
import app.service.ServiceResponse;
import app.service.ServiceCallback;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.StoryClipInfo;
import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.FeedbackReq;
import com.jalmenia.service.entity.request.StoryReportReq;
import com.jalmenia.service.entity.request.StoryReq;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.request.TopicVideoReq;
import com.jalmenia.service.entity.request.VideoOpReq;
import com.jalmenia.service.entity.response.SearchResp;
import com.jalmenia.service.entity.response.TopicDetailResp;
import com.jalmenia.service.entity.response.TopicVideoResp;
import com.jalmenia.service.entity.response.VideoDetailResp;
import com.jalmenia.share.Media;
import com.jalmenia.share.ShareContent;
import app.clock.AppServices;
import com.jalmenia.briterio.util.BitmapImageTarget;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.EaseInterpolator;
import com.jalmenia.briterio.util.NetworkUtils;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.TopicStoryAdapter;
import com.jalmenia.briterio.application.AppContextHolder;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.daily.VideoCardActivity;
import com.jalmenia.briterio.event.NetworkStateEvent;
import com.jalmenia.briterio.event.StoryDownloadedEvent;
import com.jalmenia.briterio.event.StoryWatchEvent;
import com.jalmenia.briterio.event.VideoLikeEvent;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.player.PlayerCallbacks;
import com.jalmenia.briterio.player.VideoPlayer;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.story.cache.StoryCacheInfo;
import com.jalmenia.briterio.story.cache.StoryCacheManager;
import com.jalmenia.briterio.story.widget.YTStoryProgress;
import com.jalmenia.briterio.story.widget.YTSwipeLayout;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.util.DownloadHelper;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.video.bean.PositionBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StoryActivity extends BaseActivity
        implements
        View.OnClickListener,
        Listeners.ButtonListener,
        PlayerCallbacks.CompletionListener,
        PlayerCallbacks.ErrorClickListener,
        PlayerCallbacks.NextListener,
        PlayerCallbacks.OrientationListener,
        PlayerCallbacks.SeekListener,
        PlayerCallbacks.StatusListener {

    /**
     * Each handler message type takes its id from nextRequestCode(). handleMessage compares
     * msg.what with these four, and onDestroy removes all four so none runs after the views and
     * players are released.
     */
    private static final int MSG_RESET_EXTEND = nextRequestCode();
    private static final int MSG_RESUME_PLAYER = nextRequestCode();
    private static final int MSG_RESUME_EX_PLAYER = nextRequestCode();
    private static final int MSG_FINISH = nextRequestCode();

    @BindView(R.id.story_fl)
    protected FrameLayout fl;
    @BindView(R.id.story_ll)
    protected LinearLayout llStory;
    @BindView(R.id.story_fl_player)
    protected FrameLayout flPlayer;
    @BindView(R.id.story_player)
    protected VideoPlayer player;
    @BindView(R.id.story_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.story_iv_mute)
    protected ImageView ivMute;
    /**
     * Touch surface whose listener, set in initContent, decides for every gesture whether it moves
     * the extension panel, drags the cover to close the screen, or becomes a tap that changes
     * clip.
     */
    @BindView(R.id.story_swipe)
    protected YTSwipeLayout swipe;
    /**
     * Segmented bar. setCount gets the clip count once the story loads, and the story player's
     * progress listener feeds it the current clip's progress with clipIndex as the segment.
     */
    @BindView(R.id.story_progress_bar)
    protected YTStoryProgress progressBar;
    @BindView(R.id.story_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.story_iv_share)
    protected ImageView ivShare;
    @BindView(R.id.story_iv_guide)
    protected ImageView ivGuide;
    @BindView(R.id.story_iv_close)
    protected ImageView ivClose;
    @BindView(R.id.story_fl_topic)
    protected FrameLayout flTopic;
    @BindView(R.id.story_iv_topic_bg)
    protected ImageView ivTopicBg;
    @BindView(R.id.story_recycler_view)
    protected RecyclerView recyclerView;
    /**
     * Extension panel that slides over the story. It rests at y = screenHeight, off screen, while
     * closed and at y = 0 while open. extendShown must follow that position, which is why every
     * slide animation is paired with setExtendShown.
     */
    @BindView(R.id.story_fl_extend)
    protected FrameLayout flExtend;
    @BindView(R.id.story_tv_extend)
    protected TextView tvExtend;
    @BindView(R.id.story_video_rl_video)
    protected RelativeLayout rlExVideo;
    @BindView(R.id.story_video_fl_player)
    protected FrameLayout flExVideoPlayer;
    /**
     * Second player for the complete video of a TYPE_VIDEO clip. It only runs while the panel is
     * open, and its position is carried in playbackPosition from one opening to the next.
     */
    @BindView(R.id.story_video_player)
    protected VideoPlayer exVideoPlayer;
    @BindView(R.id.story_video_iv_cover)
    protected ImageView ivExVideoCover;
    @BindView(R.id.story_video_iv_bg)
    protected ImageView ivExVideoBg;
    @BindView(R.id.story_pb_download)
    protected ProgressBar pbDownload;
    @BindView(R.id.story_video_tv_title)
    protected TextView tvExVideoTitle;
    @BindView(R.id.story_video_tv_duration)
    protected TextView tvExVideoDuration;
    @BindView(R.id.story_video_tv_label)
    protected TextView tvExVideoLabel;
    @BindView(R.id.story_video_iv_like)
    protected ImageView ivExVideoLike;
    @BindView(R.id.story_video_iv_share)
    protected ImageView ivExVideoShare;
    @BindView(R.id.story_video_iv_play)
    protected ImageView ivExVideoPlay;

    /**
     * Created in code in setupWebView rather than bound, inserted into flExtend, used for TYPE_H5
     * clips, and destroyed and set to null in onDestroy.
     */
    protected BridgeWebView webView;

    private String magazineId;
    private String storyId;
    private String coverUrl;
    /**
     * Screen rectangle of the tapped cover in the launching screen, passed by startStoryWithCover.
     * When it is null there is no cover animation, and closing just finishes.
     */
    private PositionBean transitionPosition;
    /**
     * Scale that maps the full-size ivCover onto transitionPosition. The entry animation in
     * animateCover records it, and the pull-down-to-close gesture reuses it as its target. It
     * stays 0 when no entry animation ran.
     */
    private float transitionScaleX = 0f;
    private float transitionScaleY = 0f;
    private boolean autoPlay = true;
    private int playerHeight;    // 16:9 视频高度
    private int screenWidth;
    private int screenHeight;
    /**
     * Last orientation reported through onConfigurationChanged. setExtendShown sets it back to
     * portrait, and onBackPressed uses it to leave landscape before doing anything else.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private StoryInfo storyInfo;
    private StoryClipInfo currentClip;
    private VideoInfo currentVideo;
    private TopicInfo topicInfo;

    private TopicStoryAdapter topicAdapter;
    private jp.wasabeef.glide.transformations.BlurTransformation blurTransform;

    private int clipCount = 0;
    /**
     * Position in storyInfo's clip list. nextClip and previousClip keep it within 0..clipCount-1,
     * and onSaveInstanceState carries it across recreation.
     */
    private int clipIndex = 0;
    private int maxClipIndex = 0;       // 观看过的段落坐标的最大值
    /**
     * Entity type of the current clip: TYPE_NONE, TYPE_VIDEO, TYPE_TOPIC or TYPE_H5.
     * loadCurrentClip resets it to TYPE_NONE before reading the clip, and gesture, lifecycle and
     * key handling all branch on it.
     */
    private int clipType;
    /**
     * True while the extension panel is open. Only setExtendShown writes it.
     */
    private boolean extendShown;
    private long playbackPosition = 0;  // 桥接播放器播放记录和全屏播放器

    /**
     * Watermarked download URLs that finished in this session, added by onStoryDownloaded.
     * isClipCached checks the current clip against this list so the same clip is not downloaded
     * twice.
     */
    private List<String> cachedStoryUrls = new ArrayList<>();

    private boolean activityStopped;  // 用于标识Activity是否进入background状态
    private long coverStartTime = -1; // 封面开始加载的时间
    /**
     * Set when the cover image either loads or fails. Until then back just finishes; after it,
     * back plays the reverse cover animation.
     */
    private boolean coverLoaded;
    private int coverMargin;          // 下拉关闭的最小距离
    /**
     * Set by onPause only when it pauses a story player that was playing, so onResume restarts
     * only what onPause stopped.
     */
    private boolean playerPausedByUser;
    private boolean exPlayerStopped;  // 全屏播放器是否因为应用转入后台而暂停
    private long videoStartTime = 0;  // 开始播放完整视频的时间，用于计算播放时长
    /**
     * Guards the back-press exit animation so that repeated presses do not start it again.
     */
    private boolean closing;
    /**
     * Built lazily once and then reused. It is shown when full-video playback would use mobile
     * data and dismissed when Wi-Fi returns.
     */
    private CustomDialog mobileDataDialog;

    private boolean clearHistoryPending;        // url 载入后清除webview历史

    // 拖动状态更改
    private boolean swipeVertical;
    /**
     * Per-gesture flags that onTouchDown clears. swipeVertical marks a drag that moves the panel
     * up or down, swipeHorizontal a sideways drag of the open panel, and swipeToClose a downward
     * drag of the story cover. onTouchUp reads them to choose the release animation.
     */
    private boolean swipeHorizontal;
    private boolean swipeToClose;

    /**
     * Created with the activity on the main thread, so it runs there. It does delayed work after
     * animations: MSG_RESET_EXTEND parks the panel, the two resume messages call reset() on a
     * player, and MSG_FINISH closes the screen once the close animation has run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RESET_EXTEND) {
                // Zero-duration move back to y = screenHeight with x and rotation cleared, which
                // undoes a sideways fling so the next opening starts straight.
                flExtend.animate().x(0).y(screenHeight).rotation(0).setDuration(0).start();
            } else if (msg.what == MSG_RESUME_PLAYER) {
                if (player != null) {
                    player.reset();
                }
            } else if (msg.what == MSG_RESUME_EX_PLAYER) {
                if (exVideoPlayer != null) {
                    exVideoPlayer.reset();
                }
            } else if (msg.what == MSG_FINISH) {
                finish();
            }
        }
    };

    /**
     * Opens the story without a cover transition. initContent then finds no bundle, leaves
     * transitionPosition null and paints the player area black.
     */
    public static void startStory(final Activity activity, final String magazineId, final String storyId) {
        Intent intent = new Intent(activity, StoryActivity.class);
        intent.putExtra("magazine_id", magazineId);
        intent.putExtra("story_id", storyId);
        activity.startActivity(intent);
    }

    /**
     * Passes the tapped cover's URL and screen rectangle so the new screen can grow the cover out
     * of that rectangle. The PositionBean travels inside a nested Bundle stored under "bundle".
     */
    public static void startStoryWithCover(final Activity activity, final String magazineId, String storyId, String coverUrl, PositionBean locOnScreen) {
        Intent intent = new Intent(activity, StoryActivity.class);
        intent.putExtra("magazine_id", magazineId);
        intent.putExtra("story_id", storyId);
        intent.putExtra("cover_url", coverUrl);

        Bundle bundle = new Bundle();
        bundle.putParcelable("position", locOnScreen);
        intent.putExtra("bundle", bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        // Binding has to come before initContent, which reads and configures the bound views.
        ButterKnife.bind(this);

        ViewUtils.adjustForStatusBar(fl);
        setTranslucentStatusBar(true);
        initContent();
        // A restored clip index replaces the default 0 before the request starts, so after
        // recreation loadCurrentClip resumes at the same clip once the story arrives.
        if (savedInstanceState != null) {
            clipIndex = savedInstanceState.getInt("clip_index");
        }
        loadStory();
        MobclickAgent.onEvent(getApplicationContext(), "story_launch");
    }

    @Override
    protected void onResume() {
        // The status bar style is applied again before super.onResume, every time the screen comes
        // back.
        setTranslucentStatusBar(true);
        super.onResume();
        analytics.recordStart("page_story", null);

        // Resumes whichever player is in front. With the panel open that is the full-video player;
        // otherwise it is the story player, and only if onPause paused it.
        if (extendShown) {
            if (clipType == StoryClipInfo.TYPE_VIDEO && exVideoPlayer != null) {
                // After onStop the full video gets play() now and reset() 600 ms later through
                // MSG_RESUME_EX_PLAYER. A video that was only paused and has not ended simply
                // resumes.
                if (exPlayerStopped) {
                    exPlayerStopped = false;
                    handler.sendEmptyMessageDelayed(MSG_RESUME_EX_PLAYER, 600);
                    exVideoPlayer.play();

                } else if (!exVideoPlayer.isEnded()) {
                    exVideoPlayer.play();
                }
            }

        } else {
            if (player != null && playerPausedByUser) {
                playerPausedByUser = false;
                player.play();
                // Once the activity has been in the background, a reset of the story player is
                // also queued 600 ms later.
                if (activityStopped) {
                    handler.sendEmptyMessageDelayed(MSG_RESUME_PLAYER, 600);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        analytics.recordEnd("page_story", null);

        // Pauses the player in front. Only the story player records, through playerPausedByUser,
        // that the pause happened here.
        if (extendShown) {
            if (clipType == StoryClipInfo.TYPE_VIDEO && exVideoPlayer != null) {
                exVideoPlayer.pause();
            }

        } else {
            if (player != null && player.isPlaying()) {
                playerPausedByUser = true;
                player.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cover images are made opaque so a still frame hides the players while the screen is in
        // the background. The full-video player is flagged so that onResume restarts it.
        if (extendShown && clipType == StoryClipInfo.TYPE_VIDEO) {
            exPlayerStopped = true;
            ivExVideoCover.setAlpha(1f);
        }
        activityStopped = true;
        ivCover.setAlpha(1f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Watch progress is reported first, while clipCount and maxClipIndex still hold their
        // values. The players are then stopped and released, and pending handler messages are
        // dropped so none touches released views.
        reportStoryWatch();

        if (exVideoPlayer != null) {
            exVideoPlayer.stop();
            exVideoPlayer.release();
        }

        if (player != null) {
            player.stop();
            player.release();
        }

        handler.removeMessages(MSG_RESET_EXTEND);
        handler.removeMessages(MSG_RESUME_PLAYER);
        handler.removeMessages(MSG_RESUME_EX_PLAYER);
        handler.removeMessages(MSG_FINISH);

        // 释放 Webview
        flExtend.removeView(webView);
        // The web view is removed from flExtend before it is destroyed, and the field is set to
        // null afterwards.
        webView.setWebChromeClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 检查结束页返回数据, 重新开始播放
        if (requestCode == 12) {
            // Request 12 comes from the end screen opened by goToEnd. RESULT_OK restarts from the
            // first clip; any other result leaves the story through onBackPressed.
            if (resultCode == RESULT_OK) {
                clipIndex = 0;
                loadCurrentClip();
            } else {
                onBackPressed();
            }
        }

        // 成功分享后
        if (resultCode == RESULT_OK) {
            // Request 11 is the video share from shareVideo, where choosing the poster opens the
            // video card. Request 10 is the story share from shareStory, where choosing download
            // starts downloadStory.
            if (requestCode == 11) {
                Media media = (Media) data.getSerializableExtra("media");
                if (media == Media.POSTER) {
                    VideoCardActivity.startWithVideo(this, currentVideo);
                }
            } else if (requestCode == 10) {
                Media media = (Media) data.getSerializableExtra("media");
                if (media == Media.STORY_DOWNLOAD) {
                    downloadStory();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clip_index", clipIndex);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in layers: first leave landscape, then step back inside the web page or
        // close the panel, then shrink the cover into its origin, and only otherwise finish.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);

        } else if (extendShown) {
            // For an H5 clip, back walks the page's own history while it has any.
            // clearHistoryPending keeps that history from reaching into the previous clip's page.
            if (clipType == StoryClipInfo.TYPE_H5 && webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
                webView.goBack();
            } else {
                flExtend.animate().y(screenHeight).setDuration(200).start();
                setExtendShown(false);
            }

        } else if (coverLoaded) { // 过渡到杂志详情页
            if (!closing) {
                closing = true;
                tvExtend.setVisibility(View.GONE);
                llStory.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                ivCover.setAlpha(1f);      // 封面图动画之前的黑色没有去掉
                player.pause();
                flPlayer.setVisibility(View.INVISIBLE);

                // coverLoaded is only set when transitionPosition was given, so a rectangle exists
                // here. The reverse animation shrinks the cover into it, and finish runs in the
                // animation's end callback.
                animateCover(transitionPosition, false, ivCover, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 suppresses the system exit transition, so only the cover animation is seen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the new orientation so the swipe layer and the full-video controller switch
        // mode.
        onOrientationChanged(newConfig.orientation);
    }

    /**
     * Delivered on the main thread by the event bus. On Wi-Fi, any mobile-data dialog is dismissed
     * and a full video that is not playing resumes. On any other connection, with the tip enabled
     * and the panel open, the full video is stopped and the play button and dialog appear.
     * NO_NETWORK changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChange(NetworkStateEvent networkStateEvent) {
        if (networkStateEvent != null) {
            if (networkStateEvent.type == ConnectivityManager.TYPE_WIFI) {
                onNetworkConnected();
                if (extendShown && clipType == StoryClipInfo.TYPE_VIDEO) {
                    if (!exVideoPlayer.isPlaying()) {
                        resumeExVideo();
                    }
                }

            } else if (networkStateEvent.type != NetworkStateEvent.NO_NETWORK) {
                if (AppContextHolder.showMobileTip && extendShown) {
                    if (exVideoPlayer != null) {
                        exVideoPlayer.stop();
                    }
                    ivExVideoPlay.setVisibility(View.VISIBLE);
                    showMobileDataDialog(this);
                }
            }

        }
    }

    /**
     * Compares the watermarked form of the clip URL, since that is the URL downloadStory hands to
     * DownloadHelper and the one onStoryDownloaded records.
     */
    public boolean isClipCached() {
        return currentClip != null && cachedStoryUrls.contains(buildWatermarkUrl(currentClip.getClipUrl()));
    }

    @Override
    @OnClick({R.id.story_tv_title, R.id.story_iv_close, R.id.story_iv_mute, R.id.story_iv_share,
            R.id.story_tv_extend, R.id.story_iv_guide, R.id.story_video_iv_like, R.id.story_video_iv_share,
            R.id.story_video_iv_play})
    public void onClick(View v) {
        // Also serves the rows of the topic adapter, which receives this activity as its click
        // listener in showTopicContent. The adapter's ids and tags are matched after the bound
        // ids, and any other view tagged with a VideoInfo opens that video.
        if (v.getId() == R.id.story_tv_title) {
            StoryMagazineActivity.start(this, magazineId);
            analytics.recordCounter("story_album", analytics.singleLabel("magzineId", magazineId));

        } else if (v.getId() == R.id.story_iv_close) {
            onBackPressed();

        } else if (v.getId() == R.id.story_iv_mute) {
            if (player != null) {
                // The icon and counter follow the state read back from the player after the
                // toggle.
                player.setMute(!player.isMuted());

                if (player.isMuted()) {
                    analytics.recordCounter("story_mute", null);
                    ivMute.setImageResource(R.drawable.ic_story_mute);
                } else {
                    analytics.recordCounter("story_unmute", null);
                    ivMute.setImageResource(R.drawable.ic_story_volume);
                }
            }

        } else if (v.getId() == R.id.story_iv_share) {
            shareStory();
            analytics.recordCounter("story_share", null);

        } else if (v.getId() == R.id.story_iv_guide) {
            ivGuide.setVisibility(View.GONE);

        } else if (v.getId() == R.id.story_video_iv_like) {
            if (currentVideo != null) {
                toggleVideoLike(currentVideo);
            }
            analytics.recordCounter("story_more_like", null);

        } else if (v.getId() == R.id.story_video_iv_share) {
            shareVideo();
            analytics.recordCounter("story_more_share", null);

        } else if (v.getId() == R.id.story_tv_extend) {
            flExtend.animate().y(0).setDuration(200).start();
            setExtendShown(true);

        } else if (v.getId() == R.id.story_video_iv_play) {
            // Hiding the button and calling onButtonClick acts like the dialog's continue button:
            // the mobile-data tip is turned off app-wide and the full video resumes.
            v.setVisibility(View.GONE);
            onButtonClick(0, false);

        } else if (v.getId() == R.id.topic_iv_subscribe) {
            if (v instanceof ImageView && (v.getTag() instanceof TopicInfo)) {
                toggleTopicFollow((ImageView) v, (TopicInfo) v.getTag());
            }

        } else if (v.getId() == R.id.video_tv_more) {
            if (topicInfo != null) {
                TopicDetailsActivity.start(this, topicInfo.getTopicId(), "");
            }

        } else if (v.getTag() instanceof VideoInfo) {
            VideoPlayActivity.start(this, ((VideoInfo) v.getTag()).getTopicId(), ((VideoInfo) v.getTag()).getVideoId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Keys go first to the controller of whichever player is in front. Only keys it leaves
        // unhandled reach the activity's default handling.
        if (extendShown && clipType == StoryClipInfo.TYPE_VIDEO && exVideoPlayer != null && exVideoPlayer.getController() != null) {
            handled = exVideoPlayer.getController().handleKeyDown(keyCode, event);
        } else {
            handled = player != null && player.getController() != null
                    && player.getController().handleKeyDown(keyCode, event);
        }

        return handled || super.onKeyDown(keyCode, event);
    }

    /**
     * Follow changes posted on the bus, including the ones toggleTopicFollow posts, apply only
     * when they concern the topic on screen and actually change its state. The topic list is then
     * drawn again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFollow(TopicInfo topicInfo) {
        if (topicInfo != null && this.topicInfo != null
                && TextUtils.equals(this.topicInfo.getTopicId(), topicInfo.getTopicId())) {

            // 更新关注状态
            if (this.topicInfo.getFollowed() != topicInfo.getFollowed()) {
                this.topicInfo.setFollowed(topicInfo.getFollowed());
                showTopicContent(this.topicInfo, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryDownloaded(StoryDownloadedEvent event) {
        if (event != null) {
            if (currentClip != null && !TextUtils.isEmpty(event.downloadUrl)
                    && event.downloadUrl.equals(buildWatermarkUrl(currentClip.getClipUrl()))
                    && event.downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {

                cachedStoryUrls.add(event.downloadUrl);
            }

            pbDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the magazine name and the story title with "-" when both are present, and otherwise
     * returns whichever one is non-empty. For "A" and "B" the result is "A-B".
     */
    private String buildStoryTitle() {
        return storyInfo == null ? null
                : (TextUtils.isEmpty(storyInfo.getMagazineName())
                ? storyInfo.getStoryTitle()
                : TextUtils.isEmpty(storyInfo.getStoryTitle())
                ? storyInfo.getMagazineName()
                : storyInfo.getMagazineName() + "-" + storyInfo.getStoryTitle());
    }

    /**
     * Inserts "-wm" before the last dot, so ".../clip.mp4" becomes ".../clip-wm.mp4". An empty or
     * null URL gives null.
     */
    private String buildWatermarkUrl(String url) {
        return TextUtils.isEmpty(url)
                ? null
                : url.substring(0, url.lastIndexOf('.')) + "-wm" + url.substring(url.lastIndexOf('.'));
    }

    // VideoPlayer回调列表

    @Override
    public void onCompletion(VideoPlayer player) {
        // Both players report completion here, but only the story player's end moves to the next
        // clip. The end of the full video is ignored.
        if (player == this.player) {
            nextClip();
        }
    }

    public void onPrepared(VideoPlayer player) {
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer player, int width, int height) {

        // 全屏播放器视频尺寸确定后切换屏幕方向
        if (player == exVideoPlayer) {
            // Flips relative to the current orientation each time the full video reports a size,
            // so a size report while in landscape turns the screen back to portrait.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public void onPlayStart(VideoPlayer player) {
    }

    @Override
    public void onNext(VideoPlayer player) {
        if (player == this.player) {
            nextClip();
        }
    }

    @Override
    public void onSeekComplete(VideoPlayer player) {
    }

    @Override
    public void onStatusChanged(VideoPlayer player, int status) {
        // When the full-video player reports status 2, a positive current position is kept in
        // playbackPosition so that resumeExVideo can seek back to it.
        if (status == 2 && player != null && player == exVideoPlayer) {
            long position = player.getCurrentPosition();
            if (position > 0) {
                playbackPosition = position;
            }
        }
    }

    /**
     * Marks the report button as sent and files a feedback entry naming the current video. The
     * reply is ignored.
     */
    @Override
    public void onReportClick(TextView tv, VideoPlayer player) {
        if (tv != null) {
            tv.setText("感谢反馈");
            tv.setTextColor(grayColor);
        }

        if (currentVideo != null) {
            reportPlayError(currentVideo.getVideoId());
        }
    }

    @Override
    public void onRetryClick(TextView tv, VideoPlayer player) {
        // Retries only when some network is available and the panel is still open.
        if (NetworkUtils.isNetworkAvailable(this) && extendShown && exVideoPlayer != null) {
            exVideoPlayer.play();
        }
    }

    @Override
    public void onButtonClick(final int button, final boolean hideNext) {
        // Reached from the dialog's continue button and the on-screen play button. Clearing the
        // app-wide showMobileTip stops further warnings, so resumeExVideo will not show the dialog
        // again.
        AppContextHolder.showMobileTip = false;
        resumeExVideo();
    }

    // --------------------- private methods -------------------------

    private boolean isActivityGone() {
        // Guard for replies and gestures that arrive late. It is true once the activity is
        // finishing or destroyed, so callers stop touching views and starting image loads.
        return isFinishing() || isActivityDestroyed();
    }

    /**
     * Mobile-data warning; continuing reaches onButtonClick, stopping leaves the video paused.
     */
    private void showMobileDataDialog(Listeners.ButtonListener listener) {
        // The dialog is built once with the listener from the first call, and later calls reuse
        // it. The left button has no listener, so it only dismisses.
        if (mobileDataDialog == null) {
            mobileDataDialog = new CustomDialog.Builder(this).setTitle("网络提示").setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                    .setLeftButton("停止播放", null).setRightButton("继续播放", listener).create();
        }
        if (!mobileDataDialog.isShowing()) {
            mobileDataDialog.show();
        }
    }

    // Back on Wi-Fi: the mobile-data warning no longer applies.
    private void onNetworkConnected() {
        if (mobileDataDialog != null && mobileDataDialog.isShowing()) {
            mobileDataDialog.dismiss();
        }
    }

    private void initContent() {
        // Extras as written by startStory or startStoryWithCover. cover_url and the bundle are
        // absent when startStory was used.
        magazineId = getIntent().getStringExtra("magazine_id");
        storyId = getIntent().getStringExtra("story_id");
        coverUrl = getIntent().getStringExtra("cover_url");

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            transitionPosition = bundle.getParcelable("position");
        }

        // Screen size is read once. The swipe thresholds, the panel's parking position and the
        // player height all use these values, and nothing here updates them on rotation.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);

        // Extend下移出屏幕
        flExtend.setY(screenHeight);
        coverMargin = DensityUtil.dp2px(this, 10f);
        blurTransform = new jp.wasabeef.glide.transformations.BlurTransformation(this);

        // 封面加载
        if (transitionPosition != null && !TextUtils.isEmpty(coverUrl)) {

            // The entry animation waits until the cover has loaded or failed; on failure black is
            // shown and the animation still runs. coverLoaded lets only the first of these
            // callbacks start it.
            ImageLoader.load(this, coverUrl, new BitmapImageTarget(ivCover) {
                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(resource);
                    if (!coverLoaded) {
                        coverLoaded = true;
                        animateCover(transitionPosition, true, ivCover, null);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ivCover.setImageResource(R.color.yt_color_black);
                    if (!coverLoaded) {
                        coverLoaded = true;
                        animateCover(transitionPosition, true, ivCover, null);
                    }
                }
            });

            coverStartTime = System.currentTimeMillis();

        } else {
            // Without a transition, the player area starts black instead of waiting for a cover.
            flPlayer.setBackgroundResource(R.color.yt_color_black);
        }


        // 设置拖动监听
        swipe.setListener(new YTSwipeLayout.SwipeListener() {

            private boolean moved;        // 用于记录一次swipe过程，是否有超过threshold的移动。没有移动的话，在touchup时处理点击事件
            private float downX;
            private float downY;

            // Each gesture starts with every swipe flag cleared. The down event is forwarded into
            // the open panel so its children see the gesture from the start.
            @Override
            public void onTouchDown(float down_x, float down_y, MotionEvent event) {
                moved = false;
                swipeVertical = false;
                swipeHorizontal = false;
                swipeToClose = false;
                downX = down_x;
                downY = down_y;

                dispatchExtendTouch(event);
            }

            // Positive y means a downward drag; onSwipeDrag places the open panel at y and a
            // rising panel at screenHeight + y.
            @Override
            public void onVerticalScroll(float x, float y, MotionEvent event) {
                moved = true;
                if (extendShown) {
                    // With the panel open, a downward drag moves the panel only when neither the
                    // web view nor the topic list can scroll further up. The cancel event then
                    // makes the panel's children drop their own gesture.
                    if (y > 0 && !webView.canScrollVertically(-1) && !recyclerView.canScrollVertically(-1)) {
                        onSwipeDrag(x, y, downX);
                        swipeVertical = true;

                        event.setAction(MotionEvent.ACTION_CANCEL);     // 重置子控件事件
                    }
                    dispatchExtendTouch(event);

                } else {

                    // With the panel closed, a clip without a panel, a drag already marked as
                    // closing, or a downward drag that is not yet moving the panel goes to
                    // pull-to-close, and only positive y moves the cover. Otherwise the drag
                    // becomes swipeVertical and pulls the panel up, and later movement stays with
                    // the panel.
                    if (clipType == StoryClipInfo.TYPE_NONE || swipeToClose || (y >= 0 && !swipeVertical)) {
                        if (swipeToClose || y > 0) {
                            swipeToClose = true;
                            onSwipeDrag(x, y, downX);
                        }

                    } else {
                        swipeVertical = true;
                        onSwipeDrag(x, y, downX);
                    }
                }
            }

            // Sideways movement matters only while the panel is open; with it closed moved still
            // becomes true, so the release is not taken as a tap. A video panel offers the event
            // to its children first and moves only if they decline it, while topic and web panels
            // always move.
            @Override
            public void onHorizontalScroll(float x, float y, MotionEvent event) {
                moved = true;
                if (extendShown) {
                    if (clipType == StoryClipInfo.TYPE_VIDEO) {
                        if (!dispatchExtendTouch(event)) {
                            onSwipeHorizontal(x, y);
                            swipeHorizontal = true;

                            event.setAction(MotionEvent.ACTION_CANCEL);     // 重置子控件事件
                            dispatchExtendTouch(event);
                        }

                    } else {
                        onSwipeHorizontal(x, y);
                        swipeHorizontal = true;

                        event.setAction(MotionEvent.ACTION_CANCEL);
                        dispatchExtendTouch(event);
                    }
                }
            }

            // Any drag flag leads to the release animation. Otherwise the up event goes to the
            // open panel, and only an unmoved tap that nothing consumed, with the panel closed,
            // navigates.
            @Override
            public void onTouchUp(float x, float y, float vx, float vy, MotionEvent event) {
                // 根据拖动情况触发动画
                if (swipeVertical || swipeHorizontal) {
                    onSwipeRelease(x, y, vx, vy);

                } else if (swipeToClose) {
                    onSwipeRelease(x, y, vx, vy);

                } else if (!dispatchExtendTouch(event)) {
                    // A tap below the top of the visible guide text opens the panel. Otherwise the
                    // halves decide: on a 1080-wide screen, downX 700 goes to the next clip and
                    // 300 to the previous one.
                    if (!moved && !extendShown) {
                        if (tvExtend.getVisibility() == View.VISIBLE && downY > tvExtend.getTop()) {
                            flExtend.animate().y(0).setDuration(200).start();
                            setExtendShown(true);
                        } else if (downX > screenWidth / 2) {
                            nextClip();
                        } else {
                            previousClip();
                        }
                    }
                }
            }
        });

        // The players and the web view are ready before any clip loads; loading only starts when
        // the story request returns.
        initPlayers();
        setupWebView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showGuideIfFirstTime();
    }

    /**
     * Both players call back into this activity, and callbacks such as onCompletion and onNext
     * compare the player argument with these fields to tell them apart. The story player draws
     * over ivCover and drives the progress bar.
     */
    private void initPlayers() {
        player.setType(3);
        player.setActivity(this);
        player.setPlayerCallbacks(this, this, this, this, this, null);
        player.setIvCover(ivCover);
        player.setProgressListener(new PlayerCallbacks.ProgressListener() {
            @Override
            public void onProgress(final float progress) {
                if (progressBar != null) {
                    // clipIndex is read on every tick, so after a clip change the bar fills the
                    // new segment.
                    progressBar.setProgress(progress, clipIndex);
                }
            }
        });
        // Height of a 16:9 frame at full screen width: 1080 px wide gives 1080 / 1.777… = 607.5,
        // truncated to 607.
        playerHeight = (int) (screenWidth / (16f / 9));

        exVideoPlayer.setType(4);
        exVideoPlayer.setActivity(this);
        exVideoPlayer.setPlayerCallbacks(this, this, this, this, this, this);
        exVideoPlayer.setIvCover(ivExVideoCover);
    }

    private void setupWebView() {
        // Built with the application context and added at index 1 of flExtend, which places it
        // directly above the panel's first child.
        webView = new BridgeWebView(getApplicationContext());
        flExtend.addView(webView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            // clearHistory acts once the new page is in the history, so the flag set by
            // loadCurrentClip is used up on the first history update of an H5 clip. Back cannot
            // then return to the previous clip's page.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (clearHistoryPending) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }
            }
        });
        webView.setDefaultHandler(new DefaultHandler());
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " _in2_");
        // DOM storage is on and the HTTP cache is skipped, so every load and every reload on panel
        // close fetches the page again.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHapticFeedbackEnabled(false);
        // Consuming long clicks, with haptic feedback off, keeps the web view's text selection
        // from starting.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Requests the story for magazineId and storyId. On success onStoryLoaded fills the screen and
     * starts the clip at clipIndex; failure handling is left to ToastResponseHandler.
     */
    private void loadStory() {
        StoryReq req = new StoryReq();
        req.setMagazineId(magazineId);
        req.setStoryId(storyId);

        ServiceCall<ResponseBase<StoryInfo>> call = AppServices.getStoryApi().getStory(req);
        call.enqueue(new ToastResponseHandler<StoryInfo>(this) {
            @Override
            protected void onSuccess(ResponseBase<StoryInfo> response) {
                onStoryLoaded(response.getData());
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * pageIndex is captured so that a reply arriving after the viewer has moved on still stores
     * the video on its own clip without changing the visible panel.
     */
    private void loadVideoDetail(String topicId, String videoId, final int pageIndex) {
        VideoOpReq req = new VideoOpReq();
        req.setTopicId(topicId);
        req.setVideoId(videoId);

        ServiceCall<ResponseBase<VideoDetailResp>> call = AppServices.getVideoApi().getVideoDetail(req);
        call.enqueue(new ToastResponseHandler<VideoDetailResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<VideoDetailResp> response) {
                onVideoDetailLoaded(response.getData(), pageIndex);
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Makes two independent requests: the topic detail and page 0 of its videos. Each reply fills
     * only its half of the adapter through showTopicContent, so they may arrive in either order.
     * Only the video request's completion dismisses the progress dialog.
     */
    private void loadTopic(String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }

        ServiceCall<ResponseBase<TopicDetailResp>> call1 = AppServices.getTopicApi().getTopicDetail(topicId);
        call1.enqueue(new ToastResponseHandler<TopicDetailResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<TopicDetailResp> response) {
                if (response.getData() != null) {
                    showTopicContent(response.getData().getTopicDetail(), null);
                }

            }

            @Override
            protected void onFinish() {

            }
        });

        TopicVideoReq req = new TopicVideoReq(topicId, 0);
        ServiceCall<ResponseBase<TopicVideoResp>> call2 = AppServices.getTopicApi().listTopicVideos(req);
        call2.enqueue(new ToastResponseHandler<TopicVideoResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<TopicVideoResp> response) {
                if (response.getData() != null) {
                    showTopicContent(null, response.getData().getVideoList());
                }
            }

            @Override
            protected void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void reportStoryWatch() {
        StoryReportReq req = new StoryReportReq();
        req.setMagazineId(magazineId);
        req.setStoryId(storyId);
        req.setClipTotalCount(clipCount);
        // The watched count is maxClipIndex + 1. With 8 clips and the viewer having reached the
        // fourth clip (index 3), the request carries 8 and 4. The same request object is also
        // posted as a StoryWatchEvent.
        req.setClipWatchCount(maxClipIndex + 1);

        ServiceCall<ResponseBase> call = AppServices.getStoryApi().reportStory(req);
        call.enqueue(new ToastResponseHandler(this) {
            @Override
            protected void onSuccess(ResponseBase response) {
            }

            @Override
            protected void onFinish() {
            }
        });

        getEventBus().post(new StoryWatchEvent(req));
    }

    /**
     * Reports the whole seconds since resumeExVideo stamped videoStartTime; 95400 ms elapsed gives
     * 95. Zeroing the stamp first means a second close without a new start reports nothing. The
     * reply is ignored, and the video itself is posted on the default bus.
     */
    private void reportVideoPlay(final VideoInfo videoInfo) {
        if (videoInfo != null && videoStartTime > 0) {
            long duration = (System.currentTimeMillis() - videoStartTime) / 1000;
            videoStartTime = 0;

            VideoOpReq req = new VideoOpReq();
            req.setTopicId(videoInfo.getTopicId());
            req.setVideoId(videoInfo.getVideoId());
            req.setUuid(videoInfo.getUuid());
            req.setDuration(duration);
            ServiceCall<ResponseBase> call = AppServices.getVideoApi().playVideo(req);
            call.enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(final ServiceCall<ResponseBase> call, final ServiceResponse<ResponseBase> response) {
                }

                @Override
                public void onFailure(final ServiceCall<ResponseBase> call, final Throwable t) {
                }
            });

            EventBus.getDefault().post(videoInfo);
            MobclickAgent.onEvent(getApplicationContext(), "video_play");
        }
    }

    /**
     * Picks unfavor or favor from the current isFavorite flag. The icon, the flag and the
     * VideoLikeEvent change only after the server accepts, so a failed call leaves everything as
     * it was.
     */
    private void toggleVideoLike(final VideoInfo videoInfo) {
        if (videoInfo != null) {
            VideoOpReq req = new VideoOpReq();
            req.setVideoId(videoInfo.getVideoId());
            req.setUuid(videoInfo.getUuid());
            req.setTopicId(videoInfo.getTopicId());

            if (videoInfo.isFavorite()) {
                ServiceCall<ResponseBase> call = AppServices.getVideoApi().unfavorVideo(req);
                call.enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        ivExVideoLike.setImageResource(R.drawable.ic_daily_like);
                        videoInfo.setFavorite(0);

                        analytics.recordCounter("video_unlike", analytics.singleLabel("videoId", videoInfo.getVideoId()));
                        getEventBus().post(new VideoLikeEvent(videoInfo.getVideoId(), videoInfo.getTopicId(), 0));
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

            } else {
                ServiceCall<ResponseBase> call = AppServices.getVideoApi().favorVideo(req);
                call.enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        ivExVideoLike.setImageResource(R.drawable.ic_daily_liked);
                        videoInfo.setFavorite(1);

                        analytics.recordCounter("video_like", analytics.singleLabel("videoId", videoInfo.getVideoId()));
                        getEventBus().post(new VideoLikeEvent(videoInfo.getVideoId(), videoInfo.getTopicId(), 1));
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
            }
        }
    }

    /**
     * Picks unfollow or follow from the current state and updates the flag and icon only on
     * success. The TopicInfo itself is posted on the default bus, which also reaches onTopicFollow
     * here.
     */
    private void toggleTopicFollow(final ImageView iv, final TopicInfo topic) {
        if (topic != null) {
            TopicOpReq req = new TopicOpReq(topic.getTopicId());
            req.setUuid(topic.getUuid());

            if (topic.isFollowed()) {
                ServiceCall<ResponseBase> call = AppServices.getTopicApi().unfollowTopic(req);
                call.enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        topic.setFollowed(0);
                        playClickFeedback(iv, R.drawable.ic_subscribe);

                        EventBus.getDefault().post(topic);
                        analytics.recordCounter("topic_unfollow", analytics.singleLabel("topicId", topic.getTopicId()));
                    }

                    @Override
                    protected void onFinish() {

                    }
                });

            } else {
                ServiceCall<ResponseBase> call = AppServices.getTopicApi().followTopic(req);
                call.enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        topic.setFollowed(1);
                        playClickFeedback(iv, R.drawable.ic_subscribe_hook);

                        EventBus.getDefault().post(topic);
                        analytics.recordCounter("topic_follow", analytics.singleLabel("topicId", topic.getTopicId()));
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
            }
        }
    }

    /**
     * The feedback message is "video_play_error_" followed by the id, so id 42 gives
     * "video_play_error_42". Type 3 is sent as it stands and the reply is ignored.
     */
    private void reportPlayError(String itemId) {
        FeedbackReq req = new FeedbackReq();
        String content = "video_play_error_" + itemId;
        req.setMessage(content);
        req.setType(3);

        ServiceCall<ResponseBase> call = AppServices.getMiscApi().submitFeedback(req);
        call.enqueue(new ServiceCallback<ResponseBase>() {
            @Override
            public void onResponse(final ServiceCall<ResponseBase> call, final ServiceResponse<ResponseBase> response) {
            }

            @Override
            public void onFailure(final ServiceCall<ResponseBase> call, final Throwable t) {
            }
        });

        analytics.recordCounter("video_play_error", analytics.singleLabel("videoId", itemId));
    }


    /**
     * Ignored once the screen is closing. Line breaks in the magazine name become spaces for the
     * one-line title. Without a transition, the story image is loaded as the cover here. A missing
     * or empty clip list sets up nothing more, so no clip plays.
     */
    private void onStoryLoaded(StoryInfo info) {
        if (info != null && !isActivityGone()) {
            storyInfo = info;
            tvTitle.setText(storyInfo.getMagazineName().replace('\n', ' '));

            if (transitionPosition == null) {
                ImageLoader.load(this, storyInfo.getStoryImageUrl(), ivCover);
            }

            if (storyInfo.getClipList() != null && !storyInfo.getClipList().isEmpty()) {
                clipCount = storyInfo.getClipList().size();
                progressBar.setCount(clipCount);
                loadCurrentClip();
            }
        }
    }

    /**
     * Reads the clip list of the story already loaded and stores the video on the clip the request
     * was made for.
     */
    private void onVideoDetailLoaded(final VideoDetailResp info, final int pageIndex) {
        if (info != null && !isActivityGone()) {
            StoryClipInfo clip = storyInfo.getClipList().get(pageIndex);
            clip.setVideoInfo(info.getVideoDetail());       // 保存 VideoInfo

            if (info.getVideoDetail() != null) {
                // Only the clip still on screen updates the panel. Its cover goes back to black,
                // and currentVideo switches to this video, which sharing, liking and resumeExVideo
                // then use.
                if (pageIndex == clipIndex) {
                    tvExVideoDuration.setText(info.getVideoDetail().getVideoDuration());
                    tvExVideoTitle.setText(info.getVideoDetail().getVideoName());

                    if (info.getVideoDetail().isFavorite()) {
                        ivExVideoLike.setImageResource(R.drawable.ic_daily_liked);
                    } else {
                        ivExVideoLike.setImageResource(R.drawable.ic_daily_like);
                    }
                    ivExVideoCover.setAlpha(1f);
                    ivExVideoCover.setImageResource(R.color.yt_color_black);
                    currentVideo = info.getVideoDetail();
                }
            }
        }
    }

    /**
     * Either argument may be null, which leaves that part unchanged. The adapter is created once
     * and reused across topic clips, and this.topicInfo follows the last non-null topic.
     */
    private void showTopicContent(TopicInfo topicInfo, List<VideoInfo> list) {
        if (isActivityGone()) return;      // 关闭后才到的回复 (Glide 不能再加载)
        if (topicAdapter == null) {
            topicAdapter = new TopicStoryAdapter();
            topicAdapter.setClickListener(this);
        }
        recyclerView.setAdapter(topicAdapter);

        if (topicInfo != null) {
            this.topicInfo = topicInfo;
            ImageLoader.load(this, this.topicInfo.getTopicCoverUrl(), ivTopicBg);
            topicAdapter.setTopic(this.topicInfo);
        }

        if (list != null) {
            topicAdapter.setVideos(list);
        }
    }

    /**
     * Past the last clip the index is pinned to clipCount - 1 and the end screen opens instead of
     * a load: with 3 clips, index 2 becomes 3, then 2 again, and goToEnd runs. maxClipIndex is
     * raised afterwards, so the watched count never goes past clipCount.
     */
    private void nextClip() {
        clipIndex++;
        if (clipIndex >= clipCount) {
            clipIndex = clipCount - 1;
            goToEnd(storyInfo);

        } else {
            loadCurrentClip();
        }

        if (clipIndex > maxClipIndex) {
            maxClipIndex = clipIndex;
        }

        analytics.recordCounter("story_next", null);
    }

    /**
     * On the first clip the index stays 0 and nothing reloads, so a left tap on clip 0 does not
     * restart it.
     */
    private void previousClip() {
        clipIndex--;
        if (clipIndex < 0) {
            clipIndex = 0;
        } else {
            loadCurrentClip();
        }

        analytics.recordCounter("story_prev", null);
    }

    /**
     * An index outside the list keeps the previous currentClip. Only the clip after this one is
     * preloaded, so the last clip preloads nothing.
     */
    private void loadCurrentClip() {
        if (isActivityGone()) {
            return;
        }

        // 获取当前需要播放的 clip 的信息
        if (clipIndex >= 0 && clipIndex < storyInfo.getClipList().size()) {
            currentClip = storyInfo.getClipList().get(clipIndex);
        }

        // 预加载下一段的缓存
        int next = clipIndex + 1;
        if (next >= 0 && next < storyInfo.getClipList().size()) {
            StoryClipInfo nexInfo = storyInfo.getClipList().get(next);
            if (nexInfo != null) {
                StoryCacheManager.getInstance().preload(nexInfo.getClipUrl(), 2);
            }
        }

        // Reset before the clip is read, so a clip with no entity leaves no panel, guide text or
        // saved video position from the clip before it.
        clipType = StoryClipInfo.TYPE_NONE;
        playbackPosition = 0;

        webView.setVisibility(View.GONE);
        rlExVideo.setVisibility(View.GONE);
        tvExtend.setVisibility(View.GONE);
        flTopic.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        if (currentClip != null) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoPlayUrl(currentClip.getClipUrl());
            StoryCacheInfo cache = StoryCacheManager.getInstance().getCache(currentClip.getClipUrl());
            // A complete cached file plays from its local path; a partial cache falls back to the
            // URL alone.
            if (cache != null && cache.complete) {
                videoInfo.setVideoPath(cache.path);
            }
            player.setVideoInfo(videoInfo, true);
            player.prepare();

            clipType = currentClip.getEntityType();
            if (clipType == StoryClipInfo.TYPE_VIDEO) {
                rlExVideo.setVisibility(View.VISIBLE);
                // A video entity id has the form "topicId,videoId", so "t1,v9" requests topic t1,
                // video v9. With fewer than two parts no detail is fetched, and currentVideo is
                // not updated for this clip.
                String[] ss = currentClip.getEntityId().split(",");
                if (ss != null && ss.length >= 2) {
                    loadVideoDetail(ss[0], ss[1], clipIndex);
                }

                tvExtend.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(currentClip.getGuideText())) {
                    tvExtend.setText(currentClip.getGuideText());
                } else {
                    tvExtend.setText("完整视频");
                }

            } else if (clipType == StoryClipInfo.TYPE_TOPIC) {
                flTopic.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                loadTopic(currentClip.getEntityId());

                tvExtend.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(currentClip.getGuideText())) {
                    tvExtend.setText(currentClip.getGuideText());
                } else {
                    tvExtend.setText("相关主题");
                }

            } else if (clipType == StoryClipInfo.TYPE_H5) {
                // The page's history is cleared once its first entry is recorded, in the client
                // set up by setupWebView.
                clearHistoryPending = true;
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(currentClip.getEntityId());

                tvExtend.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(currentClip.getGuideText())) {
                    tvExtend.setText(currentClip.getGuideText());
                } else {
                    tvExtend.setText("阅读");
                }
            }
        }
    }

    /**
     * With the warning still on and a mobile, non-Wi-Fi connection, the video stays stopped behind
     * the play button and the dialog asks first. Otherwise it is prepared from currentVideo, sent
     * once to any saved position, and the play-time clock for reportVideoPlay starts.
     */
    private void resumeExVideo() {
        if (AppContextHolder.showMobileTip && NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this)) {
            ivExVideoPlay.setVisibility(View.VISIBLE);
            showMobileDataDialog(this);
            return;
        }

        ivExVideoPlay.setVisibility(View.GONE);
        if (exVideoPlayer != null && currentVideo != null) {
            exVideoPlayer.setVideoInfo(currentVideo);
            exVideoPlayer.prepare();

            if (playbackPosition > 0) {
                exVideoPlayer.seekTo(playbackPosition);
                playbackPosition = 0;
            }

            videoStartTime = System.currentTimeMillis();
        }
    }


    /**
     * Stops the story player and opens the end screen with request 12; onActivityResult then
     * restarts or leaves depending on its result. Without story data, back handling runs instead.
     */
    private void goToEnd(StoryInfo story) {
        if (player != null) {
            player.stop();
        }

        if (story != null) {
            StoryEndActivity.startForResult(this, story.getMagazineId(), story.getMagazineName(), story.getStoryId(),
                    story.getStoryTitle(), story.getStoryImageUrl(), story.getMagazineLogo(), 12);
        } else {
            onBackPressed();
        }
    }

    //-------------- 拖动手势相关方法 -------------

    // Extend 区域消费触摸事件
    private boolean dispatchExtendTouch(MotionEvent event) {
        // Returns whether the open panel consumed the event. With the panel closed nothing is
        // dispatched and false comes back.
        if (extendShown) {
            return flExtend.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * With the panel open, it follows the finger downward only. With it closed, an upward drag
     * pauses the story and raises the panel by |y|: y = -300 on a 1920-tall screen puts it at
     * 1620. A closing drag hides the story controls past coverMargin and shrinks the cover.
     */
    private void onSwipeDrag(float x, float y, float downX) {
        if (isActivityGone()) {
            return;
        }

        if (extendShown) {
            if (y > 0) {
                flExtend.animate().x(0).y(y).rotation(0).setDuration(0).start();
            }
        } else {
            if (swipeVertical && y < 0) {
                player.pause();
                tvExtend.setVisibility(View.GONE);
                flExtend.animate().x(0).y(screenHeight + y).rotation(0).setDuration(0).start();

            } else if (swipeToClose && y > 0) {
                ivCover.setAlpha(1f);

                if (y > coverMargin) {
                    tvExtend.setVisibility(View.GONE);
                    llStory.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    player.pause();
                    flPlayer.setVisibility(View.INVISIBLE);

                    // Shrink progress is full at half the screen height: on a 1920-tall screen y =
                    // 480 gives 0.5, and y ≥ 960 gives 1. Scale moves linearly toward
                    // transitionScale, so 0.3 at progress 0.5 gives 1 - 0.7 × 0.5 = 0.65, and x
                    // also shifts by half the progress times the touch-down x.
                    float scale = y / screenHeight * 2;
                    if (scale > 1) scale = 1;

                    ivCover.animate()
                            .x(x + (downX * scale / 2))
                            .y(y)
                            .scaleX(1 - (1 - transitionScaleX) * scale)
                            .scaleY(1 - (1 - transitionScaleY) * scale)
                            .alpha(1f)
                            .setDuration(0)
                            .start();
                }
            }
        }
    }

    /**
     * The panel pivots on its bottom-left corner for rightward drags and its bottom-right for
     * leftward ones, tilting 30° at a full screen width: x = 270 on a 1080-wide screen gives 7.5°.
     * The full video pauses while dragged.
     */
    private void onSwipeHorizontal(float x, float y) {
        if (!isActivityGone() && extendShown && x != 0) {
            if (exVideoPlayer.isPlaying()) {
                exVideoPlayer.pause();
            }

            if (x >= 0) {
                flExtend.setPivotX(0);
                flExtend.setPivotY(screenHeight);
            } else {
                flExtend.setPivotX(screenWidth);
                flExtend.setPivotY(screenHeight);
            }

            float rt = 30.0f * (x / screenWidth);
            flExtend.animate().x(x).y(0).rotation(rt).setDuration(0).start();
        }
    }

    /**
     * A release is decisive past one fifth of the screen in the drag's direction or above velocity
     * 2500 that way. On a 1920-tall screen, pulling the open panel down 400 closes it, while 300
     * snaps it back unless it was flung.
     */
    private void onSwipeRelease(float x, float y, float vx, float vy) {
        if (isActivityGone()) {
            return;
        }

        if (extendShown) {
            if (swipeVertical) {
                if ((y > 0 && y > screenHeight / 5) || vy > 2500) {
                    flExtend.animate().y(screenHeight).setDuration(200).start();
                    setExtendShown(false);
                } else {
                    flExtend.animate().x(0).y(0).rotation(0).setDuration(200).start();
                }

            } else if (swipeHorizontal) {
                // Sideways flings send the panel off either side to 1.5 screen widths with a 40°
                // tilt and close it. A short drag snaps back and restarts the full video through
                // reset and play.
                if ((x > 0 && x > screenWidth / 5) || vx > 2500) {
                    flExtend.animate().x(screenWidth * 1.5f).rotation(40.0f).setDuration(200).start();
                    setExtendShown(false);
                } else if ((x < 0 && -x > screenWidth / 5) || -vx > 2500) {
                    flExtend.animate().x(-screenWidth * 1.5f).rotation(-40.0f).setDuration(200).start();
                    setExtendShown(false);
                } else {
                    exVideoPlayer.reset();
                    exVideoPlayer.play();
                    flExtend.animate().x(0).y(0).rotation(0).setDuration(200).start();
                }
            }

        } else {
            // With the panel closed, an upward pull past a fifth of the height opens it. Otherwise
            // the story player restarts through reset, the guide text returns and the panel slides
            // back down.
            if (swipeVertical) {
                if ((y < 0 && -y > screenHeight / 5) || -vy > 2500) {
                    flExtend.animate().x(0).y(0).rotation(0).setDuration(200).start();
                    setExtendShown(true);

                } else {
                    player.reset();
                    player.play();
                    tvExtend.setVisibility(View.VISIBLE);
                    flExtend.animate().y(screenHeight).setDuration(200).start();
                }

            } else if (swipeToClose) {

                // Pull-to-close uses a lower bar of one eighth of the height, 240 on a 1920
                // screen. With an entry rectangle the cover shrinks back into it over 400 ms, its
                // y offset by statusBarHeight, and MSG_FINISH closes the screen as that ends.
                if ((y > 0 && y > screenHeight / 8) || vy > 2500) {
                    if (transitionPosition != null) {
                        ivCover.animate()
                                .x(transitionPosition.x)
                                .y(transitionPosition.y + statusBarHeight)
                                .scaleX(transitionScaleX)
                                .scaleY(transitionScaleY)
                                .setDuration(400)
                                .start();

                        handler.sendEmptyMessageDelayed(MSG_FINISH, 400);

                    } else {
                        finish();
                    }

                } else {
                    // Below the bar the cover grows back to full size and the story player is
                    // prepared again, with a reset 600 ms later. The story controls return, and
                    // the guide text returns only for clips that have a panel.
                    ivCover.animate()
                            .x(0)
                            .y(0)
                            .scaleX(1)
                            .scaleY(1)
                            .alpha(1f)      // 确保不透明
                            .setDuration(400)
                            .start();

                    handler.sendEmptyMessageDelayed(MSG_RESUME_PLAYER, 600);
                    flPlayer.setVisibility(View.VISIBLE);
                    player.prepare();
                    llStory.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (clipType == StoryClipInfo.TYPE_VIDEO || clipType == StoryClipInfo.TYPE_TOPIC || clipType == StoryClipInfo.TYPE_H5) {
                        tvExtend.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The single place that flips extendShown and swaps which player runs; callers start the
     * panel's slide themselves before calling it. Orientation is recorded as portrait on both
     * paths.
     */
    private void setExtendShown(boolean extendShown) {
        this.extendShown = extendShown;
        orientation = Configuration.ORIENTATION_PORTRAIT;

        // Opening hides the story controls and pauses the story player. For a video clip it also
        // starts the full video and shows its controls.
        if (extendShown) {
            llStory.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvExtend.setVisibility(View.GONE);
            player.pause();

            if (clipType == StoryClipInfo.TYPE_VIDEO) {
                resumeExVideo();
                if (exVideoPlayer != null && exVideoPlayer.getController() != null) {
                    exVideoPlayer.getController().show();
                }
            }

            analytics.recordCounter("story_more", null);
        } else {
            llStory.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tvExtend.setVisibility(View.VISIBLE);

            // Closing saves where the full video stopped, or 0 if it ended, for the next opening.
            // It then stops the video and reports the time watched.
            if (exVideoPlayer != null) {
                if (!exVideoPlayer.isEnded()) {
                    playbackPosition = exVideoPlayer.getCurrentPosition();      // 下次继续播放
                } else {
                    playbackPosition = 0;
                }
                exVideoPlayer.stop();
                reportVideoPlay(currentVideo);          // 关闭视频时上报播放时长
            }

            // After the activity has been in the background the story player's reset waits 600 ms;
            // otherwise it resets at once.
            if (activityStopped) {
                handler.sendEmptyMessageDelayed(MSG_RESUME_PLAYER, 600);
            } else {
                player.reset();
            }

            // An H5 page is reloaded on close, so the next opening shows a freshly loaded page.
            if (clipType == StoryClipInfo.TYPE_H5) {
                webView.reload();
            }

            player.play();      // 重置暂停状态
            handler.sendEmptyMessageDelayed(MSG_RESET_EXTEND, 200);     // 关闭动画之后在更新extend位置
        }
    }

    /**
     * Keeps the orientation field and the full-video controller in step with the screen. While
     * swipe is hidden in landscape, the controller's own swipe handling takes over.
     */
    private void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {      // 横屏模式下隐藏swipe layout
            swipe.setVisibility(View.GONE);
            if (exVideoPlayer != null && exVideoPlayer.getController() != null) {
                exVideoPlayer.getController().setOrientation(Configuration.ORIENTATION_LANDSCAPE);
                exVideoPlayer.getController().setEnableSwipe(true);
            }
        } else {
            swipe.setVisibility(View.VISIBLE);
            if (exVideoPlayer != null && exVideoPlayer.getController() != null) {
                exVideoPlayer.getController().setOrientation(Configuration.ORIENTATION_PORTRAIT);
                exVideoPlayer.getController().setEnableSwipe(false);
            }
        }
    }

    // ------------------- 分享 & 保存 --------------------

    private void shareStory() {
        // Shares the story with a 120 px centered thumbnail of its image. ShareActivity returns
        // with request 10, where the download choice is handled.
        if (storyInfo != null) {
            ShareContent content = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(), storyInfo.getMagazineName(),
                    storyInfo.getMagazineId(),
                    storyInfo.getStoryTitle(),
                    storyInfo.getStoryId(),
                    ImageUrlUtil.centeredThumbnailUrl(storyInfo.getStoryImageUrl(), 120), "all", 0);
            ShareActivity.start(this, content, 10);
        }
    }

    /**
     * Shares the current full video as TYPE_VIDEO. When the app config is loaded, its
     * videoShareTitle and videoShareSubtitle replace the title and description; optString gives an
     * empty string for a missing key. The result returns with request 11.
     */
    private void shareVideo() {
        if (currentVideo != null) {
            ShareContent content = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(), currentVideo.getTopicName(), currentVideo.getTopicId(),
                    currentVideo.getVideoName(), currentVideo.getVideoId(), ImageUrlUtil.centeredThumbnailUrl(currentVideo.getVideoCoverUrl(), 120), "all", ShareContent.TYPE_VIDEO);

            JSONObject tempConfig = AppInitializer.getConfig();
            if (tempConfig != null) {
                content.setTitle(tempConfig.optString("videoShareTitle"));
                content.setDescription(tempConfig.optString("videoShareSubtitle"));
            }

            ShareActivity.start(this, content, 11);
        }
    }

    /**
     * Downloads the watermarked clip under the built story title and stores the download id in the
     * "cache" preferences; the spinner stays until onStoryDownloaded. A clip already cached only
     * gets a toast, and the counter is recorded either way.
     */
    private void downloadStory() {
        if (currentClip != null && !isClipCached()) {
            long downloadId = DownloadHelper.download(this, buildWatermarkUrl(currentClip.getClipUrl()), buildStoryTitle(), 1);
            AppInitializer.editPreferences("cache").putLong("STORY_DOWNLOAD_ID", downloadId).apply();

            pbDownload.setVisibility(View.VISIBLE);
            ToastUtil.show(this, "开始下载");
        } else {
            ToastUtil.show(this, "已下载成功");
        }


        analytics.recordCounter("story_download", null);
    }

    /**
     * Shows the guide on the first story ever opened and clears "story_guide" at once, so it does
     * not appear again even if this screen closes early.
     */
    private void showGuideIfFirstTime() {
        boolean showGuide = AppInitializer.getPreferences("setting").getBoolean("story_guide", true);
        if (showGuide) {
            AppInitializer.editPreferences("setting").putBoolean("story_guide", false).apply();
            ivGuide.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 根据指定宽高和坐标显示动画，by为true时进入，false时退出
     */
    private void animateCover(final PositionBean pos, final boolean by, final View view, final Runnable action) {
        // Scales are the target rectangle's size over the view's current size: a 270×480 rectangle
        // over a 1080×1920 view gives 0.25 each. Entry animates from the rectangle to (0, 0) at
        // scale 1, and exit runs the same values the other way. All four animators run together
        // for 600 ms.
        float scaleX = (float) pos.width / view.getWidth();
        float scaleY = (float) pos.height / view.getHeight();
        float[] x_img = {pos.x, 0};
        float[] y_img = {pos.y, 0};
        float[] sx_img = {scaleX, 1};
        float[] sy_img = {scaleY, 1};

        // 变换画廊图片的锚点默认为View中心(即为(0.5,0.5))而不是(0,0)
        view.setPivotX(0);
        view.setPivotY(0);

        // Only the entry records the scale, which the pull-to-close gesture later reuses as its
        // target.
        if (by) {
            transitionScaleX = scaleX;
            transitionScaleY = scaleY;
        }

        // translationX 和 translationY 属性
        Animator trans_x = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, by ? x_img[0] : x_img[1], by ? x_img[1] : x_img[0]);
        Animator trans_y = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, by ? y_img[0] : y_img[1], by ? y_img[1] : y_img[0]);
        Animator scale_x = ObjectAnimator.ofFloat(view, View.SCALE_X, by ? sx_img[0] : sx_img[1], by ? sx_img[1] : sx_img[0]);
        Animator scale_y = ObjectAnimator.ofFloat(view, View.SCALE_Y, by ? sy_img[0] : sy_img[1], by ? sy_img[1] : sy_img[0]);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(trans_x, trans_y, scale_x, scale_y);
        set.setDuration(600);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);

                // The player area turns black when the animation ends, in either direction, and
                // then the optional action runs.
                flPlayer.setBackgroundResource(R.color.yt_color_black);
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                if (coverStartTime != 0) {
                    coverStartTime = System.currentTimeMillis();
                }
            }
        });

        set.setInterpolator(new EaseInterpolator());
        set.start();
    }
}
