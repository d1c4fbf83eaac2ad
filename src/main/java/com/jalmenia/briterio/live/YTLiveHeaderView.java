/*
 * Shows the header of a live or replayed stream: host avatar and name, a status-and-duration line,
 * network speed, and follow and report buttons. setLiveInfo loads the host profile asynchronously
 * and calls refreshHeader, which fills the header from liveInfo and, for a live stream, starts
 * durationHandler. Each tick redraws the elapsed time from server time and schedules the next tick
 * one second later. The handlers are created on attach and emptied and dropped on detach.
 * setFragment must come before any close or report click, since both reach the activity through
 * the fragment.
 */
package com.jalmenia.briterio.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.LiveInfo;
import com.jalmenia.service.entity.bean.UserInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.LiveReportReq;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseSoundFragment;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.location.LocationManager;
import com.jalmenia.briterio.util.GeoDistanceUtil;
import com.jalmenia.briterio.util.YTTimeUtil;

import app.clock.AppServices;

import app.model.LocationInfo;

import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

import com.jalmenia.briterio.util.ToastUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.Date;

public class YTLiveHeaderView extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.live_btn_close)
    protected ImageView mBtnClose;

    @BindView(R.id.live_iv_avatar)
    protected ImageView mAvatar;

    @BindView(R.id.live_tv_title)
    protected TextView mTitleView;

    @BindView(R.id.live_tv_duration)
    protected TextView mDurationView;

    @BindView(R.id.live_tv_speed)
    protected TextView mSpeedView;

    @BindView(R.id.live_tv_follow)
    protected TextView mBtnFollow;

    @BindView(R.id.live_btn_report)
    protected ImageView mBtnReport;

    private BaseSoundFragment fragment;
    /**
     * When set, refreshHeader does nothing and the report button takes its id ahead of liveInfo's.
     */
    private VideoInfo videoInfo;
    private LiveInfo liveInfo;
    /**
     * Chooses between a ticking duration and a fixed start date with distance in refreshHeader.
     */
    private boolean isLive;
    /**
     * Host id, copied from liveInfo in refreshHeader and passed to the follow click.
     */
    private String userId;
    private boolean isFinished = false;
    /**
     * Label drawn in front of the elapsed time on each tick.
     */
    private String liveStatus;
    private Handler liveTimeHandler;
    private Date startDate;
    private String lastTimeString;

    public YTLiveHeaderView(Context context) {
        super(context);
        initView();
    }

    public YTLiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_header, this);
        ButterKnife.bind(this);
        // Placeholder shown until a live status or a start date replaces it.
        mDurationView.setText("调整姿势 直播马上开始");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The field initializer already made one at construction, so this builds a new handler
        // only after a detach has dropped it.
        if (durationHandler == null) {
            durationHandler = new Handler() {
                public void handleMessage(Message msg) {

                    if (msg.what == 100) {
                        if (liveInfo != null && !isFinished) {
                            // Server time and getStartTime are both treated as seconds: the
                            // difference is multiplied by 1000 before formatting, so 1060 minus
                            // 1000 becomes 60000 ms.
                            long endTimeLong = AppServices.getServiceContext().currentServerTime();

                            String timeString = YTTimeUtil.formatTime((endTimeLong - liveInfo.getStartTime()) * 1000, YTTimeUtil
                                    .minuteSecondFormat);

                            mDurationView.setText(liveStatus + " " + timeString);
                            // Each handled tick posts the next, so one chain runs until liveInfo
                            // is null or isFinished is true.
                            sendEmptyMessageDelayed(100, 1000);
                        }
                    }
                }
            };
        }

        if (liveTimeHandler == null) {
            liveTimeHandler = new Handler() {
                public void handleMessage(Message msg) {
                    Date endDate = new Date();
                    String timeString = YTTimeUtil.minuteSecondFormat.format(YTTimeUtil.elapsedTime(startDate, endDate, YTTimeUtil
                            .TimeUnit.MSEC));
                    mDurationView.setText("直播中 " + timeString);
                    lastTimeString = timeString;
                    sendEmptyMessageDelayed(0, 1000);
                }
            };
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (durationHandler != null) {
            // Removing every pending message stops the tick chain, and nulling lets the next
            // attach build fresh handlers.
            durationHandler.removeCallbacksAndMessages(null);
            durationHandler = null;
        }

        if (liveTimeHandler != null) {
            liveTimeHandler.removeCallbacksAndMessages(null);
            liveTimeHandler = null;
        }
    }

    @Override
    @OnClick({R.id.live_btn_report, R.id.live_btn_close, R.id.live_iv_avatar, R.id.live_tv_follow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_btn_close:
                if (!isFinished) {
                    fragment.getActivity().onBackPressed();
                }
                break;
            case R.id.live_iv_avatar:
                if (fragment != null && fragment.isResumed()) {
                }
                break;

            case R.id.live_tv_follow:
                onFollowClick(userId);
                break;

            case R.id.live_btn_report:
                // A video's id wins over the live stream's; with neither set, no sheet is shown.
                final String contentId;

                if (videoInfo != null) {
                    contentId = videoInfo.getVideoId();
                } else if (liveInfo != null) {
                    contentId = liveInfo.getVideoId();
                } else {
                    contentId = null;
                }
                if (contentId != null) {
                    // Two sheets in a row: the first offers only the report action, the second
                    // offers the four reasons.
                    new YTActionSheet(fragment.getActivity()).setActions(new String[]{"举报"}, new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int index, boolean isCheck) {

                            new YTActionSheet(fragment.getActivity()).setActions(new String[]{"广告欺诈", "淫秽色情", "反动政治", "其他内容"}, new Listeners.ButtonListener() {
                                @Override
                                public void onButtonClick(int index, boolean isCheck) {
                                    // Reason indexes 0 to 3 go to the service as types 1 to 4, so
                                    // the third reason sends 3.
                                    reportLive(contentId, (index + 1));
                                }
                            }, YTActionSheet.Type.Normal).show();
                        }
                    }, YTActionSheet.Type.Warning).show();
                }


                break;
        }
    }

    /**
     * Handles only message 100 and draws the duration; other messages are ignored.
     */
    private Handler durationHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (liveInfo != null && !isFinished) {
                    long endTimeLong = AppServices.getServiceContext().currentServerTime();

                    String timeString = YTTimeUtil.formatTime((endTimeLong - liveInfo.getStartTime()) * 1000, YTTimeUtil
                            .minuteSecondFormat);

                    mDurationView.setText(liveStatus + " " + timeString);
                    sendEmptyMessageDelayed(100, 1000);
                }
            }
        }
    };

    public void setFragment(BaseSoundFragment fragment) {
        // Follow and report become visible here; the report click opens its sheets on this
        // fragment's activity.
        mBtnFollow.setVisibility(VISIBLE);
        mBtnReport.setVisibility(VISIBLE);
        this.fragment = fragment;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        if (videoInfo != null) {
            refreshHeader();
        }
    }

    public void setLiveInfo(LiveInfo info, boolean isLive) {
        this.liveInfo = info;
        this.isLive = isLive;
        if (info != null) {
            // The profile request is sent before refreshHeader runs, but its answer comes through
            // a callback, so updateFollowState can later override the follow visibility that
            // refreshHeader sets.
            loadUserInfo(info.getHostId());
            refreshHeader();
        }
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
        // Only a live header with an active handler and a non-empty status restarts the ticks.
        if (isLive && durationHandler != null) {
            if (!TextUtils.isEmpty(this.liveStatus)) {

                // Each handled tick posts another, so the pending one is removed first to keep a
                // single one-second chain instead of two.
                durationHandler.removeMessages(100);
                durationHandler.sendEmptyMessage(100);
            }
        }
    }

    public void setSpeed(float speed) {
        if (mSpeedView.getVisibility() == View.GONE) {
            // Revealed on the first speed update if the layout had it gone.
            mSpeedView.setVisibility(VISIBLE);
        }
        // The cast truncates, so 45.9 shows as 45KB/s.
        mSpeedView.setText((int) speed + "KB/s");

        mSpeedView.setTextColor(speedColor(speed));
    }

    public void setControlsHidden(boolean hidden) {
        // Hides only close and report; follow visibility is left as is.
        if (hidden) {
            mBtnClose.setVisibility(View.GONE);
            mBtnReport.setVisibility(View.GONE);
        } else {
            mBtnClose.setVisibility(View.VISIBLE);
            mBtnReport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts when videoInfo is null. The avatar, name and userId are the host's, from liveInfo.
     */
    private void refreshHeader() {
        if (videoInfo == null && liveInfo != null) {
            ImageLoader.loadWithTransformation(getContext(), liveInfo.getHostPicUrl(), mAvatar, new
                    CropCircleTransformation(getContext()));
            mTitleView.setText(liveInfo.getHostName());
            userId = liveInfo.getHostId();
            // The follow button is hidden when the host is the signed-in user.
            if (TextUtils.equals(userId, User.getInstance().getUserId())) {
                mBtnFollow.setVisibility(View.GONE);
            } else {
                mBtnFollow.setVisibility(View.VISIBLE);
            }

            String distanceString = "";

            LocationInfo locationInfo = LocationManager.getInstance().getLocation();

            if (locationInfo != null) {
                distanceString = GeoDistanceUtil.formatDistance(liveInfo.getLatitude(), liveInfo.getLongitude(), locationInfo
                        .getLatitudeText(), locationInfo.getLongitudeText());
            }

            // Falls back to the city when there is no location or the formatted distance is empty.
            if (TextUtils.isEmpty(distanceString)) {
                distanceString = liveInfo.getCity();
            }

            if (isLive) {
                liveStatus = "直播中";
                if (durationHandler != null) {
                    durationHandler.removeMessages(100);
                    durationHandler.sendEmptyMessage(100);
                }
            } else {
                // A replay shows its start date, two spaces and the distance or city, with no
                // ticking.
                mDurationView.setText(YTTimeUtil.formatTime(liveInfo.getStartTime() * 1000L, YTTimeUtil.monthDayTimeFormat) +
                        "  " + distanceString);
            }
        }
    }

    private void updateFollowState(UserInfo userInfo) {
        // Shown unless a flag is 1: already followed or self.
        if (userInfo != null) {
            mBtnFollow.setVisibility(userInfo.getIsFollowed() != 1 && userInfo.getIsSelf() != 1 ? VISIBLE : GONE);
        }
    }

    private int speedColor(float speed) {
        int color;
        // Three bands: above 60, above 40 up to 60, and everything else, which includes NaN and
        // negatives since both comparisons then fail.
        if (speed > 60f) {
            color = Color.parseColor("#00FF46");
        } else if (speed > 40f && speed <= 60f) {
            color = Color.parseColor("#F87D00");
        } else {
            color = Color.parseColor("#FF0011");
        }
        return color;
    }

    private void loadUserInfo(String userId) {
        AppServices.getUserApi().getUserProfile(userId).enqueue(new ServiceCallback<ResponseBase<UserInfo>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<UserInfo>> call, ServiceResponse<ResponseBase<UserInfo>> response) {
                // Only a successful response reaches updateFollowState, and a null getData() is
                // ignored there.
                if (response.isSuccessful()) {
                    updateFollowState(response.body().getData());
                }
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<UserInfo>> call, Throwable t) {

            }
        });
    }

    private void reportLive(String videoId, int type) {
        LiveReportReq req = new LiveReportReq(videoId, type);
        AppServices.getLiveApi().reportLive(req).enqueue(new ToastResponseHandler(getContext()) {

            @Override
            protected void onSuccess(ResponseBase response) {
                // The thank-you toast is shown only when isServiceOK holds.
                if (response.isServiceOK()) {
                    ToastUtil.show(YTLiveHeaderView.this.getContext(), "感谢您的举报，我们会尽快处理");
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    private void onFollowClick(final String userId) {
    }
}
