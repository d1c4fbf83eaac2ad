/*
 * Records a square video in segments of up to five minutes, then hands the joined file to a
 * preview screen; a local file can also be picked and trimmed instead. Taps on the start/pause,
 * delete, complete and camera-switch buttons drive a RecorderManager, which reports progress and
 * results back through the RecorderListener callbacks. Elapsed time is shared between those
 * callbacks and the RecordTimer countdown, and setUiState is the one place that sets recordState
 * and the button icons and visibility. The recorder is created in onCreate, released after
 * processing completes, and created again in onStart so that onResume always has one.
 */
package com.jalmenia.briterio.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.common.widget.YTRecorderProgressBar;
import com.jalmenia.shortvideo.ShortVideoRecorder.FixedRatioCroppedTextureView;
import com.jalmenia.shortvideo.ShortVideoRecorder.RecorderListener;
import com.jalmenia.shortvideo.ShortVideoRecorder.RecorderManager;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.video.bean.VideoBean;

import com.jalmenia.briterio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoRecorderActivity extends BaseNavigationActivity implements View.OnClickListener, RecorderListener {
    /**
     * 300000 ms is five minutes. It serves as the progress bar maximum and as the countdown
     * length, so elapsedTime, the progress and the segment marks all share millisecond units.
     */
    protected static final long DURATION = 300000;//拍摄最长时间 milliseconds

    @BindView(R.id.recorder_surface)
    protected FixedRatioCroppedTextureView surfaceView;
    @BindView(R.id.recorder_progress_bar)
    protected YTRecorderProgressBar progressBar;
    @BindView(R.id.recorder_tv_timer)
    protected TextView tvTime;
    @BindView(R.id.recorder_iv_dot)
    protected ImageView ivDot;
    @BindView(R.id.recorder_iv_action)
    protected ImageView ivAction;
    @BindView(R.id.recorder_iv_upload)
    protected ImageView ivUpload;
    @BindView(R.id.recorder_iv_restart)
    protected ImageView ivRestart;
    @BindView(R.id.recorder_iv_complete)
    protected ImageView ivComplete;

    private RecorderManager recorder;

    /**
     * Written by onDurationIncreased, which posts its view work through runOnUiThread, and also by
     * the timer ticks and by resetState.
     */
    private volatile long elapsedTime = 0;//视频已拍摄时间
    /**
     * Offset added in RecordTimer.onTick: every timer.start counts down from the full DURATION
     * again, so time from earlier segments must be added back.
     */
    private long pausedDuration = 0;//暂停时视频已拍摄时间

    private RecordTimer timer;//录制计时器
    /**
     * Cumulative elapsed ms at each pause or finish, for example [4000, 9500]. Entries are only
     * appended, and the list is emptied by resetState.
     */
    private List<Long> segments = new ArrayList<>();//视频分段

    /**
     * Assigned only through setUiState. A value other than 1 means the action button will start or
     * resume recording.
     */
    private int recordState = 0;//初始化状态 0-准备 1-录制中 2-暂停
    private int completeState = 0;//0-不可完成 1-可完成
    /**
     * Two-tap delete: state 1 arms the button on the first tap, and state 2 deletes all sections
     * on the second tap.
     */
    private int restartState = 0;//0-不可用 1-可用 2-再次点击后删除
    /**
     * Set before the camera switch thread starts and cleared on the UI thread, so taps made during
     * a switch are dropped.
     */
    private boolean switching = false;//是否正在切换摄像头

    private String topic;//话题名称
    private String topicId;//话题id
    private String activityId;//活动id

    /**
     * The request codes chain: select leads to trim, trim leads to preview, and a return from
     * preview resets the screen.
     */
    private static final int REQ_CODE_SELECT_VIDEO = 10;//选择本地视频
    private static final int REQ_CODE_TRIM_VIDEO = 11;//剪裁视频
    private static final int REQ_CODE_PREVIEW_VIDEO = 12;//预览视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recoder);
        ButterKnife.bind(this);
        // Any of these extras may be absent. openPreview only copies the non-empty ones.
        activityId = getIntent().getStringExtra("activity_id");
        topicId = getIntent().getStringExtra("topic_id");
        topic = getIntent().getStringExtra("topic");

        initViews();

        recorder = new RecorderManager(surfaceView, this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onProcessingComplete destroys the recorder and sets it to null. Creating it again here,
        // before onResume, keeps the unguarded recorder.resume() call below from failing when the
        // user returns from preview.
        if (recorder == null) {
            recorder = new RecorderManager(surfaceView, this, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recorder != null) {
            recorder.pause();
            // If recording is in progress, the timer is frozen and a segment boundary is recorded,
            // so the count does not run on in the background.
            if (recordState == 1) {
                pauseRecording();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            recorder.destroy();
        }
    }

    @Override
    protected YTNavigationBar.YTNavigationTheme getNavigationTheme() {
        return YTNavigationBar.YTNavigationTheme.BLACK;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        ivAction.setOnClickListener(this);
        ivUpload.setOnClickListener(this);
        ivRestart.setOnClickListener(this);
        ivComplete.setOnClickListener(this);
        navigationBar.setIvRight(R.drawable.ic_change_camera, this);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        // Setting the height to the screen width makes the preview square.
        lp.height = ScreenUtils.getScreenWidth(this);
        surfaceView.setLayoutParams(lp);

        // Runs before the timer exists, which is why resetState checks timer for null.
        setUiState(0);

        progressBar.setMax((int) DURATION);
        // Ticks every 100 ms. The dot blink and elapsedTime updates follow this rate.
        timer = new RecordTimer(DURATION, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from preview resets the screen to the ready state whatever the result code,
        // which also clears elapsedTime and the segments.
        if (requestCode == REQ_CODE_PREVIEW_VIDEO) {
            setUiState(0);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_SELECT_VIDEO) {
                VideoBean videoBean = data.getParcelableExtra("video");
                if (videoBean != null) {
                    VideoTrimActivity.launch(this, videoBean, REQ_CODE_TRIM_VIDEO);
                }
            } else if (requestCode == REQ_CODE_TRIM_VIDEO) {
                VideoBean videoBean = data.getParcelableExtra("trim_video");
                openPreview(videoBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recorder_iv_action) {
            // Both ready (0) and paused (2) start recording here. The timer resumes from
            // pausedDuration.
            if (recordState != 1) {
                recorder.startRecord();//开始录制
                startRecording();
            } else {
                recorder.pauseRecord();//暂停录制
                pauseRecording();
            }
        } else if (v.getId() == R.id.recorder_iv_upload) {
            VideoSelectActivity.start(this,REQ_CODE_SELECT_VIDEO);
        } else if (v.getId() == R.id.recorder_iv_restart) {
            if (restartState == 0) {
                return;
            } else if (restartState == 1) {
                // The first tap only swaps the icon and arms deletion. Nothing is removed yet.
                ivRestart.setImageResource(R.drawable.ic_recorder_delete);
                restartState = 2;
            } else if (restartState == 2) {
                showProgressDialogById(R.string.video_loading_delete);
                // Recording is stopped before the reset, so the timer is no longer running when
                // resetState clears the counters.
                if (recordState == 1) {
                    pauseRecording();
                    recorder.pauseRecord();
                }
                setUiState(0);
                // Sections are deleted on a worker thread while the progress dialog is shown. The
                // dialog is dismissed back on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        recorder.deleteAllSections();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                    }
                }.start();
            }
        } else if (v.getId() == R.id.recorder_iv_complete) {
            // completeState becomes 1 only in onDurationIncreased, once more than 3000 ms have
            // been recorded, so shorter clips cannot be completed.
            if (completeState == 0) {
                return;
            } else if (completeState == 1) {
                finishSegment();
            }
        } else if (v.getId() == R.id.navigation_iv_right) {
            // The camera cannot be switched while recording. The one-second sleep before switching
            // is cleared throttles repeated taps.
            if (recordState == 1 || switching) {
                return;
            }
            switching = true;
            new Thread() {
                @Override
                public void run() {
                    recorder.switchCamera();
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switching = false;
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public void onProcessingStart() {
        showProgressDialogById(R.string.video_loading_process);
    }

    @Override
    public void onProcessingComplete(String videoPath) {
        // The preview is opened first, and then the recorder is released. onStart builds a new
        // recorder when this screen returns.
        dismissProgressDialog();
        previewVideo(videoPath);
        if (recorder != null) {
            recorder.pause();
            recorder.destroy();
            recorder = null;
        }
    }

    @Override
    public void onDurationIncreased(long duration) {
        // Adds each reported increment. RecordTimer.onTick also overwrites elapsedTime every 100
        // ms with its own total, and whichever write comes last holds.
        elapsedTime = elapsedTime + duration;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String timeStr = YTTimeUtil.formatTime(elapsedTime, YTTimeUtil.minuteSecondFormat);
                if (!TextUtils.isEmpty(timeStr)) {
                    tvTime.setText(timeStr);
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setText("00:00");
                }

                progressBar.setProgress((int) elapsedTime);
                // Reaching DURATION concatenates automatically. Otherwise, for example, 3100 ms
                // enables the complete button, while 2900 ms leaves it inactive.
                if (elapsedTime >= DURATION) {
                    finishSegment();
                } else if (elapsedTime > 3000L) {
                    completeState = 1;
                    ivComplete.setImageResource(R.drawable.ic_recorder_complete);
                }
            }
        });
    }

    /**
     * Countdown that reconstructs the total recorded time and blinks the recording dot. It is
     * restarted from full DURATION for each segment.
     */
    private class RecordTimer extends CountDownTimer {
        private int tickCount = 0;

        public RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: paused at 20000 ms and restarted; 5000 ms later millisUntilFinished is
            // 295000, so t = 300000 - 295000 + 20000 = 25000.
            long t = DURATION - millisUntilFinished + pausedDuration;
            // Because pausedDuration is added, t can reach DURATION before the countdown itself
            // ends. onFinish is therefore called directly.
            if (t >= DURATION) {
                onFinish();
            } else {
                elapsedTime = t;

                tickCount++;
                // At a 100 ms interval, every fifth tick toggles the dot about twice a second.
                if (tickCount % 5 == 0) {
                    if (ivDot.getVisibility() == View.VISIBLE) {
                        ivDot.setVisibility(View.GONE);
                    } else {
                        ivDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Fills the bar, shows the paused layout and cancels the timer. The cancel also stops
            // it when this is reached from onTick.
            progressBar.setProgress((int) DURATION);
            setUiState(2);
            cancel();
        }

        public void setPausedDuration(long passTime) {
            // Writes the activity's pausedDuration field, the same field read in onTick.
            pausedDuration = passTime;
        }
    }

    /**
     * 设置界面状态
     */
    private void setUiState(int state) {
        // The state is stored first. Values other than 0, 1 or 2 only change recordState and leave
        // the views as they are.
        recordState = state;
        if (state == 0) {//准备
            // State 0 also clears all counters, segments and progress marks.
            resetState();
            tvTime.setVisibility(View.GONE);
            ivDot.setVisibility(View.GONE);
            ivAction.setImageResource(R.drawable.ic_recorder_startshoot);
            ivAction.setVisibility(View.VISIBLE);
            ivUpload.setVisibility(View.VISIBLE);
            ivRestart.setImageResource(R.drawable.ic_recorder_restart_inactive);
            ivRestart.setVisibility(View.GONE);
            ivComplete.setImageResource(R.drawable.ic_recorder_complete_inactive);
            ivComplete.setVisibility(View.GONE);

            navigationBar.getIvRight().setVisibility(View.VISIBLE);
        } else if (state == 1) {//录制中
            tvTime.setVisibility(View.VISIBLE);
            ivDot.setVisibility(View.VISIBLE);
            ivAction.setImageResource(R.drawable.ic_recorder_stopshoot);
            ivAction.setVisibility(View.VISIBLE);
            ivUpload.setVisibility(View.GONE);
            ivRestart.setImageResource(R.drawable.ic_recorder_restart_inactive);
            ivRestart.setVisibility(View.VISIBLE);
            ivComplete.setVisibility(View.VISIBLE);

            navigationBar.getIvRight().setVisibility(View.GONE);

            // The delete button is disabled while recording. The paused branch below enables it
            // with state 1.
            restartState = 0;
        } else if (state == 2) {//暂停
            tvTime.setVisibility(View.VISIBLE);
            ivDot.setVisibility(View.VISIBLE);
            ivAction.setImageResource(R.drawable.ic_recorder_startshoot);
            ivAction.setVisibility(View.VISIBLE);
            ivUpload.setVisibility(View.GONE);
            ivRestart.setImageResource(R.drawable.ic_recorder_restart);
            ivRestart.setVisibility(View.VISIBLE);
            ivComplete.setVisibility(View.VISIBLE);

            navigationBar.getIvRight().setVisibility(View.VISIBLE);

            restartState = 1;
        }
    }

    /**
     * 开始或继续录制
     */
    private void startRecording() {
        // start() restarts the countdown from DURATION. The offset kept in pausedDuration
        // continues the total from where it stopped.
        timer.start();
        setUiState(1);

        String timeStr = YTTimeUtil.formatTime(elapsedTime, YTTimeUtil.minuteSecondFormat);
        if (!TextUtils.isEmpty(timeStr)) {
            tvTime.setText(timeStr);
            tvTime.setVisibility(View.VISIBLE);
        } else {
            tvTime.setText("00:00");
        }
    }

    /**
     * 暂停录制
     */
    private void pauseRecording() {
        pausedDuration = elapsedTime;

        timer.cancel();
        timer.setPausedDuration(elapsedTime);
        // Records where the segment ended, and the progress bar draws a mark at that time.
        segments.add(elapsedTime);

        progressBar.setSegmentProgress((int) elapsedTime);
        setUiState(2);
    }

    /**
     * 完成拍摄进行后续操作
     */
    private void finishSegment() {
        // Asks the recorder to join the sections. The joined path is handled in
        // onProcessingComplete; the rest freezes the timer the same way pauseRecording does.
        recorder.concatSections();

        timer.cancel();
        timer.setPausedDuration(elapsedTime);
        segments.add(elapsedTime);

        progressBar.setSegmentProgress((int) elapsedTime);
        setUiState(2);
    }

    /**
     * 重置录制状态
     */
    private void resetState() {
        restartState = 0;
        completeState = 0;
        // elapsedTime goes back to 0 and pausedDuration too, so the next start counts from zero.
        elapsedTime = 0;
        if (timer != null) {
            timer.setPausedDuration(0);
        }
        segments.clear();
        progressBar.setProgress(0);
        progressBar.clearSegments();
    }

    /**
     * 预览视频
     */
    private void previewVideo(String videoPath) {
        VideoBean videoBean = new VideoBean();
        videoBean.setPath(videoPath);
        // The duration is the elapsed time at completion, before the return from preview resets
        // it.
        videoBean.setDuration(elapsedTime);
        openPreview(videoBean);
    }

    /**
     * 打开预览
     */
    private void openPreview(VideoBean videoBean){
        // An activity id takes precedence. The topic id and topic name are set only when no
        // activity id is present.
        if (!TextUtils.isEmpty(activityId)) {
            videoBean.setActivityId(activityId);
        } else if (!TextUtils.isEmpty(topicId)) {
            videoBean.setTopicId(topicId);
            videoBean.setTopic(topic);
        }

        VideoPreviewActivity.start(this, REQ_CODE_PREVIEW_VIDEO, videoBean);
    }
}
