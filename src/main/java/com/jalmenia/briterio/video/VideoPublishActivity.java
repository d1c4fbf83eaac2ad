/*
 * Lets the user publish a recorded video: it shows a cover frame, and collects a title, topic
 * tags, an optional city and a private flag. The cover and the video file are uploaded in
 * parallel, and their callbacks share the flags and the AddVideo request held in fields. The
 * addVideo call is sent only after both uploads have succeeded. Picking a new cover, searching a
 * topic and sharing each start another activity, whose result comes back through onActivityResult
 * under request codes 10 to 14. The title watcher enables publishing only while the title is 30
 * characters or fewer.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.AddVideo;
import com.jalmenia.service.entity.response.AddVideoResponse;
import com.jalmenia.share.ShareContent;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.home.SearchSubjectActivity;
import com.jalmenia.briterio.location.LocationManager;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.video.bean.VideoBean;

import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ToastUtil;

import app.clock.AppServices;
import app.model.LocationInfo;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import app.upload.OssUploader;
import app.upload.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPublishActivity extends BaseActivity implements View.OnClickListener, LocationManager.LocationListener {
    @BindView(R.id.yt_navigation_bar)
    protected YTNavigationBar navigationBar;

    @BindView(R.id.video_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.video_tv_location)
    protected TextView tvLocation;
    @BindView(R.id.video_tv_secret)
    protected TextView tvSecret;
    @BindView(R.id.video_edit_title)
    protected EditText edTitle;
    @BindView(R.id.video_tv_subject)
    protected TextView tvSubject;

    @BindView(R.id.video_tv_count)
    protected TextView tvCount;
    @BindView(R.id.video_tv_publish)
    protected TextView tvPublish;

    /**
     * Local file of the cover to upload. It is set by loadCover or by a finished crop, and stays
     * null if no frame could be read, in which case publish refuses to start.
     */
    private String coverPath;
    private VideoBean videoBean;

    /**
     * True while waiting for a LocationManager callback; while set, taps on the location view are
     * ignored so the toggle cannot change mid-request.
     */
    private boolean isLocating;
    private boolean isLocationEnabled;
    private boolean isPrivate;
    private boolean isPublishing;
    private int grayColor;
    private int redColor;
    private int whiteColor;
    private int offColor;
    private LocationInfo locationInfo;
    private LocationManager locationManager;

    /**
     * Written in the video upload's progress callback and read inside the Runnable posted to the
     * UI thread.
     */
    private volatile int uploadProgress;
    /**
     * The two uploading flags and isUploadFailed together decide in submitIfUploaded whether the
     * server request may be sent.
     */
    private boolean isCoverUploading;
    private boolean isVideoUploading;
    private boolean isUploadFailed;
    /**
     * Created fresh by each publish call, then completed by the upload callbacks with the cover
     * URL, video URL and duration.
     */
    private AddVideo addVideoRequest;
    /**
     * Both dialogs are built once on first use and reused on later publishes.
     */
    private CustomDialog successDialog;
    private CustomDialog failedDialog;

    /**
     * The VideoBean travels as the "video" parcelable extra that initView reads back.
     */
    public static void start(Activity activity, VideoBean videoBean) {
        Intent intent = new Intent(activity, VideoPublishActivity.class);
        intent.putExtra("video", videoBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publish);
        ButterKnife.bind(this);
        setTranslucentStatusBar(true);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the LocationManager from calling back into this activity after it is
        // destroyed.
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeListener(this);
        }
    }

    private void initView() {
        // Read first because the title prefill, loadCover and publish all rely on videoBean.
        videoBean = getIntent().getParcelableExtra("video");

        initNavigationBar();

        grayColor = getResources().getColor(R.color.yt_color_gray_light);
        redColor = getResources().getColor(R.color.yt_color_red);
        whiteColor = getResources().getColor(R.color.yt_color_white);
        // Translucent white used for the location and private views when they are switched off.
        offColor = Color.parseColor("#3FFFFFFF");

        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // The cover view is stretched to the full screen height so it fills the page behind the
        // form.
        lp.height = ScreenUtils.getScreenHeight(this);
        ivCover.setLayoutParams(lp);
        ivCover.setOnClickListener(this);

        tvLocation.setOnClickListener(this);
        tvSecret.setOnClickListener(this);
        tvSubject.setOnClickListener(this);
        tvPublish.setOnClickListener(this);

        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every edit, including the setText prefill below, so the counter and
                // publish state stay in step with the text.
                updateTitleCount(s.length());
            }
        });
        edTitle.setHorizontallyScrolling(false);
        edTitle.setMaxLines(2);
        // The hint is the user's nickname plus a fixed suffix; publish sends it as the name when
        // the title is left empty.
        edTitle.setHint(User.getInstance().getNickname() + "的视频");
        if (videoBean != null && !TextUtils.isEmpty(videoBean.getTopic())) {
            edTitle.setText(SearchSubjectActivity.wrapTag(videoBean.getTopic()));
        }

        loadCover();

        locationManager = LocationManager.getInstance();
        // May be null; the location toggle then registers a listener and waits for a callback.
        locationInfo = locationManager.getLocation();
    }

    private void initNavigationBar() {
        navigationBar.setTheme(YTNavigationBar.YTNavigationTheme.TRANSPARENT);
        navigationBar.setIvLeft(R.drawable.navbar_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Takes the frame at time 0 of the video as the default cover, saves it to storage and shows
     * it. When the frame is larger than the screen height in both dimensions, it is first cut down
     * to a square whose side is the screen height; for example, a 2000x2000 frame on a
     * 1920-pixel-high screen becomes 1920x1920. Both bitmaps are recycled once the image loader
     * has the saved path.
     */
    private void loadCover() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoBean.getPath());
        final Bitmap cover = retriever.getFrameAtTime(0);
        if (cover == null) {
            return;
        }
        Bitmap thumb = null;
        if (cover.getHeight() > ScreenUtils.getScreenHeight(this) && cover.getWidth() > ScreenUtils.getScreenHeight(this)) {
            thumb = ThumbnailUtils.extractThumbnail(cover, ScreenUtils.getScreenHeight(this),
                    ScreenUtils.getScreenHeight(this));
            coverPath = CaptureHelper.savePhotoToSdCard(thumb);
        } else {
            coverPath = CaptureHelper.savePhotoToSdCard(cover);
        }
        ImageLoader.load(this, coverPath, ivCover);
        cover.recycle();
        if (thumb != null) {
            thumb.recycle();
        }
    }

    /**
     * Code 14 is the share screen and is checked whatever the result. Codes 10 to 13 are handled
     * only on RESULT_OK: topic search, camera, album and crop, with both camera and album results
     * routed into a crop that returns as 13.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 14) {
            if (resultCode == RESULT_OK) {
                // Without an activity id, a confirmed share closes everything above HomeActivity.
                if (videoBean.getActivityId() == null) {
                    finishActivitiesAbove(HomeActivity.class);
                }
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 10) { // 搜索话题
                String tagName = data.getStringExtra("subject");
                if (!TextUtils.isEmpty(tagName)) { // 更新标题Tag
                    // The wrapped tag is inserted at the cursor rather than appended, so the user
                    // controls where it lands in the title.
                    int start = edTitle.getSelectionStart();
                    String tag = SearchSubjectActivity.wrapTag(tagName);
                    edTitle.getText().insert(start, tag);
                }
            } else if (requestCode == 11) { // 拍照
                if (CaptureHelper.photoFile != null) {
                    CaptureHelper.startCrop(this, Uri.fromFile(CaptureHelper.photoFile),
                            13);
                }
            } else if (requestCode == 12) {
                if (data != null) {
                    String path = data.getStringExtra("image_path");
                    if (FileIoUtil.exists(path)) {
                        CaptureHelper.startCrop(this, Uri.fromFile(new File(path)),
                                13);
                    }
                }
            } else if (requestCode == 13) {
                if (CaptureHelper.cropOutputFile != null) {
                    // The cropped file is scaled and then becomes both the displayed cover and the
                    // file that publish uploads.
                    String path = CaptureHelper.scaleImage(CaptureHelper.cropOutputFile);
                    ImageLoader.load(this, path, ivCover);
                    coverPath = path;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The cover opens a camera-or-album sheet, location and private
        // toggle their state, the subject view opens topic search, and publish is ignored with a
        // toast while a publish is running.
        if (v.getId() == R.id.video_iv_cover) {
            YTActionSheet actionSheet = new YTActionSheet(this);
            actionSheet.setActions(new String[]{"拍照", "相册"}, new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    if (which == 0) { // 拍照
                        CaptureHelper.startCapture(VideoPublishActivity.this,
                                11);
                    } else if (which == 1) { // 相册
                        ImageSelectActivity.start(VideoPublishActivity.this,
                                12);
                    }
                }
            });
            actionSheet.show();
        } else if (v.getId() == R.id.video_tv_location) { // 是否开启定位
            if (!isLocating) {
                // Turning location on reuses the cached location at once when there is one;
                // otherwise it marks isLocating and waits for onLocationSuccess or
                // onLocationError.
                isLocationEnabled = !isLocationEnabled;
                if (isLocationEnabled) {
                    if (locationInfo != null) {
                        onLocationSuccess(locationInfo);
                    } else {
                        isLocating = true;
                        locationManager.addListener(this);
                    }
                } else {
                    tvLocation.setText("未开启");
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_off, 0, 0, 0);
                    tvLocation.setTextColor(offColor);
                }
            }
        } else if (v.getId() == R.id.video_tv_secret) { // 是否私密
            // Only the local flag and its look change here; the value is read when publish builds
            // the request.
            isPrivate = !isPrivate;
            if (isPrivate) {
                tvSecret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_private_on,
                        0, 0, 0);
                tvSecret.setTextColor(whiteColor);
            } else {
                tvSecret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_private_off,
                        0, 0, 0);
                tvSecret.setTextColor(offColor);
            }
        } else if (v.getId() == R.id.video_tv_subject) { // 搜索话题
            SearchSubjectActivity.startForResult(this, 10);
        } else if (v.getId() == R.id.video_tv_publish) { // 发布视频
            if (!isPublishing) {
                publish();
            } else {
                ToastUtil.show(this, "正在发布...", 0);
            }
        }
    }

    @Override
    public void onLocationSuccess(LocationInfo info) {
        tvLocation.setText(info.getCity());
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_on, 0, 0, 0);
        tvLocation.setTextColor(whiteColor);
        locationInfo = info;
        isLocating = false;
    }

    @Override
    public void onLocationError(int errorCode, String errorMsg) {
        // On error it falls back to the manager's last stored location if there is one, and only
        // shows a failure toast when none exists. In both cases the waiting state ends.
        LocationInfo bean = locationManager.getLocation();
        if (bean != null) {
            tvLocation.setText(bean.getCity());
            tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_on, 0, 0, 0);
            tvLocation.setTextColor(whiteColor);
            locationInfo = bean;
        } else {
            ToastUtil.show(this, "位置获取失败");
        }
        isLocating = false;
    }

    private void updateTitleCount(int length) {
        // For example, a title of 31 characters shows "31/30" in red and disables publishing;
        // going back to 30 restores gray and enables it.
        tvCount.setText(length + "/30");
        if (length > 30) {
            tvCount.setTextColor(redColor);
            tvPublish.setEnabled(false);
        } else {
            tvCount.setTextColor(grayColor);
            tvPublish.setEnabled(true);
        }
    }

    /**
     * Locks the cover and title, builds the request from the form, then starts the cover and video
     * uploads. Each success callback calls submitIfUploaded, and each error calls onUploadFailed.
     * The failed dialog's retry calls this again, which rebuilds the request and uploads both
     * files anew.
     */
    private void publish() {
        if (coverPath == null) {
            ToastUtil.show(this, "请先选择封面");
            return;
        }
        isPublishing = true;
        isUploadFailed = false;
        ivCover.setEnabled(false);
        edTitle.setEnabled(false);
        tvPublish.setText(String.format("发布中 %s%%", 0));
        addVideoRequest = new AddVideo();
        String name = edTitle.getText().toString();
        // An empty title falls back to the hint, so the name and its tags are never taken from an
        // empty string.
        if (TextUtils.isEmpty(name)) {
            name = edTitle.getHint().toString();
        }
        addVideoRequest.setVideoName(name);
        addVideoRequest.setTags(parseTags(name));

        // Location fields are sent only when the user switched location on and a location is
        // actually known.
        if (isLocationEnabled && locationInfo != null) {
            addVideoRequest.setCity(locationInfo.getCity());
            addVideoRequest.setLatitude(String.valueOf(locationInfo.getLatitude()));
            addVideoRequest.setLongitude(String.valueOf(locationInfo.getLongitude()));
        }
        addVideoRequest.setIsPrivate(isPrivate ? 1 : 0);
        addVideoRequest.setScreenMode(1);
        addVideoRequest.setActivityId(videoBean.getActivityId());
        // Both flags are raised before either upload starts, so a fast first callback cannot find
        // both cleared and submit early.
        isCoverUploading = true;
        isVideoUploading = true;

        // Keeps the part after the last separator as the upload name; for example, "/a/b/c.jpg"
        // gives "c.jpg". A path with no separator gives -1 + 1 = 0, so the whole path is used.
        String coverName = coverPath.substring(coverPath.lastIndexOf(File.separatorChar) + 1);
        OssUploader coverUploader = new OssUploader(0);
        coverUploader.upload(coverName, coverPath, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                isCoverUploading = false;
                addVideoRequest.setCoverLocation(url);
                submitIfUploaded();
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onError(String err) {
                isCoverUploading = false;
                isUploadFailed = true;
                onUploadFailed();
            }
        });

        String videoName = videoBean.getPath().substring(
                videoBean.getPath().lastIndexOf(File.separatorChar) + 1);
        OssUploader videoUploader = new OssUploader(0);
        videoUploader.upload(videoName, videoBean.getPath(), new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                isVideoUploading = false;
                addVideoRequest.setVideoLocation(url);
                // Duration is converted from milliseconds to whole seconds, so 15300 becomes 15.
                addVideoRequest.setDuration(videoBean.getDuration() / 1000L);
                submitIfUploaded();
            }

            @Override
            public void onProgress(float progress) {
                // Scaled to at most 98 so the label reaches 100 only once the server has accepted
                // the video; for example, progress 0.5 gives (int) 49.0 = 49.
                int tempP = (int) (100 * progress * 0.98);
                VideoPublishActivity.this.uploadProgress = tempP;
                // Views may only be touched on the UI thread, so the label update is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoPublishActivity.this.tvPublish.setText(String.format("发布中 %s%%",
                                VideoPublishActivity.this.uploadProgress));
                    }
                });
            }

            @Override
            public void onError(String err) {
                isVideoUploading = false;
                isUploadFailed = true;
                onUploadFailed();
            }
        });
    }

    /**
     * Each upload success calls this, and only the call that finds both uploads finished and
     * neither failed sends addVideo. A missing body or missing data in the response counts as a
     * failure, just like a network failure.
     */
    public void submitIfUploaded() {
        if (isUploadFailed) {
            return;
        }
        if (isVideoUploading || isCoverUploading) {
            return;
        }
        AppServices.getVideoApi().addVideo(addVideoRequest).enqueue(
                new ServiceCallback<ResponseBase<AddVideoResponse>>() {
                    @Override
                    public void onResponse(
                            ServiceCall<ResponseBase<AddVideoResponse>> call,
                            ServiceResponse<ResponseBase<AddVideoResponse>> response) {
                        ResponseBase<AddVideoResponse> body = response.body();
                        if (body == null || body.getData() == null) {
                            onUploadFailed();
                            return;
                        }
                        // On success the label jumps to 100 and the form is unlocked before the
                        // success dialog offers to share.
                        tvPublish.setText(String.format("发布中 %s%%", 100));
                        isPublishing = false;
                        String videoName = addVideoRequest.getVideoName();
                        String videoId = body.getData().getVideoId();
                        showPublishSuccessDialog(videoName, videoId);
                        ivCover.setEnabled(true);
                        edTitle.setEnabled(true);
                    }

                    @Override
                    public void onFailure(
                            ServiceCall<ResponseBase<AddVideoResponse>> call,
                            Throwable t) {
                        onUploadFailed();
                    }
                });
    }

    /**
     * Resets the publish state and unlocks the form. If both uploads fail, this runs twice, but
     * the dialog is not shown again while it is already showing.
     */
    public void onUploadFailed() {
        isPublishing = false;
        tvPublish.setText("发布");
        showPublishFailedDialog();
        ivCover.setEnabled(true);
        edTitle.setEnabled(true);
    }

    /**
     * Splitting on '#' puts the text between each pair of '#' marks at the odd indexes. For
     * example, "a#b#c#d" gives b and d, and "#x#" gives ["", "x"], so only x. Empty segments are
     * skipped, and a title with no '#' returns null.
     */
    private String[] parseTags(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            String[] tags = titleStr.split("#");
            if (tags != null && tags.length >= 2) {
                List<String> tagList = new ArrayList<>();
                for (int i = 1; i < tags.length; i += 2) {
                    String tag = tags[i];
                    if (!TextUtils.isEmpty(tag)) {
                        tagList.add(tag);
                    }
                }
                String[] ss = new String[tagList.size()];
                return tagList.toArray(ss);
            }
        }
        return null;
    }

    /**
     * The dialog cannot be dismissed by back or outside touches, so one of its buttons has to be
     * chosen. Cancel returns to HomeActivity unless the video belongs to an activity. Share opens
     * ShareActivity under code 14, whose result onActivityResult handles.
     */
    private void showPublishSuccessDialog(final String videoName, final String videoId) {
        if (successDialog == null) {
            successDialog = new CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(R.string.video_publish_success)
                    .setMessage(R.string.video_publish_success_tips)
                    .setLeftButton("取消", new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            if (videoBean.getActivityId() == null) {
                                finishActivitiesAbove(HomeActivity.class);
                            }
                        }
                    })
                    .setRightButton("分享", new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            ShareContent content =
                                    new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(),
                                            "",
                                            "", videoName, videoId,
                                            getAppUser().getImageUrl(), "all", ShareContent.TYPE_VIDEO);
                            ShareActivity.start(VideoPublishActivity.this, content,
                                    14);
                        }
                    })
                    .create();
        }
        if (!successDialog.isShowing()) {
            successDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Offers to go back to HomeActivity or retry. Retry calls publish again, which reuses the
     * existing cover path and video.
     */
    private void showPublishFailedDialog() {
        if (failedDialog == null) {
            failedDialog = new CustomDialog.Builder(this)
                    .setTitle(R.string.video_publish_failed)
                    .setLeftButton("返回首页", new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            finishActivitiesAbove(HomeActivity.class);
                        }
                    })
                    .setRightButton("重新上传", new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            publish();
                        }
                    })
                    .create();
        }
        if (!failedDialog.isShowing()) {
            failedDialog.show();
        }
    }
}
