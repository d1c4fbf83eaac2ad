/*
 * Shows today's card from the daily API and turns it into an image that can be shared or saved.
 * The card is drawn twice: in the on-screen views, where the description is editable, and in the
 * lyShare layout, which mirrors that content and adds a QR code. Share and save first request a
 * short URL and encode it as the QR bitmap, then copy the edited text into lyShare, show it and
 * post a delayed handler message. The handler captures lyShare into a bitmap, inserts it into the
 * system image store, then opens ShareActivity or just reports the save before fading lyShare out.
 * Edited text that differs from the loaded description is sent back to the server, and a one-time
 * edit guide is posted after the card loads.
 */
package com.jalmenia.briterio.hot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.ApiCallback;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.DailyInfo;
import com.jalmenia.service.entity.request.DailyEditReq;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.DailyCardResp;
import com.jalmenia.service.entity.response.ShortUrlResp;
import com.jalmenia.share.ShareContent;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.functional.ResponseCallback;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.widget.GuideOverlay;
import com.briterio.log.Analytics;

import api.ApiClient;

import imagetarget.BitmapTarget;

import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.util.LogUtil;

import helpers.ImageUrlBuilder;
import helpers.QrCodeEncoder;
import helpers.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DailyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes the handler dispatches on; onDestroy removes any pending messages with these
     * codes.
     */
    private static final int MSG_SHOW_GUIDE = obtainMessageId();
    private static final int MSG_SHARE = obtainMessageId();
    private static final int MSG_SAVE = obtainMessageId();

    @BindView(R.id.daily_iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.daily_tv_month)
    protected TextView tvMonth;
    @BindView(R.id.daily_tv_day)
    protected TextView tvDay;
    @BindView(R.id.daily_tv_subject)
    protected TextView tvSubject;
    @BindView(R.id.daily_ed_content)
    protected EditText edContent;
    @BindView(R.id.daily_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.daily_iv_close)
    protected ImageView ivClose;
    @BindView(R.id.daily_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.daily_tv_info)
    protected TextView tvInfo;
    @BindView(R.id.daily_tv_count)
    protected TextView tvCount;

    /**
     * Share layout: prepareShare or prepareSave makes it visible, createShareFile captures it to
     * an image, and fadeOutShareView hides it again.
     */
    @BindView(R.id.daily_share_ly)
    protected View lyShare;
    @BindView(R.id.daily_share_iv_bg)
    protected ImageView ivsBg;
    @BindView(R.id.daily_share_tv_month)
    protected TextView tvsMonth;
    @BindView(R.id.daily_share_tv_day)
    protected TextView tvsDay;
    @BindView(R.id.daily_share_tv_label)
    protected TextView tvsLabel;
    @BindView(R.id.daily_share_tv_subject)
    protected TextView tvsSubject;
    @BindView(R.id.daily_share_tv_info)
    protected TextView tvsInfo;
    @BindView(R.id.daily_share_iv_cover)
    protected ImageView ivsCover;
    @BindView(R.id.daily_share_tv_title)
    protected TextView tvsTitle;
    @BindView(R.id.daily_share_iv_code)
    protected ImageView ivQr;
    @BindView(R.id.daily_share_tv_content)
    protected TextView tvsContent;

    /**
     * Kept so onDestroy can hide an overlay that is still showing.
     */
    private GuideOverlay guideOverlay;

    private ShareContent shareContent;
    private DailyInfo dailyInfo;

    /**
     * Pixel sizes computed once in initViews; shareWidth and shareHeight also fix the size of the
     * captured image.
     */
    private int qrSize;
    private int cornerRadius;
    private int padding;
    private int shareWidth;
    private int shareHeight;
    private int coverWidth;
    private int coverHeight;

    /**
     * Created without a Looper, so messages run on the thread that built the activity, the main
     * thread, where views may be read and drawn.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_GUIDE) {
                // The preference defaults to true and is written false right after the first
                // display, so the guide appears only once unless that preference is cleared.
                boolean first = AppInitializer.getPreferences("setting").getBoolean("daily_guide_edit", true);
                if (first) {
                    guideOverlay = new GuideOverlay(DailyActivity.this, R.drawable.img_guide_daily_edit);
                    guideOverlay.showAt(tvSubject, 0, 0);

                    AppInitializer.editPreferences("setting").putBoolean("daily_guide_edit", false).apply();
                }
            } else if (msg.what == MSG_SHARE) {
                // Empty toast text means the fade after sharing shows no message.
                String path = createShareFile();
                shareFile(path);
                fadeOutShareView("");
            } else if (msg.what == MSG_SAVE) {
                // The returned path is not needed here, because the MediaStore insert inside
                // createShareFile is what saves the image.
                createShareFile();
                fadeOutShareView("已保存到系统相册");
            }
        }
    };

    /**
     * Built once in initViews and reused for every image load.
     */
    private RoundedCornersTransformation cornerTransform;
    private jp.wasabeef.glide.transformations.a_2 blurTransform;

    /**
     * QR image of the shortened share URL; it is replaced only when a non-empty URL comes back, so
     * it may be null or left from an earlier request, and it is recycled in onDestroy.
     */
    private Bitmap qrBitmap;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DailyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        // Views must be bound before initViews sizes and fills them.
        ButterKnife.bind(this);
        initViews();
        loadDaily();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideOverlay != null) {
            guideOverlay.hide();
        }

        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        // Without this, a pending guide or capture message could run against a destroyed activity.
        handler.removeMessages(MSG_SHOW_GUIDE);
        handler.removeMessages(MSG_SHARE);
        handler.removeMessages(MSG_SAVE);
    }

    private void initViews() {
        cornerRadius = DensityUtil.dp2px(this, 6.0F);
        padding = DensityUtil.dp2px(this, 24.0F);
        qrSize = DensityUtil.dp2px(this, 70.0F);
        
        blurTransform = new jp.wasabeef.glide.transformations.a_2(this);

        cornerTransform = new RoundedCornersTransformation(this, cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP);

        shareWidth = ScreenUtils.getScreenWidth(this);
        // The capture area is the full screen width by the screen height minus the status bar.
        shareHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);

        // The cover spans the width minus padding on both sides; e.g. 1080 px wide at 3 px per dp
        // gives padding 72, width 936 and height (int)(936 * 0.72782874) = 681.
        coverWidth = shareWidth - (padding * 2);
        coverHeight = (int) (coverWidth * 0.72782874f);

        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.width = coverWidth;
        lp.height = coverHeight;
        ivCover.setLayoutParams(lp);

        lp = ivsCover.getLayoutParams();
        lp.width = coverWidth;
        lp.height = coverHeight;
        ivsCover.setLayoutParams(lp);

        // Calendar.MONTH is zero-based, so January reads DateFormatter.MONTHS[0]; the day of month
        // is 1-based and shown as is.
        Calendar cal = Calendar.getInstance();
        tvMonth.setText(DateFormatter.MONTHS[cal.get(Calendar.MONTH)]);
        tvDay.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

        tvsMonth.setText(DateFormatter.MONTHS[cal.get(Calendar.MONTH)]);
        tvsDay.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Share and save need shareContent, which exists only after showDaily has run with a card; the
     * boolean passed to requestShareUrl chooses share or save.
     */
    @OnClick({R.id.daily_iv_close, R.id.daily_iv_share, R.id.daily_iv_save, R.id.daily_tv_info, R.id.daily_tv_title, R.id.daily_tv_count})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.daily_iv_close) {
            finish();
        } else if (v.getId() == R.id.daily_iv_share) {
            if (shareContent != null) {
                // 取码，截屏，分享
                requestShareUrl(shareContent.getShareUrl(), true);
            }
        } else if (v.getId() == R.id.daily_iv_save) {
            if (shareContent != null) {
                requestShareUrl(shareContent.getShareUrl(), false);
            }
        } else if (v.getId() == R.id.daily_tv_info || v.getId() == R.id.daily_tv_title || v.getId() == R.id.daily_tv_count) {
            // Video cards open the player on their video and other cards open the topic. The info
            // line logs daily_top_click, while title and count log daily_bottom_click, each with
            // the topic and video ids.
            if (dailyInfo != null) {
                if (dailyInfo.isVideo()) {
                    VideoPlayActivity.start(this, dailyInfo.getTopicId(), dailyInfo.getVideoId());
                } else {
                    TopicDetailsActivity.start(this, dailyInfo.getTopicId(), "");
                }

                String event = "daily_bottom_click";
                if (v.getId() == R.id.daily_tv_info) {
                    event = "daily_top_click";
                }
                HashMap<String, String> label = Analytics.getInstance().buildLabel("topicId", dailyInfo.getTopicId());
                label.put("videoId", dailyInfo.getVideoId());
                analytics.logEvent(event, label);
            }
        }
    }

    private void loadDaily() {
        ApiClient.dailyApi().getCard(Empty.NULL).enqueue(new ResponseCallback<DailyCardResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<DailyCardResp> response) {
                // A response without data leaves the screen unfilled and keeps share and save
                // disabled.
                if (response.getData() != null) {
                    showDaily(response.getData().getCard());
                }
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    /**
     * The edit is sent without waiting: both callbacks are empty, and daily_edit is logged
     * whatever the outcome.
     */
    private void saveCardEdit(String cardId, String content) {
        DailyEditReq req = new DailyEditReq(cardId, content);
        ApiClient.dailyApi().editCard(req).enqueue(new ApiCallback<ResponseBase>() {
            @Override
            public void onResponse(com.jalmenia.service.ApiCall<ResponseBase> call, com.jalmenia.service.ApiResponse<ResponseBase> response) {
            }

            @Override
            public void onFailure(com.jalmenia.service.ApiCall<ResponseBase> call, Throwable t) {
            }
        });

        analytics.logEvent("daily_edit", (HashMap<String, String>) null);
    }

    /**
     * A QR bitmap of qrSize pixels is encoded only for a non-empty short URL; onFinish then starts
     * the share or save preparation according to isShare.
     */
    private void requestShareUrl(String url, final boolean isShare) {
        ApiClient.urlApi().shortenUrl(url).enqueue(new ResponseCallback<ShortUrlResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<ShortUrlResp> response) {
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
                    qrBitmap = QrCodeEncoder.encode(response.getData().getUrl(), qrSize);
                }
            }

            @Override
            protected void onFinish() {
                if (isShare) {
                    prepareShare();
                } else {
                    prepareSave();
                }
            }
        });
    }

    private void showDaily(DailyInfo info) {
        if (info != null) {
            this.dailyInfo = info;

            // Creating this object is what enables the share and save buttons.
            shareContent = new ShareContent(getUserInfo().getUserId(), getUserInfo().getUserName(), dailyInfo.getTopicName(), dailyInfo.getTopicId(), dailyInfo.getVideoName(), dailyInfo.getVideoId(),
                    "", "all", 5);

            // The cover is decoded once with its top corners rounded, and the target override
            // copies the same bitmap into the share layout's cover.
            ImageLoader.loadBitmap(this, ImageUrlBuilder.build(dailyInfo.getCoverUrl()), cornerTransform, new BitmapTarget(ivCover) {
                @Override
                protected void setBitmap(Bitmap resource) {
                    super.setBitmap(resource);
                    ivsCover.setImageBitmap(resource);
                }
            });
            // Both backgrounds load a 200-wide version of the cover through the same
            // transformation.
            ImageLoader.loadTransformed(this, ImageUrlBuilder.buildWithWidth(dailyInfo.getCoverUrl(), 200), ivBg, blurTransform);
            ImageLoader.loadTransformed(this, ImageUrlBuilder.buildWithWidth(dailyInfo.getCoverUrl(), 200), ivsBg, blurTransform);

            tvSubject.setText(dailyInfo.getTitle());
            tvsSubject.setText(dailyInfo.getTitle());

            edContent.setText(dailyInfo.getDepiction());

            tvTitle.setText(dailyInfo.getVideoName());
            tvsTitle.setText(dailyInfo.getVideoName());

            // Video cards show the duration with a play icon, an 11dip share title and an empty
            // count. Topic cards show a fixed label, the topic name, a 15dip share title and the
            // video count, with the number coloured through HTML. Either branch overwrites the
            // titles set just above.
            if (dailyInfo.isVideo()) {
                tvInfo.setText(dailyInfo.getVideoDuration());
                tvInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_daily, 0, 0, 0);
                tvsInfo.setText(dailyInfo.getVideoDuration());
                tvTitle.setText(dailyInfo.getVideoName());
                tvsTitle.setText(dailyInfo.getVideoName());
                tvsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                tvCount.setText("");
            } else {
                tvInfo.setText("查看主题");
                tvsInfo.setText(dailyInfo.getTopicVideoCount() + "个视频");
                tvInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTitle.setText(dailyInfo.getTopicName());
                tvsTitle.setText(dailyInfo.getTopicName());
                tvsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                tvCount.setText(Html.fromHtml(String.format("<font color='#FBCD04'>%s</font> 个视频", dailyInfo.getTopicVideoCount())));
            }

            // Posted through the handler so onDestroy can cancel it if the screen closes within
            // 200 ms.
            handler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, 200);
        }
    }

    /**
     * Fills lyShare with the current edited text and the QR bitmap, if any, then shows it fully
     * opaque. MSG_SAVE is posted after 1000 ms so the newly shown layout gets measured and drawn
     * before capture.
     */
    private void prepareSave() {
        lyShare.setVisibility(View.VISIBLE);
        lyShare.setAlpha(1f);

        String text = edContent.getText().toString();
        tvsContent.setText(text);

        if (qrBitmap != null) {
            ivQr.setImageBitmap(qrBitmap);
        }

        // 保存图片
        ToastUtil.show(this, "正在生成图片...");
        // The share layout is captured when the delayed message arrives
        handler.sendEmptyMessageDelayed(MSG_SAVE, 1000);
        analytics.logEvent("daily_save_click", (HashMap<String, String>) null);
        // Only text that differs from the loaded description is sent; TextUtils.equals treats two
        // nulls as equal.
        if (dailyInfo != null && !TextUtils.equals(text, dailyInfo.getDepiction())) {
            saveCardEdit(dailyInfo.getCardId(), text);
        }
    }

    /**
     * Same steps as prepareSave, but it ends in MSG_SHARE and the share click event.
     */
    private void prepareShare() {
        lyShare.setVisibility(View.VISIBLE);
        lyShare.setAlpha(1f);

        String text = edContent.getText().toString();
        tvsContent.setText(text);

        if (qrBitmap != null) {
            ivQr.setImageBitmap(qrBitmap);
        }

        ToastUtil.show(this, "正在生成图片...");

        // The share layout is captured when the delayed message arrives
        handler.sendEmptyMessageDelayed(MSG_SHARE, 1000);
        analytics.logEvent("daily_share_click", (HashMap<String, String>) null);
        if (dailyInfo != null && !TextUtils.equals(text, dailyInfo.getDepiction())) {
            saveCardEdit(dailyInfo.getCardId(), text);
        }
    }

    /**
     * Fades lyShare from opaque to transparent over 300 ms, then sets it GONE and shows the toast
     * only when that text is non-empty.
     */
    private void fadeOutShareView(final String toast) {
        lyShare.setPivotX(shareWidth / 2);
        lyShare.setPivotY(shareHeight / 2);
        Animator alpha = ObjectAnimator.ofFloat(lyShare, View.ALPHA, 1f, 0f);
        alpha.setDuration(300);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lyShare.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(toast)) {
                    ToastUtil.show(DailyActivity.this, toast);
                }
            }
        });
        alpha.start();
    }

    /**
     * insertImage returns the new content URI as a string, or null on failure, which yields an
     * empty path. The bitmap is recycled once the store has its copy.
     */
    private String createShareFile() {
        Bitmap bitmap = captureView(lyShare);
        String filePath = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, null, null);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        LogUtil.debug("DailyActivity", "createShareFile path:" + filePath);

        return TextUtils.isEmpty(filePath) ? "" : getPathFromUri(Uri.parse(filePath));
    }

    private Bitmap captureView(View view) {
        // RGB_565 has no alpha channel, so transparent parts of the view cannot stay transparent
        // in the image. The size is fixed to the share area, not to the view's own size.
        Bitmap bitmap = Bitmap.createBitmap(shareWidth, shareHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Resolves a content URI to a file path through the DATA column and returns empty when the
     * query gives no cursor. A found path goes to the media scanner, and the cursor is closed in
     * every case.
     */
    private String getPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String filePath = "";
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return filePath;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filePath = cursor.getString(column_index);

            scanMediaFile(filePath);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * Attaches the image path, which may be empty, to the share data and opens ShareActivity; does
     * nothing until a card has loaded.
     */
    private void shareFile(String path) {
        if (dailyInfo != null && shareContent != null) {
            shareContent.setImagePath(path);

            ShareActivity.start(this, shareContent, 0, "", "", "");
        }
    }

    /**
     * Asks the media scanner to index the file; the completion callback only logs.
     */
    private void scanMediaFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            MediaScannerConnection.scanFile(this, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    LogUtil.debug("DailyActivity", "mediaScan file " + path + " was scanned seccessfully: " + uri);
                }
            });
        }
    }

}
