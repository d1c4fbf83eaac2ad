/*
 * Screen for setting up a live broadcast: it builds a LiveAddInfo request from defaults, an
 * optional server preview and the user's choices, then sends it to addLive or editLive. onCreate
 * binds views, seeds defaults and starts the topic fetch through initViews, and, when a videoId
 * extra is present, replaces the request with the server's preview. A cover image goes from camera
 * or gallery to a crop, then is scaled and uploaded, and the uploading flag blocks publish
 * meanwhile. Privacy, screen mode, category and share target are kept in fields and copied into
 * liveInfo only inside publish, whose success may start a share through resumePendingShare.
 */
package com.jalmenia.briterio.live;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.LiveInfo;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.LiveAddInfo;
import com.jalmenia.service.entity.response.LiveAddResp;
import com.jalmenia.service.entity.response.TagListResp;
import com.jalmenia.share.PreShareListener;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.home.SearchSubjectActivity;
import com.jalmenia.briterio.location.LocationManager;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.video.ImageSelectActivity;

import app.model.LocationInfo;
import app.upload.OssUploader;
import app.upload.UploadCallback;
import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import com.bigkoo.pickerview.OptionsPickerView;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveCreateActivity extends BaseActivity implements View.OnClickListener, PreShareListener, LocationManager.LocationListener {
    private static String logTag = LiveCreateActivity.class.getSimpleName();
    /**
     * Request body sent by publish; seeded by initDefaults and swapped for the server's object
     * when a preview loads, so every method reads it through this field.
     */
    private LiveAddInfo liveInfo = new LiveAddInfo();
    @BindView(R.id.yt_navigation_bar)
    protected YTNavigationBar navigationBar;
    @BindView(R.id.live_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.live_video_name)
    protected VideoNameEditText nameView;
    /**
     * Holds LiveInfo.MODE_H or MODE_V; starts from the saved "screen_mode" preference and is
     * written into liveInfo only at publish.
     */
    private int screenMode;
    private boolean isPrivate = false;

    /**
     * True while waiting for a location callback; taps on the location row do nothing until
     * onLocationSuccess or onLocationError clears it.
     */
    private boolean locating;
    /**
     * Whether the user has switched location on; flipped by each accepted tap on the location row.
     */
    private boolean locationEnabled;
    private OptionsPickerView<String> categoryPicker;
    private LocationManager locationHelper;
    /**
     * Last known location, first taken from the manager's cache in onCreate and reused so
     * switching location on again needs no new fix.
     */
    private LocationInfo lastLocation;
    /**
     * Local path of the scaled crop, used to name and upload the cover.
     */
    private String coverPath;
    /**
     * Selected share target: 0 none, 1 the WeChat icon, 2 the circle icon, 3 the Weibo icon; at
     * most one is set at a time.
     */
    private int shareType;
    @BindView(R.id.live_iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.live_iv_screen)
    protected ImageView ivScreen;
    @BindView(R.id.live_iv_wechat)
    protected ImageView ivWechat;
    @BindView(R.id.live_iv_circle)
    protected ImageView ivCircle;
    @BindView(R.id.live_iv_weibo)
    protected ImageView ivWeibo;
    @BindView(R.id.live_tv_secret)
    protected TextView tvSecret;
    @BindView(R.id.live_tv_screen)
    protected TextView tvScreen;
    @BindView(R.id.live_tv_location)
    protected TextView tvLocation;
    @BindView(R.id.live_tv_category)
    protected TextView tvCategory;
    @BindView(R.id.live_tv_publish)
    protected TextView tvPublish;
    /**
     * Set when a share is started after a successful publish; onResume clears it.
     */
    private boolean waitingPublish;
    /**
     * True from the start of a cover upload until its success or error callback; publish refuses
     * to send while it holds.
     */
    private boolean uploading;

    /**
     * Chosen category topic id, null for the default category; copied into liveInfo at publish.
     */
    private String topicId;
    /**
     * The videoId intent extra; when non-null an existing preview is fetched to fill the form.
     */
    private String videoId;

    private String[] itemIds;

    /**
     * Text colors for the on and off states, set in initViews; colorOff is white with 0x3F alpha.
     */
    private int colorOn;

    private int colorOff;
    @BindView(R.id.live_tv_product)
    protected TextView tvProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_live_create);
        ButterKnife.bind(this);
        setTranslucentStatusBar(true);
        // Read before loadLiveInfo, which fetches only when this is non-null.
        videoId = getIntent().getStringExtra("videoId");
        initViews();
        loadLiveInfo();

        locationHelper = LocationManager.getInstance();
        // The cached location may be null; the location toggle then waits for a listener callback
        // instead.
        lastLocation = locationHelper.getLocation();
    }

    /**
     * Topics from loadTags; null until that call succeeds, and picker row i maps to entry i - 1.
     */
    List<TagListResp.Tag> tagList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the location listeners this activity may have joined while a fix was pending.
        if (locationHelper != null)
            locationHelper.removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingPublish) {
            // waitingPublish is still true here, so resumePendingShare skips its body; the net
            // effect is clearing the flag when the user comes back, so a later publish can start
            // another share.
            resumePendingShare();
            waitingPublish = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 10 topic search, 11 camera and 12 gallery, both of which lead into a crop
        // that returns as 13 and yields the cover.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                String tagName = data.getStringExtra("subject");
                if (!TextUtils.isEmpty(tagName)) {
                    nameView.insertTopic(tagName);
                }
            } else if (requestCode == 11) {
                // The photo file is read from CaptureHelper's static field.
                if (CaptureHelper.photoFile != null) {
                    CaptureHelper.startCrop(this, Uri.fromFile(CaptureHelper.photoFile), 13);
                }
            } else if (requestCode == 12) {
                if (data != null) {
                    String path = data.getStringExtra("image_path");
                    // Only an existing file is cropped; otherwise the pick is dropped without
                    // notice.
                    if (FileIoUtil.exists(path))
                        CaptureHelper.startCrop(this, Uri.fromFile(new File(path)), 13);
                }
            } else if (requestCode == 13) {
                if (CaptureHelper.cropOutputFile != null) {
                    // The crop output is scaled, shown in the cover view at once and uploaded;
                    // liveInfo's cover URL changes only when the upload succeeds.
                    String path = CaptureHelper.scaleImage(CaptureHelper.cropOutputFile);
                    ImageLoader.load(this, path, ivCover);
                    coverPath = path;
                    uploadCover();
                }
            }
        }
    }


    @Override
    @OnClick({R.id.live_iv_screen, R.id.live_iv_cover, R.id.live_tv_location, R.id.live_tv_secret, R.id.live_ly_category, R.id.live_tv_product, R.id.live_iv_wechat, R.id.live_iv_circle, R.id.live_iv_weibo, R.id.live_tv_publish})
    public void onClick(View v) {
        // The back arrow reaches this method through navigationBar.setIvLeft(..., this) in
        // initViews, not through @OnClick.
        if (v.getId() == R.id.navigation_iv_left) {
            finish();
        } else if (v.getId() == R.id.live_iv_cover) {
            // Sheet index 0 opens the camera with request 11, index 1 the image picker with
            // request 12.
            new YTActionSheet(this)
                    .setActions(new String[]{"拍照", "相册"}, new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            if (which == 0) {
                                CaptureHelper.startCapture(LiveCreateActivity.this, 11);
                            } else if (which == 1) {
                                ImageSelectActivity.start(LiveCreateActivity.this, 12);
                            }
                        }
                    }).show();
        } else if (v.getId() == R.id.live_tv_location) {
            // While a fix is pending taps are ignored, so locationEnabled cannot flip mid-request.
            if (!locating) {
                locationEnabled = !locationEnabled;
                if (locationEnabled) {
                    if (lastLocation != null) {
                        // A cached location is applied at once through the same path as a fresh
                        // fix.
                        onLocationSuccess(lastLocation);
                    } else {
                        locating = true;
                        // The result arrives in onLocationSuccess or onLocationError.
                        locationHelper.addListener(this);
                    }
                } else {
                    tvLocation.setText("未开启");
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_off, 0, 0, 0);
                    tvLocation.setTextColor(colorOff);
                    // Clearing the three fields keeps the request from carrying a location the
                    // user switched off.
                    liveInfo.setCity(null);
                    liveInfo.setLatitude(null);
                    liveInfo.setLongitude(null);
                }
            }
        } else if (v.getId() == R.id.live_tv_secret) {
            isPrivate = !isPrivate;
            if (isPrivate) {
                tvSecret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_private_on, 0, 0, 0);
                tvSecret.setTextColor(colorOn);
            } else {
                tvSecret.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_private_off, 0, 0, 0);
                tvSecret.setTextColor(colorOff);

            }
        } else if (v.getId() == R.id.live_iv_screen) {
            // Toggles between the two modes; any other value is left unchanged.
            if (screenMode == LiveInfo.MODE_H) {
                screenMode = LiveInfo.MODE_V;
            } else if (screenMode == LiveInfo.MODE_V) {
                screenMode = LiveInfo.MODE_H;
            }
            updateScreenMode();
        } else if (v.getId() == R.id.live_ly_category) {
            showCategoryPicker();
        } else if (v.getId() == R.id.live_iv_wechat) {
            // Tapping the selected target turns sharing off; tapping another switches to it, e.g.
            // shareType 2 followed by a WeChat tap gives 1.
            if (shareType == 1) shareType = 0;
            else shareType = 1;
            updateShareIcons(shareType);
        } else if (v.getId() == R.id.live_iv_circle) {
            if (shareType == 2) shareType = 0;
            else shareType = 2;
            updateShareIcons(shareType);
        } else if (v.getId() == R.id.live_iv_weibo) {
            if (shareType == 3) shareType = 0;
            else shareType = 3;
            updateShareIcons(shareType);
        } else if (v.getId() == R.id.live_tv_publish) {
            publish();
        }
    }

    @Override
    public void onLocationSuccess(LocationInfo info) {
        // Also called directly with lastLocation from the toggle; the request fields are filled
        // from the same info that is shown.
        tvLocation.setText(info.getCity());
        tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_on, 0, 0, 0);
        tvLocation.setTextColor(colorOn);
        lastLocation = info;
        // Clearing locating lets the location toggle respond again.
        locating = false;

        liveInfo.setCity(info.getCity());
        liveInfo.setLatitude(info.getLatitudeText());
        liveInfo.setLongitude(info.getLongitudeText());
    }

    @Override
    public void onLocationError(int errorCode, String errorMsg) {
        // Falls back to the manager's cached location; only when none exists is the failure shown
        // in a toast.
        LocationInfo bean = locationHelper.getLocation();
        if (bean != null) {
            tvLocation.setText(bean.getCity());
            tvLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_on, 0, 0, 0);
            tvLocation.setTextColor(colorOn);
            lastLocation = bean;

            liveInfo.setCity(bean.getCity());
            liveInfo.setLatitude(bean.getLatitudeText());
            liveInfo.setLongitude(bean.getLongitudeText());
        } else {
            ToastUtil.show(this, "位置获取失败");
        }
        // Cleared in both branches so the toggle responds again.
        locating = false;
    }

    private void initViews() {
        navigationBar.setTheme(YTNavigationBar.YTNavigationTheme.GRADIENT);
        navigationBar.setIvLeft(
                R.drawable.navbar_back_white,
                this);

        colorOn = getResources().getColor(R.color.yt_color_white);
        colorOff = Color.parseColor("#3FFFFFFF");
        ViewGroup.LayoutParams lp = ivBg.getLayoutParams();
        // Sizes both images to 16:9 of the screen width, e.g. a width of 1080 gives 1080 /
        // 1.7777778 = 607.5, truncated to 607.
        lp.height = (int) (ScreenUtils.getScreenWidth(this) / 1.7777778F);
        ivBg.setLayoutParams(lp);

        lp = ivCover.getLayoutParams();
        lp.height = (int) (ScreenUtils.getScreenWidth(this) / 1.7777778F);
        ivCover.setLayoutParams(lp);

        nameView.setHint(User.getInstance().getNickname() + "的直播");
        nameView.setCallBack(new VideoNameEditText.Callback2() {
            @Override
            public void onTextInsert(String text) {
                // Inserted text is stored on liveInfo here; publish reads that name back for the
                // length check and the tags.
                liveInfo.setVideoName(text);
            }

            @Override
            public void onTopicSelect() {
                SearchSubjectActivity.startForResult(LiveCreateActivity.this, 10);
            }
        });
        // Defaults run before updateScreenMode so the icon shows the saved mode.
        initDefaults();

        updateScreenMode();
    }

    private void loadLiveInfo() {
        // Without a videoId the form keeps the defaults from initDefaults, and publish chooses
        // addLive while liveInfo has no video id.
        if (videoId != null) {
            // liveInfo is replaced only when response.isSuccessful() holds; otherwise the local defaults
            // stay.
            AppServices.getLiveApi().getPreviewDetail(videoId).enqueue(new ServiceCallback<ResponseBase<LiveAddInfo>>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase<LiveAddInfo>> call, ServiceResponse<ResponseBase<LiveAddInfo>> response) {
                    if (response.isSuccessful()) {
                        // The whole object is swapped, so values set on the old liveInfo, such as
                        // a typed name, are dropped. Toggles kept in fields are only copied in at
                        // publish; applyLiveInfo takes the screen mode, privacy and category from
                        // the answer.
                        liveInfo = response.body().getData();
                        applyLiveInfo();
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase<LiveAddInfo>> call, Throwable t) {

                }
            });
        }
    }

    private void applyLiveInfo() {
        ImageLoader.load(this, liveInfo.getVideoCoverUrl(), ivCover);
        nameView.setTitle(liveInfo.getVideoName());
        screenMode = liveInfo.getScreenMode();
        updateScreenMode();
        // The server's int flag maps 1 to private and any other value to public.
        isPrivate = liveInfo.getIsPrivate() == 1;
        tvSecret.setCompoundDrawablesWithIntrinsicBounds(isPrivate ? R.drawable.ic_private_on : R.drawable.ic_private_off, 0, 0, 0);
        tvSecret.setTextColor(isPrivate ? colorOn : colorOff);
        // Only the topic id is taken; publish sends it unless the picker changes it.
        topicId = liveInfo.getTopicId();
    }

    private void updateScreenMode() {
        // Only the two known modes update the icon and label; any other value leaves them as they
        // were.
        if (screenMode == LiveInfo.MODE_H) {
            ivScreen.setImageResource(R.drawable.ic_iphone_h_off);
            tvScreen.setText("横屏直播");
        } else if (screenMode == LiveInfo.MODE_V) {
            ivScreen.setImageResource(R.drawable.ic_iphone_v_off);
            tvScreen.setText("竖屏直播");
        }
    }

    /**
     * Picker row last chosen; 0 is the default category.
     */
    int categoryIndex = 0;

    private void showCategoryPicker() {
        // The picker and its option list are built on first show only, so topics that load after
        // that are not added to it.
        if (categoryPicker == null) {
            categoryPicker = new OptionsPickerView<>(this);
            final ArrayList<String> option = new ArrayList<>();
            option.add("默认分类");
            if (tagList != null) for (TagListResp.Tag tag : tagList) {
                option.add(tag.getTopicName());
            }
            categoryPicker.setPicker(option);
            categoryPicker.setCyclic(false);

            categoryPicker.setSelectOptions(categoryIndex);
            categoryPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    categoryIndex = options1;
                    // index 0 is the default category, the rest map onto tagList
                    if (options1 == 0) {
                        topicId = null;
                    } else {
                        // options1 - 1 skips the default row, e.g. row 2 selects tagList.get(1).
                        topicId = tagList.get(options1 - 1).getTopicId();
                    }
                    tvCategory.setText(option.get(options1));
                }
            });
        }
        categoryPicker.show();
    }

    private void updateShareIcons(int shareType) {
        // All three icons are reset first so at most one shows on; shareType 0 leaves all of them
        // off.
        ivWechat.setImageResource(R.drawable.share_wechat_off);
        ivCircle.setImageResource(R.drawable.share_pengyouquan_off);
        ivWeibo.setImageResource(R.drawable.share_weibo_off);

        switch (shareType) {
            case 1: {
                ivWechat.setImageResource(R.drawable.share_wechat_on);
                break;
            }
            case 2: {
                ivCircle.setImageResource(R.drawable.share_pengyouquan_on);
                break;
            }
            case 3: {
                ivWeibo.setImageResource(R.drawable.share_weibo_on);
                break;
            }

        }
    }

    public void publish() {
        // Checks run in order: a pending cover upload blocks first, then a name longer than 18
        // characters; a null name passes both.
        if (uploading) {
            ToastUtil.show(this, "图片还没有上传完成哦");
        } else if (liveInfo.getVideoName() != null && liveInfo.getVideoName().length() > 18) {
            ToastUtil.show(this, "直播标题不能超过18个字哦");
        } else {
            // Field-held toggles are copied in right before sending, so any change made before
            // publish is included.
            liveInfo.setIsPrivate(isPrivate ? 1 : 0);
            liveInfo.setScreenMode(screenMode);
            liveInfo.setLastModifyTime(YTTimeUtil.currentTimeSeconds());
            liveInfo.setTopicId(topicId);
            liveInfo.setItemId(itemIds);
            liveInfo.setTags(parseTags(liveInfo.getVideoName()));
            // A video id means an existing live, from the preview or an earlier successful
            // publish, so it is edited rather than added again.
            if (liveInfo.getVideoId() != null) {
                AppServices.getLiveApi().editLive(liveInfo).enqueue(new ServiceCallback<ResponseBase<LiveAddResp>>() {
                    @Override
                    public void onResponse(ServiceCall<ResponseBase<LiveAddResp>> call, ServiceResponse<ResponseBase<LiveAddResp>> response) {
                        if (response.isSuccessful()) {
                            // The push URL, video id and conversation id from the answer are
                            // stored on liveInfo, so a second publish goes to editLive.
                            liveInfo.setPushUrl(response.body().getData().getPushUrl());
                            liveInfo.setVideoId(response.body().getData().getVideoId());
                            liveInfo.setConversationId(response.body().getData().getConversationId());
                            resumePendingShare();
                        }
                    }

                    @Override
                    public void onFailure(ServiceCall<ResponseBase<LiveAddResp>> call, Throwable t) {

                    }
                });
            } else {
                AppServices.getLiveApi().addLive(liveInfo).enqueue(new ServiceCallback<ResponseBase<LiveAddResp>>() {
                    @Override
                    public void onResponse(ServiceCall<ResponseBase<LiveAddResp>> call, ServiceResponse<ResponseBase<LiveAddResp>> response) {
                        if (response.isSuccessful()) {
                            // Same handling as the edit branch.
                            liveInfo.setPushUrl(response.body().getData().getPushUrl());
                            liveInfo.setVideoId(response.body().getData().getVideoId());
                            liveInfo.setConversationId(response.body().getData().getConversationId());
                            resumePendingShare();
                        }
                    }

                    @Override
                    public void onFailure(ServiceCall<ResponseBase<LiveAddResp>> call, Throwable t) {

                    }
                });
            }

        }
    }

    /**
     * Starts a share only when a target is chosen and none is already pending; waitingPublish
     * marks it until onResume.
     */
    private void resumePendingShare() {
        if (shareType != 0 && !waitingPublish) {
            notifyShareStarted();
            waitingPublish = true;
        }
    }

    private void notifyShareStarted() {

    }


    private void initDefaults() {
        loadTags();
        // The cover defaults to the account image URL and the name to the user's nickname; a
        // successful cover upload or a loaded preview replaces them.
        liveInfo.setVideoCoverUrl(User.getInstance().getAccountInfo().getImageUrl());
        liveInfo.setVideoName(User.getInstance().getNickname());
        liveInfo.setIsPrivate(0);
        liveInfo.setHostName(User.getInstance().getAccountInfo().getNickname());
        // Screen mode comes from the "live" preferences, MODE_H when unset.
        screenMode = AppInitializer.getPreferences("live").getInt("screen_mode", LiveInfo.MODE_H);
    }

    /**
     * Takes the text between pairs of '#': split puts text outside the marks at even indexes and
     * inside at odd ones. For example "Go #cats# and #dogs#" splits to ["Go ", "cats", " and ",
     * "dogs"], as split drops trailing empty pieces, and yields ["cats", "dogs"]. An empty odd
     * piece, as from "##", is skipped; an empty or null name, or one with no '#', returns null.
     */
    private String[] parseTags(String titleStr) {
        String[] ss = null;
        if (!TextUtils.isEmpty(titleStr)) {
            String[] tags = titleStr.split("#");
            if (tags != null && tags.length >= 2) {//['',tag1,tag2]
                List<String> tagList = new ArrayList<>();
                for (int i = 1; i < tags.length; i += 2) {
                    String tag = tags[i];
                    if (!TextUtils.isEmpty(tag))
                        tagList.add(tag);
                }
                ss = tagList.toArray(new String[tagList.size()]);
            }
        }
        return ss;
    }

    private void uploadCover() {
        uploading = true;
        // The file name after the last separator becomes the object name, e.g. /x/y/cover.jpg
        // gives cover.jpg; a path with no separator is used whole since lastIndexOf returns -1.
        String coverName = coverPath.substring(coverPath.lastIndexOf(File.separatorChar) + 1);
        OssUploader oss = new OssUploader(BUCKET_COMMON);
        oss.upload(coverName, coverPath, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // Both callbacks clear uploading, so publish is unblocked whether or not the cover
                // reached the server.
                uploading = false;
                // The uploaded URL replaces the default cover in liveInfo.
                liveInfo.setVideoCoverUrl(url);
                ToastUtil.show(LiveCreateActivity.this, "上传成功");
            }

            @Override
            public void onError(String err) {
                uploading = false;
                ToastUtil.show(LiveCreateActivity.this, "上传失败");
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    private void loadTags() {
        // Called once, from initDefaults; on failure tagList stays null and the picker shows only
        // the default row.
        AppServices.getLiveApi().listTopics(Empty.NULL).enqueue(new ServiceCallback<ResponseBase<TagListResp>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<TagListResp>> call, ServiceResponse<ResponseBase<TagListResp>> response) {
                if (response.isSuccessful()) {
                    tagList = response.body().getData().getTopics();
                }

            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<TagListResp>> call, Throwable t) {

            }
        });
    }

    private static final int BUCKET_COMMON = 0;

    @Override
    public void onFail(FailType failType) {
        Log.e(logTag, "failed");
    }

    @Override
    public void onPreShareEnd() {

    }

    @Override
    public void onHint(String hint) {
        LogUtil.debug(logTag, "success");
    }

}
