/*
 * Runs a full-screen, continuous video feed: suggested videos are fetched from the video API into
 * a queue and played one after another in a VideoPlayer. Each finished or skipped video becomes a
 * feedback record that is sent along with the next suggestion request. Control arrives from player
 * callbacks (completion, next, status), from clicks, from a connectivity receiver, and from a
 * Handler that runs delayed steps such as the 10-second play report and the 200 ms advance after
 * completion. On a non-WiFi network, playback waits behind a confirmation dialog until the user
 * accepts, which clears a static flag for the rest of the process. currentVideo is the shared
 * pointer that reporting, liking, subscribing and topic events read at the moment they run.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import app.service.ServiceCall;
import app.service.ServiceResponse;
import app.service.ServiceCallback;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.TvFeedbackInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.TopicOpReq;
import com.jalmenia.service.entity.request.TvReq;
import com.jalmenia.service.entity.request.VideoOpReq;
import com.jalmenia.service.entity.response.TvListResp;
import app.clock.AppServices;
import com.jalmenia.briterio.util.NetworkUtils;
import com.jalmenia.briterio.R;
import app.api.VideoApi;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.player.PlayerCallbacks;
import com.jalmenia.briterio.player.VideoPlayer;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoTvActivity extends BaseActivity implements View.OnClickListener, PlayerCallbacks.CompletionListener, PlayerCallbacks.NextListener, PlayerCallbacks.OrientationListener, PlayerCallbacks.SeekListener, PlayerCallbacks.StatusListener {
    /**
     * The handler compares msg.what against these four codes in turn, so each code must differ
     * from the others for every message to reach its own branch.
     */
    private static final int MSG_REPORT_PLAY = nextRequestCode();
    private static final int MSG_PLAY_VIDEO = nextRequestCode();
    private static final int MSG_NEXT_VIDEO = nextRequestCode();
    private static final int MSG_PLAYER_START = nextRequestCode();

    /**
     * Static, so once the user chooses to continue on mobile data, later playback and later
     * instances of this screen skip the warning.
     */
    private static boolean warnOnMobileData = true;
    /**
     * Static, so the launch throttle spans separate callers; launch updates it only when it
     * actually starts the activity.
     */
    private static long lastLaunchTime = 0;

    @BindView(R.id.video_player)
    protected VideoPlayer videoPlayer;
    @BindView(R.id.video_iv_play)
    protected ImageView ivPlay;
    @BindView(R.id.video_ll_error)
    protected LinearLayout llError;
    @BindView(R.id.video_tv_tips)
    protected TextView tvTips;
    @BindView(R.id.video_tv_finish)
    protected TextView tvFinish;
    @BindView(R.id.video_tv_retry)
    protected TextView tvRetry;

    private VideoApi apiService;

    private VideoInfo currentVideo;
    /**
     * Upcoming videos, head first; playNextVideo removes index 0 and hands the new head to the
     * player as its next video.
     */
    private List<VideoInfo> playQueue = new ArrayList<>();
    /**
     * Feedback records waiting for the next suggestion request; fetchSuggestions empties this list
     * into each request it sends.
     */
    private List<TvFeedbackInfo> feedbackList = new ArrayList<>();

    private CustomDialog networkDialog;
    private long playStartTime;
    private long playEndTime;
    private long videoDuration;
    /**
     * The video object most recently recorded, so recordFeedback skips a second record for the
     * same object, for example when onStop is followed by playNextVideo.
     */
    private VideoInfo lastFeedbackVideo;

    public static void launch(Activity activity) {
        if (!isLaunchedRecently()) {
            lastLaunchTime = System.currentTimeMillis();
            activity.startActivity(new Intent(activity, VideoTvActivity.class));
        }
    }

    // Guards against launching the screen twice within 1.5 seconds.
    private static boolean isLaunchedRecently() {
        // Example: with lastLaunchTime 10000 and now 10900 the gap is 900, under 1500, so launch
        // does nothing. Math.abs also makes a small backwards clock jump count as recent.
        return Math.abs(System.currentTimeMillis() - lastLaunchTime) < 1500;
    }

    /**
     * Delayed steps posted from player callbacks run here as UI work; onDestroy removes all
     * pending messages.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REPORT_PLAY) {
                reportVideoPlay();
            } else if (msg.what == MSG_PLAY_VIDEO) {
                playVideo(currentVideo);
            } else if (msg.what == MSG_NEXT_VIDEO) {
                playNextVideo();
            } else if (msg.what == MSG_PLAYER_START) {
                // onDestroy nulls the player field, so a resume message that is already being
                // handled must check it.
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tv);
        ButterKnife.bind(this);
        apiService = AppServices.getVideoApi();
        initPlayer();
        // true makes the first response start playback at once instead of only queuing videos.
        fetchSuggestions(true);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; the receiver pauses or resumes playback
        // as the active network changes.
        registerReceiver(networkReceiver, mFilter);
        MobclickAgent.onEvent(getApplicationContext(), "video_tv_launch");
    }

    @Override
    protected void onStart() {
        super.onStart();
        analytics.recordStart("page_tv", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        analytics.recordEnd("page_tv", null);
        // Leaving the screen counts as the end of viewing for the current video, and the refetch
        // sends the collected feedback without starting playback.
        recordFeedback(currentVideo);
        fetchSuggestions(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkDialog != null) {
            if (networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            networkDialog = null;
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.release();
            videoPlayer = null;
        }
        // Without this, pending report, advance and resume messages could run after the player is
        // released and its field is null.
        messageHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
    }

    @OnClick({R.id.video_iv_play, R.id.video_tv_finish, R.id.video_tv_retry})
    @Override
    public void onClick(View v) {
        // Branches for ids other than the three in @OnClick run only when this activity is set as
        // the click listener of those views.
        if (v.getId() == R.id.video_iv_play) {
            ivPlay.setVisibility(View.GONE);
            playVideo(currentVideo);
        } else if (v.getId() == R.id.mc_iv_like) {
            if (currentVideo != null) {
                toggleLike(currentVideo);
            }
        } else if (v.getId() == R.id.player_iv_subscribe) {
            if (v instanceof ImageView && currentVideo != null) {
                // The follow state is read at click time, and toggleSubscribe uses it to choose
                // between follow and unfollow.
                toggleSubscribe((ImageView) v, currentVideo.getTopicId(), currentVideo.getFollowed());
            }
        } else if (v.getId() == R.id.video_tv_finish || v.getId() == R.id.player_iv_back) {
            finish();
        } else if (v.getId() == R.id.video_tv_retry) {
            playNextVideo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player's controller sees the key first; the default activity handling runs only when
        // there is no player or controller, or when the controller does not consume the key.
        return videoPlayer == null || videoPlayer.getController() == null || !videoPlayer.getController().handleKeyDown(keyCode, event) ? super.onKeyDown(keyCode, event) : true;
    }

    @Override
    public void onCompletion(VideoPlayer player) {
        // The advance is posted with a 200 ms delay rather than called directly inside the
        // completion callback.
        messageHandler.sendEmptyMessageDelayed(MSG_NEXT_VIDEO, 200);
    }

    @Override
    public void onNext(VideoPlayer player) {
        playNextVideo();
    }

    @Override
    public void onVideoSizeChanged(VideoPlayer player, int videoWidth, int videoHeight) {
    }

    @Override
    public void onSeekComplete(VideoPlayer player) {
    }

    @Override
    public void onStatusChanged(VideoPlayer player, int status) {
        // Status is handled by number: 0 starts play and hides the error panel, 1 stores the
        // duration used for dwell ratios and hides the play icon and error panel, 2 and 3 show the
        // error panel, and anything else is ignored.
        switch (status) {
            case 0:
                videoPlayer.play();
                llError.setBackgroundResource(0);
                llError.setVisibility(View.GONE);
                break;
            case 1:
                videoDuration = videoPlayer.getDuration();
                ivPlay.setVisibility(View.GONE);
                llError.setBackgroundResource(0);
                llError.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                showError();
                break;
            default:
                break;
        }
    }

    private void initPlayer() {
        // Hides the status and navigation bars; the sticky immersive flag lets them reappear
        // briefly on a swipe and then hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        videoPlayer.setType(2);
        videoPlayer.setActivity(this);
        videoPlayer.setPlayerCallbacks(this, this, this, this, this, null);
    }

    private void fetchSuggestions(final boolean autoPlay) {
        // The feedback is moved into a fresh list and the shared list is cleared before sending,
        // so each record goes out with one request only and new records start accumulating at
        // once.
        List<TvFeedbackInfo> fb = new ArrayList<>();
        if (!feedbackList.isEmpty()) {
            fb.addAll(feedbackList);
            feedbackList.clear();
        }
        TvReq req = new TvReq();
        req.setFeedbackList(fb);
        apiService.listTvVideos(req).enqueue(new ToastResponseHandler<TvListResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<TvListResp> response) {
                // A null payload leaves the queue unchanged; the failure and finish callbacks do
                // nothing.
                if (response.getData() != null) {
                    enqueueVideos(response.getData().getSuggestVideoList(), autoPlay);
                }
            }

            @Override
            protected void onFailure() {
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    private void enqueueVideos(List<VideoInfo> list, final boolean autoPlay) {
        // The response can arrive after the activity is destroyed, when videoPlayer is already
        // null, so the results are dropped in that case.
        if (list != null && !isActivityDestroyed()) {
            playQueue.addAll(list);
            // With autoPlay false the new videos are only queued, and the head is handed to the
            // player as its upcoming video.
            if (autoPlay) {
                playNextVideo();
            } else if (!playQueue.isEmpty()) {
                videoPlayer.setNextVideo(playQueue.get(0));
            }
        }
    }

    /**
     * Trace with queue [A, B]: A becomes currentVideo and plays, then B is set as the player's
     * next video. With [A] alone, A plays and the now-empty queue triggers a non-autoplay fetch.
     * With an empty queue nothing plays and only a fetch is sent.
     */
    private void playNextVideo() {
        // The outgoing video is recorded before currentVideo is replaced, so its dwell ratio uses
        // the start time of its own play.
        recordFeedback(currentVideo);
        if (!playQueue.isEmpty()) {
            currentVideo = playQueue.remove(0);
            playVideo(currentVideo);
        }
        if (playQueue.isEmpty()) {
            fetchSuggestions(false);
        } else {
            videoPlayer.setNextVideo(playQueue.get(0));
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        private int networkType;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // With no active network, or one that is not available, nothing changes.
                if (info != null && info.isAvailable()) {
                    networkType = info.getType();
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        // On WiFi the current video restarts only when the player is neither
                        // playing nor preparing, so a running video is not interrupted.
                        if (videoPlayer != null && !videoPlayer.isPlaying() && !videoPlayer.isPreparing()) {
                            playVideo(currentVideo);
                        }
                    } else if (warnOnMobileData) {
                        if (videoPlayer != null) {
                            videoPlayer.pause();
                        }
                        ivPlay.setVisibility(View.VISIBLE);
                        showMobileDataDialog();
                    }
                }
            }
        }
    };

    private void playVideo(VideoInfo videoInfo) {
        if (videoInfo != null && videoPlayer != null) {
            // An active playback is stopped before the mobile-data check, so on mobile data the
            // screen ends up stopped behind the dialog.
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
            // The gate needs a network that is available and is not WiFi; with no network at all,
            // play goes ahead.
            if (warnOnMobileData && NetworkUtils.isNetworkAvailable(this) && !NetworkUtils.isWifi(this)) {
                ivPlay.setVisibility(View.VISIBLE);
                showMobileDataDialog();
            } else {
                videoPlayer.setVideoInfo(videoInfo);
                videoPlayer.play();
                // playStartTime is the base that recordFeedback uses for the dwell ratio.
                playStartTime = System.currentTimeMillis();
                postTopicEvent();
                if (videoPlayer.getController() != null) {
                    // The like state shown by the controller comes from getFavorite on the video,
                    // which toggleLike updates on success.
                    videoPlayer.getController().setLike(videoInfo.getFavorite() == 1);
                }
                // The play is reported 10 s after start; reportVideoPlay reads currentVideo when
                // it runs, not this videoInfo. A pending report from an earlier start is dropped.
                messageHandler.removeMessages(MSG_REPORT_PLAY);
                messageHandler.sendEmptyMessageDelayed(MSG_REPORT_PLAY, 10000);
            }
        }
    }

    private void postTopicEvent() {
        // The topic of currentVideo goes both to the controller and to EventBus subscribers;
        // follow changes send it again so both show the new state.
        if (currentVideo != null) {
            TopicInfo topic = new TopicInfo();
            topic.setTopicName(currentVideo.getTopicName());
            topic.setTopicId(currentVideo.getTopicId());
            topic.setFollowed(currentVideo.getFollowed());
            if (videoPlayer.getController() != null) {
                videoPlayer.getController().setTopic(topic);
            }
            EventBus.getDefault().post(topic);
        }
    }

    private void recordFeedback(VideoInfo videoInfo) {
        // The comparison with lastFeedbackVideo is by object identity, not equality.
        if (videoInfo != null && videoInfo != lastFeedbackVideo) {
            lastFeedbackVideo = videoInfo;
            playEndTime = System.currentTimeMillis();
            TvFeedbackInfo info = new TvFeedbackInfo(videoInfo);
            if (videoDuration > 0) {
                // Elapsed wall-clock time divided by the player's duration; for example, 30000
                // elapsed with videoDuration 60000 gives 0.5. The 1.0f forces floating-point
                // division, and with videoDuration 0 the record is sent without a ratio.
                double dwellRatio = (playEndTime - playStartTime) * 1.0f / videoDuration;
                info.setDwellRatio(dwellRatio);
            }
            feedbackList.add(info);
        }
    }

    private void reportVideoPlay() {
        // Reads currentVideo when the delayed message fires; the server reply is ignored on both
        // success and failure.
        if (currentVideo != null) {
            VideoOpReq req = new VideoOpReq();
            req.setTopicId(currentVideo.getTopicId());
            req.setVideoId(currentVideo.getVideoId());
            req.setUuid(currentVideo.getUuid());
            apiService.playVideo(req).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                }
            });
            // The played video is also posted on EventBus and counted in analytics, whether or not
            // the request succeeds.
            EventBus.getDefault().post(currentVideo);
            MobclickAgent.onEvent(getApplicationContext(), "video_play");
        }
    }

    private void toggleSubscribe(final ImageView iv, String topicId, final int isFollowed) {
        TopicOpReq req = new TopicOpReq(topicId);
        // A value of 1 means followed here, so the call unfollows; any other value follows.
        if (isFollowed == 1) {
            AppServices.getTopicApi().unfollowTopic(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    // Success updates whatever currentVideo is when the response arrives, sends
                    // the topic again and swaps the icon through playClickFeedback.
                    if (currentVideo != null) {
                        currentVideo.setFollowed(0);
                        postTopicEvent();
                    }
                    playClickFeedback(iv, R.drawable.ic_subscribe);
                }

                @Override
                protected void onFailure() {
                }

                @Override
                protected void onFinish() {
                }
            });
        } else {
            AppServices.getTopicApi().followTopic(req).enqueue(new ToastResponseHandler(this) {
                @Override
                protected void onSuccess(ResponseBase response) {
                    if (currentVideo != null) {
                        currentVideo.setFollowed(1);
                        postTopicEvent();
                    }
                    playClickFeedback(iv, R.drawable.ic_subscribe_hook);
                }

                @Override
                protected void onFailure() {
                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }

    private void toggleLike(final VideoInfo videoInfo) {
        if (videoInfo != null) {
            VideoOpReq req = new VideoOpReq();
            req.setVideoId(videoInfo.getVideoId());
            req.setUuid(videoInfo.getUuid());
            req.setTopicId(videoInfo.getTopicId());
            // Success flips the flag on the same VideoInfo object that playVideo later reads to
            // set the controller's like state.
            if (videoInfo.isFavorite()) {
                apiService.unfavorVideo(req).enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        videoInfo.setFavorite(0);
                        analytics.recordCounter("video_unlike", analytics.singleLabel("videoId", videoInfo.getVideoId()));
                    }

                    @Override
                    protected void onFailure() {
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
            } else {
                apiService.favorVideo(req).enqueue(new ToastResponseHandler(this) {
                    @Override
                    protected void onSuccess(ResponseBase response) {
                        videoInfo.setFavorite(1);
                        analytics.recordCounter("video_like", analytics.singleLabel("videoId", videoInfo.getVideoId()));
                    }

                    @Override
                    protected void onFailure() {
                    }

                    @Override
                    protected void onFinish() {
                    }
                });
            }
        }
    }

    private void showError() {
        if (videoPlayer != null) {
            // Stops the player, then shows the error panel with its background; status 0 and 1
            // clear both again.
            videoPlayer.stop();
        }
        llError.setBackgroundResource(R.drawable.bg_video_error);
        llError.setVisibility(View.VISIBLE);
    }

    private void showMobileDataDialog() {
        // The dialog is built once and reused. The left button has no listener; the right one
        // turns off the warning for the whole process and plays the current video.
        if (networkDialog == null) {
            networkDialog = new CustomDialog.Builder(this).setTitle("网络提示").setMessage("您当前正在使用移动网络，继续播放将消耗流量").setLeftButton("停止播放", null).setRightButton("继续播放", new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    warnOnMobileData = false;
                    ivPlay.setVisibility(View.GONE);
                    playVideo(currentVideo);
                }
            }).create();
        }
        // Repeated triggers, such as connectivity broadcasts and playVideo calls, do not show the
        // dialog a second time while it is already open.
        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }
}
