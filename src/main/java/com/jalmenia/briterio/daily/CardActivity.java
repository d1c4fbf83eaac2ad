/*
 * Shows the daily card screen: it loads the card from the server and binds it both into the
 * visible, editable card and into a hidden twin layout, lyShare. Share and save first shorten the
 * share URL and build a QR bitmap, then copy the edited text into the twin, make it visible, and
 * post a handler message one second later. That message renders lyShare into a bitmap and inserts
 * it into MediaStore, then either opens the share screen with the file path or shows a toast, and
 * fades the twin out. dailyInfo and shareContent, set in bindDailyInfo, gate the click handlers;
 * onDestroy releases the guide, the QR bitmap and the pending messages.
 */
package com.jalmenia.briterio.daily;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.DailyInfo;
import com.jalmenia.service.entity.request.DailyEditReq;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.DailyCardResp;
import com.jalmenia.service.entity.response.ShortUrlResp;
import com.jalmenia.share.ShareContent;
import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.application.BaseActivity;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.QrCodeUtil;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.video.VideoPlayActivity;
import com.jalmenia.briterio.widget.GuideView;
import com.briterio.log.AnalyticsLogger;

import java.util.Calendar;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes come from nextRequestCode; handleMessage dispatches on them, and onDestroy
     * removes all three.
     */
    private static final int MSG_SHOW_GUIDE = nextRequestCode();
    private static final int MSG_SHARE_IMAGE = nextRequestCode();
    private static final int MSG_SAVE_IMAGE = nextRequestCode();

    /**
     * Passes no extras; all card data comes from loadDailyCard.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CardActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Built once in initSizesAndDate and reused for every image load in bindDailyInfo.
     */
    protected BlurTransformation blurTransformation;
    protected RoundedCornersTransformation roundedCornersTransformation;

    /**
     * Pixel sizes computed in initSizesAndDate; screenWidth and contentHeight also set the size of
     * the captured bitmap.
     */
    protected int screenWidth;
    protected int contentHeight;
    protected int cardWidth;
    protected int cardCoverHeight;
    protected int cornerRadius;
    protected int horizontalPadding;
    protected int qrCodeSize;

    @BindView(R.id.card_iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.card_iv_cover)
    protected ImageView ivCover;

    @BindView(R.id.card_fl)
    protected FrameLayout fl;

    @BindView(R.id.card_tv_month)
    protected TextView tvMonth;
    @BindView(R.id.card_tv_day)
    protected TextView tvDay;
    @BindView(R.id.card_tv_subject)
    protected TextView tvSubject;
    @BindView(R.id.card_ed_content)
    protected EditText edContent;

    @BindView(R.id.card_tv_info)
    protected TextView tvInfo;
    @BindView(R.id.card_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.card_tv_count)
    protected TextView tvCount;

    // 分享内容布局
    @BindView(R.id.card_share_ly)
    protected View lyShare;

    /**
     * The card_share_* views mirror the visible card but show static text in place of the edit
     * field, plus the QR code; they are what gets captured.
     */
    @BindView(R.id.card_share_iv_bg)
    protected ImageView ivsBg;
    @BindView(R.id.card_share_iv_cover)
    protected ImageView ivsCover;

    @BindView(R.id.card_share_tv_month)
    protected TextView tvsMonth;
    @BindView(R.id.card_share_tv_day)
    protected TextView tvsDay;
    @BindView(R.id.card_share_tv_subject)
    protected TextView tvsSubject;
    @BindView(R.id.card_share_tv_content)
    protected TextView tvsContent;

    @BindView(R.id.card_share_tv_info)
    protected TextView tvsInfo;
    @BindView(R.id.card_share_tv_title)
    protected TextView tvsTitle;
    @BindView(R.id.card_share_tv_label)
    protected TextView tvsLabel;

    @BindView(R.id.card_share_iv_code)
    protected ImageView ivQr;
    /**
     * Built by createShareQr and replaced on each share or save, recycled in onDestroy.
     */
    protected Bitmap qrBitmap;

    @BindView(R.id.card_iv_close)
    protected ImageView ivClose;

    /**
     * Set when the edit guide is first shown and dismissed in onDestroy.
     */
    protected GuideView guideView;

    /**
     * Null until bindDailyInfo receives a card; until then taps on info, title and count do
     * nothing.
     */
    protected DailyInfo dailyInfo;

    /**
     * Created with dailyInfo; while null, share and save only show a "not loaded" toast.
     */
    protected ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Views must be bound before initSizesAndDate resizes them, and the sizes and transformations
     * must exist before loadDailyCard binds images.
     */
    protected void initView() {
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        ViewUtils.adjustForStatusBar(fl);
        initSizesAndDate();
        loadDailyCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideView != null) {
            guideView.dismiss();
        }
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        // Dropping pending messages keeps a delayed guide or capture from touching views after
        // destroy.
        handler.removeMessages(MSG_SHOW_GUIDE);
        handler.removeMessages(MSG_SHARE_IMAGE);
        handler.removeMessages(MSG_SAVE_IMAGE);
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_GUIDE) {
                // The flag defaults to true and is set to false after the first display, so the
                // guide appears once per install.
                boolean guideEdit = AppInitializer.getPreferences("setting").getBoolean("daily_guide_edit", true);
                if (guideEdit) {
                    guideView = new GuideView(CardActivity.this, R.drawable.img_guide_card_edit);
                    guideView.show(tvSubject, 0, 0);
                    AppInitializer.editPreferences("setting").putBoolean("daily_guide_edit", false).apply();
                }
            } else if (msg.what == MSG_SHARE_IMAGE) {
                // Runs one second after lyShare was made visible, so the twin has had time to lay
                // out before it is drawn into the bitmap.
                String url = saveCardToAlbum(); // 保存截图并返回路径
                shareImage(url);
                // An empty string means no toast after the fade; the share screen gives the
                // feedback instead.
                fadeOutShareLayout(""); // 渐变隐藏截图布局
            } else if (msg.what == MSG_SAVE_IMAGE) {
                saveCardToAlbum();
                fadeOutShareLayout("已保存到系统相册");
            }
        }
    };

    protected void initSizesAndDate() {
        // dp to px: at density 3, 6/24/60 dp become 18/72/180 px.
        cornerRadius = DensityUtil.dp2px(this, 6f);
        horizontalPadding = DensityUtil.dp2px(this, 24f);
        qrCodeSize = DensityUtil.dp2px(this, 60f);
        blurTransformation = new BlurTransformation(this);
        roundedCornersTransformation = new RoundedCornersTransformation(
                this, cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP
        );
        screenWidth = ScreenUtils.getScreenWidth(this);
        contentHeight =
                ScreenUtils.getScreenHeight(this) -
                        ScreenUtils.getStatusBarHeight(this);
        // Example: screen 1080 px with 72 px padding gives cardWidth 1080 − 144 = 936.
        cardWidth = screenWidth - horizontalPadding * 2;
        // Continuing the example: 936 × 0.72782874 ≈ 681.25, truncated to 681 px for both covers.
        cardCoverHeight = (int) (cardWidth * 0.72782874f);
        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.width = cardWidth;
        lp.height = cardCoverHeight;
        ivCover.setLayoutParams(lp);
        lp = ivsCover.getLayoutParams();
        lp.width = cardWidth;
        lp.height = cardCoverHeight;
        ivsCover.setLayoutParams(lp);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is 0-based, which matches an array index of 0 to 11.
        tvMonth.setText(YTTimeUtil.MONTHS[cal.get(Calendar.MONTH)]);
        // Zero-padded to two digits, so the 5th shows as "05".
        tvDay.setText(String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));
        tvsMonth.setText(YTTimeUtil.MONTHS[cal.get(Calendar.MONTH)]);
        tvsDay.setText(String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    @OnClick({R.id.card_iv_close, R.id.card_iv_share, R.id.card_iv_save, R.id.card_tv_count, R.id.card_tv_info, R.id.card_tv_title})
    public void onClick(View v) {
        // Close finishes the activity. Share and save both go through createShareQr and differ
        // only in the isShare flag.
        if (v.getId() == R.id.card_iv_close) {
            finish();
        } else if (v.getId() == R.id.card_iv_share) {
            if (shareContent != null) {
                createShareQr(shareContent.getShareUrl(), true);
            } else {
                ToastUtil.show(this, "数据还没有加载完成");
            }
        } else if (v.getId() == R.id.card_iv_save) {
            if (shareContent != null) {
                createShareQr(shareContent.getShareUrl(), false);
            } else {
                ToastUtil.show(this, "数据还没有加载完成");
            }
        } else if ((v.getId() == R.id.card_tv_info ||
                v.getId() == R.id.card_tv_title ||
                v.getId() == R.id.card_tv_count) && dailyInfo != null) {
            // Video cards open the player, and topic cards open the topic page with an empty
            // second argument.
            if (dailyInfo.isVideo()) {
                VideoPlayActivity.start(this, dailyInfo.getTopicId(), dailyInfo.getVideoId());
            } else {
                TopicDetailsActivity.start(CardActivity.this, dailyInfo.getTopicId(), "");
            }
            // Info counts as a top click; title and count count as bottom clicks. Both events
            // carry the topic id and video id.
            String event = "daily_bottom_click";
            if (v.getId() == R.id.card_tv_info) {
                event = "daily_top_click";
            }
            HashMap<String, String> map = AnalyticsLogger.getInstance()
                    .singleLabel("topicId", dailyInfo.getTopicId());
            map.put("videoId", dailyInfo.getVideoId());
            analytics.recordCounter(event, map);
        }
    }

    protected void loadDailyCard() {
        // The request carries Empty.NULL; a response with no data binds nothing, and onFinish does
        // nothing.
        AppServices.getMiscApi().getDailyCard(Empty.NULL).enqueue(new ToastResponseHandler<DailyCardResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<DailyCardResp> data) {
                if (data.getData() != null) {
                    bindDailyInfo(data.getData().getCard());
                }
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Upload with no result handling: both callbacks are empty, and the edit is counted whether or
     * not the server accepts it.
     */
    private void updateDailyText(String cardId, String content) {
        DailyEditReq editReq = new DailyEditReq(cardId, content);
        AppServices.getMiscApi().editDailyCard(editReq).enqueue(new ServiceCallback<ResponseBase>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {

            }

            @Override
            public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {

            }
        });
        analytics.recordCounter("daily_edit", null);
    }

    protected void createShareQr(String shareUrl, final boolean isShare) {
        // Preparing happens in onFinish, not onSuccess. When the reply has no URL, qrBitmap keeps
        // its previous value (null on first use), and prepare leaves ivQr unchanged.
        AppServices.getMiscApi().shortenUrl(shareUrl).enqueue(new ToastResponseHandler<ShortUrlResp>(this) {
            @Override
            protected void onSuccess(ResponseBase<ShortUrlResp> data) {
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getUrl())) {
                    shareContent.setShortUrl(data.getData().getUrl());
                    // The QR encodes the short URL at qrCodeSize pixels, and the short URL is also
                    // stored on shareContent for the share screen.
                    qrBitmap = QrCodeUtil.createQrCode(data.getData().getUrl(), qrCodeSize);
                }
            }

            @Override
            protected void onFinish() {
                // Preparing is skipped once the activity is finishing or destroyed, so no views are touched.
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                if (isShare) {
                    prepareShareImage();
                } else {
                    prepareSaveImage();
                }
            }
        });
    }

    protected void bindDailyInfo(DailyInfo info) {
        // A reply that arrives after the activity is closing, or carries no card, is ignored, so
        // no destroyed views are touched.
        if (info == null || isFinishing() || isActivityDestroyed()) {
            return;
        }
        this.dailyInfo = info;
        shareContent = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(), dailyInfo.getTopicName(), dailyInfo.getTopicId(),
                dailyInfo.getVideoName(), dailyInfo.getVideoId(), dailyInfo.getCoverUrl(), "", 5);
        shareContent.setDescription(dailyInfo.getDepiction());
        // One download fills both covers: the target copies the rounded bitmap into the share
        // cover and clears the visible cover's background.
        ImageLoader.load(this, dailyInfo.getCoverUrl(), roundedCornersTransformation, new BitmapImageViewTarget(ivCover) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                ivCover.setBackgroundResource(0);
                ivsCover.setImageBitmap(resource);
            }
        });
        // Both backgrounds use a 200-size thumbnail of the cover, blurred.
        ImageLoader.load(this, ImageUrlUtil.centeredThumbnailUrl(dailyInfo.getCoverUrl(), 200), ivBg, blurTransformation);
        ImageLoader.load(this, ImageUrlUtil.centeredThumbnailUrl(dailyInfo.getCoverUrl(), 200), ivsBg, blurTransformation);
        tvSubject.setText(dailyInfo.getTitle());
        tvsSubject.setText(dailyInfo.getTitle());
        edContent.setText(dailyInfo.getDepiction());
        tvTitle.setText(dailyInfo.getVideoName());
        tvsTitle.setText(dailyInfo.getVideoName());
        // Video cards show the duration with a play icon and an 11 sp share title. Topic cards
        // show "view topic", the video count and a 15 sp share title.
        if (dailyInfo.isVideo()) { //每日播放
            tvInfo.setText(dailyInfo.getVideoDuration());
            tvInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_daily, 0, 0, 0);
            tvsInfo.setText(dailyInfo.getVideoDuration());
            tvTitle.setText(dailyInfo.getVideoName());
            tvsTitle.setText(dailyInfo.getVideoName());
            tvsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tvCount.setText("");
        } else {
            tvInfo.setText("查看主题");
            tvsInfo.setText(dailyInfo.getTopicVideoCount() + "个视频");
            tvInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvTitle.setText(dailyInfo.getTopicName());
            tvsTitle.setText(dailyInfo.getTopicName());
            tvsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The count is wrapped in a font tag so Html.fromHtml colors the number, for example
            // "12" in yellow followed by " 个视频".
            tvCount.setText(Html.fromHtml(String.format("<font color='#FBCD04'>%s</font> 个视频", dailyInfo.getTopicVideoCount())));
        }
        // The edit guide is posted 200 ms after binding and is anchored on tvSubject.
        handler.sendEmptyMessageDelayed(MSG_SHOW_GUIDE, 200);
    }

    /**
     * Same steps as prepareShareImage but posts MSG_SAVE_IMAGE and records a save event; alpha is
     * reset to 1 because the last fade left it at 0.
     */
    protected void prepareSaveImage() {
        lyShare.setVisibility(View.VISIBLE);
        lyShare.setAlpha(1f);

        final String content = edContent.getText().toString();
        tvsContent.setText(content);
        if (qrBitmap != null) {
            ivQr.setImageBitmap(qrBitmap);
        }

        ToastUtil.show(this, "正在生成图片...");
        handler.sendEmptyMessageDelayed(MSG_SAVE_IMAGE, 1000);
        analytics.recordCounter("daily_save_click", null);

        // Only changed text is uploaded: if the user left the depiction as loaded, no edit request
        // is sent.
        if (dailyInfo != null && !TextUtils.equals(content, dailyInfo.getDepiction())) {
            updateDailyText(dailyInfo.getCardId(), content);
        }
    }

    protected void prepareShareImage() {
        lyShare.setVisibility(View.VISIBLE);
        lyShare.setAlpha(1f);

        final String content = edContent.getText().toString();
        tvsContent.setText(content);
        if (qrBitmap != null) {
            ivQr.setImageBitmap(qrBitmap);
        }

        ToastUtil.show(this, "正在生成图片...");
        // The one-second delay gives lyShare and ivQr time to draw before the capture in
        // handleMessage.
        handler.sendEmptyMessageDelayed(MSG_SHARE_IMAGE, 1000);
        analytics.recordCounter("daily_share_click", null);

        if (dailyInfo != null && !TextUtils.equals(content, dailyInfo.getDepiction())) {
            updateDailyText(dailyInfo.getCardId(), content);
        }
    }

    /**
     * Fades lyShare from opaque to clear over 300 ms, then sets it to GONE and shows the toast if
     * one was given.
     */
    private void fadeOutShareLayout(final String toast) {
        lyShare.setPivotX(screenWidth / 2);
        lyShare.setPivotY(contentHeight / 2);
        Animator animatorAlpha = ObjectAnimator.ofFloat(lyShare, View.ALPHA, 1f, 0f);
        animatorAlpha.setDuration(300);
        animatorAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lyShare.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(toast)) {
                    ToastUtil.show(CardActivity.this, toast);
                }
            }
        });
        animatorAlpha.start();
    }


    /**
     * Draws lyShare into a bitmap and inserts it into MediaStore, which returns a content URI
     * string. The bitmap is recycled once inserted, and a null or empty URI yields "".
     */
    private String saveCardToAlbum() {
        Bitmap bitmap = captureView(lyShare);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        LogUtil.info("CardActivity", "createShareFile path:" + path);
        return TextUtils.isEmpty(path) ? "" : getRealPathFromUri(Uri.parse(path));
    }

    private Bitmap captureView(View view) {
        // RGB_565 uses 2 bytes per pixel with no alpha: 1080 × 1848 takes about 3.8 MB.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, contentHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Turns the content URI into a file path through the DATA column. A null cursor gives "", and
     * the finally block closes the cursor on every path.
     */
    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return "";
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            // Scanning makes the new image visible to gallery apps.
            scanMediaFile(path);
            return path;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void shareImage(String imagePath) {
        // With no card or share content, nothing opens; the path may be "" when the insert failed.
        if (dailyInfo != null && shareContent != null) {
            shareContent.setImagePath(imagePath);
            ShareActivity.start(CardActivity.this, shareContent, 0);
        }
    }

    private void scanMediaFile(String path) {
        // An empty path skips the scan, and the completion callback only logs.
        if (!TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    LogUtil.info("CardActivity", "mediaScan file " + path + " was scanned seccessfully: " + uri);
                }
            });
        }
    }
}
