package com.jalmenia.briterio.daily;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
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
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.common.glide.ImageLoader;
import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.DailyInfo;
import com.jalmenia.service.entity.request.DailyEditReq;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.DailyCardResp;
import com.jalmenia.service.entity.response.ShortUrlResp;
import com.jalmenia.share.ShareContent;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.daily.widget.CardAnimView;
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

public class CardAnimActivity extends BaseActivity implements View.OnClickListener {
    // message ids handled by the handler
    private static final int MSG_SHOW_GUIDE = nextRequestCode();
    private static final int MSG_SHARE_IMAGE = nextRequestCode();
    private static final int MSG_SAVE_IMAGE = nextRequestCode();
    private static final int MSG_PLAY_ANIM = nextRequestCode();


    @BindView(R.id.card_anim)
    protected CardAnimView dateAnim;
    @BindView(R.id.card_ed_content)
    protected EditText edContent;
    @BindView(R.id.card_fl)
    protected FrameLayout fl;
    @BindView(R.id.card_iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.card_iv_close)
    protected ImageView ivClose;
    @BindView(R.id.card_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.card_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.card_share_iv_code)
    protected ImageView ivQr;
    @BindView(R.id.card_share_iv_bg)
    protected ImageView ivsBg;
    @BindView(R.id.card_share_iv_cover)
    protected ImageView ivsCover;
    @BindView(R.id.card_ll_content)
    protected LinearLayout llContent;
    @BindView(R.id.card_ll_footer)
    protected LinearLayout llFooter;
    @BindView(R.id.card_ll_header)
    protected LinearLayout llHeader;
    @BindView(R.id.card_share_ly)
    protected View lyShare;
    @BindView(R.id.card_tv_count)
    protected TextView tvCount;
    @BindView(R.id.card_tv_day)
    protected TextView tvDay;
    @BindView(R.id.card_tv_info)
    protected TextView tvInfo;
    @BindView(R.id.card_tv_month)
    protected TextView tvMonth;
    @BindView(R.id.card_tv_subject)
    protected TextView tvSubject;
    @BindView(R.id.card_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.card_share_tv_content)
    protected TextView tvsContent;
    @BindView(R.id.card_share_tv_day)
    protected TextView tvsDay;
    @BindView(R.id.card_share_tv_info)
    protected TextView tvsInfo;
    @BindView(R.id.card_share_tv_label)
    protected TextView tvsLabel;
    @BindView(R.id.card_share_tv_month)
    protected TextView tvsMonth;
    @BindView(R.id.card_share_tv_subject)
    protected TextView tvsSubject;
    @BindView(R.id.card_share_tv_title)
    protected TextView tvsTitle;

    /**
     * The blur is applied to both background image views; the corner rounding is applied only to
     * the cover, with the top corners rounded.
     */
    protected BlurTransformation glideTransform;
    protected RoundedCornersTransformation cornerTransform;

    protected int cornerRadius;
    protected int margin;
    protected int qrSize;
    protected String imagePath;
    protected int screenWidth;
    /**
     * Screen height minus status bar height; used as the size of the captured share image and as
     * the distance the content slides in from.
     */
    protected int contentHeight;
    protected int cardWidth;
    protected int cardHeight;
    protected DailyInfo dailyInfo;
    protected ShareContent shareContent;
    /**
     * The QR bitmap from the most recent successful short URL request; it stays null until one
     * succeeds, and then share and save leave the QR view unchanged.
     */
    protected Bitmap cardBitmap;
    /**
     * Makes the enter animation and its counter run only the first time the date animation's end
     * callback fires.
     */
    private boolean animStarted;
    protected GuideView guideView;

    /**
     * The image path travels as the "path" extra and is read back in onCreate.
     */
    public static void start(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, CardAnimActivity.class);
        intent.putExtra("path", imagePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        ButterKnife.bind(this);
        ViewUtils.adjustForStatusBar(fl);

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("path");

        // initViews runs first so sizes, dates and the hidden alphas are in place before the
        // asynchronous card request can fill the views.
        initViews();
        loadCard();
    }

    @Override
    public void finish() {
        super.finish();
        // A zero enter animation and the platform fade_out make closing this screen a fade.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideView != null) {
            guideView.dismiss();
        }
        if (cardBitmap != null && !cardBitmap.isRecycled()) {
            cardBitmap.recycle();
        }
        // Removing these stops a delayed save, share or animation message from running against
        // views and bitmaps after the activity is gone.
        handler.removeMessages(MSG_SHOW_GUIDE);
        handler.removeMessages(MSG_SHARE_IMAGE);
        handler.removeMessages(MSG_SAVE_IMAGE);
        handler.removeMessages(MSG_PLAY_ANIM);
        // The image passed in through start is handed to FileIoUtil.delete here, so callers should
        // not expect that file to outlive this screen.
        FileIoUtil.delete(imagePath);
    }


    protected void initViews() {
        cornerRadius = DensityUtil.dp2px(this, 6.0F);
        margin = DensityUtil.dp2px(this, 24.0F);
        qrSize = DensityUtil.dp2px(this, 60.0F);
        glideTransform = new BlurTransformation(CardAnimActivity.this);
        cornerTransform = new RoundedCornersTransformation(CardAnimActivity.this, cornerRadius, 0, RoundedCornersTransformation.CornerType.TOP);

        screenWidth = ScreenUtils.getScreenWidth(this);
        contentHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);

        // The card is inset by margin on each side. For example, with a 1080px screen and a margin
        // of 72px, cardWidth is 936 and cardHeight is (int)(936 × 0.72782874) = 681.
        cardWidth = screenWidth - margin * 2;
        cardHeight = (int) (cardWidth * 0.72782874f);
        // cover
        ViewGroup.LayoutParams lp = ivCover.getLayoutParams();
        lp.width = cardWidth;
        lp.height = cardHeight;
        ivCover.setLayoutParams(lp);

        // The share layer's cover gets the same size as the visible cover, so the captured image
        // matches what is on screen.
        lp = ivsCover.getLayoutParams();
        lp.width = cardWidth;
        lp.height = cardHeight;
        ivsCover.setLayoutParams(lp);

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based and indexes YTTimeUtil.MONTHS directly; the day is
        // zero-padded, so the 5th shows as "05".
        tvMonth.setText(YTTimeUtil.MONTHS[cal.get(Calendar.MONTH)]);
        tvDay.setText(String.format("%02d", cal.get(Calendar.DATE)));

        tvsMonth.setText(YTTimeUtil.MONTHS[cal.get(Calendar.MONTH)]);
        tvsDay.setText(String.format("%02d", cal.get(Calendar.DATE)));

        // Header, footer and content start invisible; playEnterAnimation brings them in, and
        // llContent becomes visible only when its slide begins.
        llHeader.setAlpha(0f);
        llFooter.setAlpha(0f);
        llContent.setAlpha(0f);

        fl.setBackgroundColor(0x00000000);
        ivBg.setAlpha(0f);
        ivMask.setAlpha(0f);

        // The same image path is blurred into both backgrounds, so the share capture carries the
        // same backdrop.
        ImageLoader.loadImage(this, imagePath, ivBg, glideTransform);
        ImageLoader.loadImage(this, imagePath, ivsBg, glideTransform);

        dateAnim.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!animStarted) {
                    animStarted = true;
                    playEnterAnimation();
                    analytics.recordCounter("daily_card", null);
                }
            }
        });
        // After 300 ms the MSG_PLAY_ANIM branch of the handler starts dateAnim, whose end callback
        // then chains into playEnterAnimation.
        handler.sendEmptyMessageDelayed(MSG_PLAY_ANIM, 300);
    }


    @OnClick({R.id.card_iv_close, R.id.card_iv_share, R.id.card_iv_save, R.id.card_tv_info, R.id.card_tv_title, R.id.card_tv_count})
    @Override
    public void onClick(View v) {
        // Share and save both go through requestShortUrl and differ only in the isShare flag. Both
        // need shareContent, which exists only after showCard has run; until then a "data not
        // loaded yet" toast is shown.
        if (v.getId() == R.id.card_iv_close) { // 关闭
            finish();
        } else if (v.getId() == R.id.card_iv_share) { // 分享
            if (shareContent != null) {
                requestShortUrl(shareContent.getShareUrl(), true);
            } else {
                ToastUtil.show(CardAnimActivity.this, "数据还没有加载完成");
            }
        } else if (v.getId() == R.id.card_iv_save) { // 保存
            if (shareContent != null) {
                requestShortUrl(shareContent.getShareUrl(), false);
            } else {
                ToastUtil.show(CardAnimActivity.this, "数据还没有加载完成");
            }
        } else if (v.getId() == R.id.card_tv_info || v.getId() == R.id.card_tv_title || v.getId() == R.id.card_tv_count) { // 查看主题
            // Video cards open the player and topic cards open the topic page. A tap on
            // card_tv_info is logged as daily_top_click, and a tap on the title or count as
            // daily_bottom_click, each with the topic and video ids.
            if (dailyInfo != null) {
                if (dailyInfo.isVideo()) {
                    // video
                    VideoPlayActivity.start(CardAnimActivity.this, dailyInfo.getTopicId(), dailyInfo.getVideoId());
                } else {
                    // topic
                    TopicDetailsActivity.start(CardAnimActivity.this, dailyInfo.getTopicId(), "");
                }

                String event = "daily_bottom_click";
                if (v.getId() == R.id.card_tv_info) {
                    event = "daily_top_click";
                }
                HashMap<String, String> map = AnalyticsLogger.getInstance().singleLabel("topicId", dailyInfo.getTopicId());
                map.put("videoId", dailyInfo.getVideoId());
                analytics.recordCounter(event, map);
            }
        }
    }

    /**
     * On success without data nothing is shown, and shareContent stays null, so share and save
     * keep showing the not-loaded toast.
     */
    protected void loadCard() {
        AppServices.getMiscApi().getDailyCard(Empty.NULL).enqueue(new ToastResponseHandler<DailyCardResp>(CardAnimActivity.this) {

            @Override
            protected void onSuccess(ResponseBase<DailyCardResp> response) {
                if (response.getData() != null) {
                    showCard(response.getData().getCard());
                }
            }

            @Override
            protected void onFinish() {

            }

        });
    }

    /**
     * The edit request is fire-and-forget; the daily_edit counter is recorded as soon as the
     * request is queued, whatever its outcome.
     */
    private void submitEdit(String cardId, String desc) {
        DailyEditReq req = new DailyEditReq(cardId, desc);
        // the result of the edit request is not used
        AppServices.getMiscApi().editDailyCard(req).enqueue(new ServiceCallback<ResponseBase>() {

            @Override
            public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {

            }

            @Override
            public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {

            }

        });
        analytics.recordCounter("daily_edit", null);
    }

    /**
     * The URL comes from shareContent.getShareUrl(); after the request ends, isShare decides
     * between shareCard and saveCard.
     */
    protected void requestShortUrl(String url, final boolean isShare) {
        AppServices.getMiscApi().shortenUrl(url).enqueue(new ToastResponseHandler<ShortUrlResp>(CardAnimActivity.this) {

            @Override
            protected void onSuccess(ResponseBase<ShortUrlResp> response) {
                if (response.getData() != null && !TextUtils.isEmpty(response.getData().getUrl())) {
                    // The short URL is kept in shareContent; a later tap shortens the card's page
                    // URL again.
                    shareContent.setShortUrl(response.getData().getUrl());
                    cardBitmap = QrCodeUtil.createQrCode(response.getData().getUrl(), qrSize);
                }
            }

            @Override
            protected void onFinish() {
                // onFinish runs whether or not the short URL arrived, so share or save always goes
                // ahead. On failure shareContent keeps no new short URL and the QR image keeps
                // whatever an earlier request produced.
                if (!(CardAnimActivity.this.isFinishing() || CardAnimActivity.this.isActivityDestroyed())) {
                    if (isShare) {
                        shareCard();
                    } else {
                        saveCard();
                    }
                }
            }

        });
    }

    protected void showCard(DailyInfo info) {
        // A late response after the screen starts finishing is dropped, so no views are filled and
        // no ShareContent is built.
        if (info != null && !(isFinishing() || isActivityDestroyed())) {
            dailyInfo = info;
            shareContent = new ShareContent(getAppUser().getNickname(), getAppUser().getUserId(),
                    dailyInfo.getTopicName(), dailyInfo.getTopicId(),
                    dailyInfo.getVideoName(), dailyInfo.getVideoId(),
                    dailyInfo.getCoverUrl(), "", 5);

            // The rounded cover bitmap goes into ivCover and is reused for the share layer's
            // cover, so it is loaded once. Clearing the background removes whatever ivCover showed
            // behind the image before it loaded.
            ImageLoader.loadBitmap(this, dailyInfo.getCoverUrl(), cornerTransform, new BitmapImageViewTarget(ivCover) {
                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(resource);
                    ivCover.setBackgroundResource(0);
                    ivsCover.setImageBitmap(resource);
                }
            });
            tvSubject.setText(dailyInfo.getTitle());
            tvsSubject.setText(dailyInfo.getTitle());
            edContent.setText(dailyInfo.getDepiction());
            // These titles are set again in both branches below, which choose the video name or
            // the topic name.
            tvTitle.setText(dailyInfo.getVideoName());
            tvsTitle.setText(dailyInfo.getVideoName());

            // Video cards show the duration with a play icon and an 11dp share title, and leave
            // the count empty. Topic cards show a "view topic" label, an "N videos" line, a 15dp
            // share title and a count whose number is highlighted.
            if (dailyInfo.isVideo()) {
                tvInfo.setText(dailyInfo.getVideoDuration());
                tvInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play_daily, 0, 0, 0);
                tvsInfo.setText(dailyInfo.getVideoDuration());

                tvTitle.setText(dailyInfo.getVideoName());
                tvsTitle.setText(dailyInfo.getVideoName());
                tvsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                tvCount.setText("");
            } else {
                tvInfo.setText("查看主题");
                tvsInfo.setText(dailyInfo.getTopicVideoCount() + "个视频");
                tvInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                tvTitle.setText(dailyInfo.getTopicName());
                tvsTitle.setText(dailyInfo.getTopicName());
                tvsTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvCount.setText(Html.fromHtml(String.format("<font color='#FBCD04'>%s</font> 个视频", dailyInfo.getTopicVideoCount())));
            }
        }
    }

    protected void saveCard() {
        // The share layer must be visible and opaque when the handler draws it, or the capture
        // would come out blank.
        lyShare.setVisibility(View.VISIBLE);
        lyShare.setAlpha(1f);
        String desc = edContent.getText().toString();
        tvsContent.setText(desc);
        if (cardBitmap != null) {
            ivQr.setImageBitmap(cardBitmap);
        }

        ToastUtil.show(CardAnimActivity.this, "正在生成图片...");
        // The 1000 ms delay gives the share layer time to lay out the new text and QR image before
        // MSG_SAVE_IMAGE captures it.
        handler.sendEmptyMessageDelayed(MSG_SAVE_IMAGE, 1000);
        analytics.recordCounter("daily_save_click", null);

        // The edit is sent only when the text differs from the server's depiction;
        // TextUtils.equals treats two nulls as equal.
        if (dailyInfo != null && !TextUtils.equals(desc, dailyInfo.getDepiction())) {
            submitEdit(dailyInfo.getCardId(), desc);
        }
    }

    /**
     * Mirrors saveCard, but posts MSG_SHARE_IMAGE so the capture is followed by the share screen.
     */
    protected void shareCard() {
        lyShare.setVisibility(View.VISIBLE);
        lyShare.setAlpha(1f);
        String desc = edContent.getText().toString();
        tvsContent.setText(desc);
        if (cardBitmap != null) {
            ivQr.setImageBitmap(cardBitmap);
        }

        ToastUtil.show(CardAnimActivity.this, "正在生成图片...");
        handler.sendEmptyMessageDelayed(MSG_SHARE_IMAGE, 1000);
        analytics.recordCounter("daily_share_click", null);

        if (dailyInfo != null && !TextUtils.equals(desc, dailyInfo.getDepiction())) {
            submitEdit(dailyInfo.getCardId(), desc);
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the thread that constructed the
     * activity, where view work and captures belong.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_GUIDE) {
                // The guide shows only while the "daily_guide_edit" flag is true, which is its
                // default, and the flag is then written false, so it appears once per preference
                // store.
                boolean first = AppInitializer.getPreferences("setting").getBoolean("daily_guide_edit", true);
                if (first) {
                    guideView = new GuideView(CardAnimActivity.this, R.drawable.img_guide_card_edit);
                    guideView.show(tvSubject, 0, 0);

                    AppInitializer.editPreferences("setting").putBoolean("daily_guide_edit", false).apply();
                }
            } else if (msg.what == MSG_SHARE_IMAGE) {
                // If the media store insert fails, saveShareImage returns "" and openShare still
                // starts sharing, with an empty image path.
                String imgPath = saveShareImage();
                openShare(imgPath);
                hideShareLayer("");
            } else if (msg.what == MSG_SAVE_IMAGE) {
                saveShareImage();
                hideShareLayer("已保存到系统相册");
            } else if (msg.what == MSG_PLAY_ANIM) {
                // Without a bound date animation view there is nothing to show, so the screen
                // closes.
                if (dateAnim != null) {
                    dateAnim.startAnimation();
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Fades lyShare out over 300 ms, then sets it to GONE so it stops covering the card; the toast
     * is shown only when the text is non-empty.
     */
    private void hideShareLayer(String toast) {
        lyShare.setPivotX(screenWidth / 2);
        lyShare.setPivotY(contentHeight / 2);
        Animator alphaAnim = ObjectAnimator.ofFloat(lyShare, View.ALPHA, 1, 0);
        alphaAnim.setDuration(300);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lyShare.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(toast)) {
                    ToastUtil.show(CardAnimActivity.this, toast);
                }
            }
        });
        alphaAnim.start();
    }


    private String saveShareImage() {
        // The capture bitmap is recycled right after the insert, so it is not held once the media
        // store has its own copy.
        Bitmap bitmap = captureView(lyShare);
        // insertImage returns the content URI as a string, or null on failure; null or empty text
        // becomes "", and any other value is resolved to a file path.
        String urlString = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        LogUtil.debug("CardActivity", "createShareFile path:" + urlString);
        return TextUtils.isEmpty(urlString) ? "" : getImagePath(Uri.parse(urlString));
    }

    private Bitmap captureView(View view) {
        // The bitmap always has screen-width × content-height size. RGB_565 has no alpha channel,
        // so any transparent area of the layer comes out opaque in the saved image.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, contentHeight, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        // The view draws at the canvas origin, so anything beyond that size is cropped.
        view.draw(c);

        return bitmap;
    }

    private String getImagePath(Uri uri) {
        Cursor cursor = null;
        try {
            // Reads the file path from the DATA column of the inserted image's row. A null cursor
            // gives "", and the finally block closes the cursor on every path, including when
            // getColumnIndexOrThrow throws.
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) return "";
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imagePath = cursor.getString(columnIndex);

            // Scanning the new file lets gallery apps list it.
            scanMediaFile(imagePath);
            return imagePath;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void openShare(String imgPath) {
        // Both values come from showCard; without them no share screen opens.
        if (dailyInfo != null && shareContent != null) {
            shareContent.setImagePath(imgPath);
            ShareActivity.start(CardAnimActivity.this, shareContent, 0);
        }
    }

    private void scanMediaFile(String path) {
        // The scan callback only logs the file path and its URI.
        if (!TextUtils.isEmpty(path)) {
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            LogUtil.debug("CardActivity", "mediaScan file " + path
                                    + " was scanned seccessfully: " + uri);
                        }
                    });
        }
    }

    private void playEnterAnimation() {
        // The content drops from one full content height above its place to its final position
        // over 600 ms, and its alpha is set to 1 only when the slide starts, so it stays hidden
        // during the set's start delay.
        Animator cTran = ObjectAnimator.ofFloat(llContent, View.TRANSLATION_Y, -contentHeight, 0);
        cTran.setDuration(600);
        cTran.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                llContent.setAlpha(1f);
            }
        });

        // Header and footer start after the date view has faded, moving margin pixels from above
        // and from below while they fade in.
        long delay = 400;
        long duration = 200;

        Animator hTran = ObjectAnimator.ofFloat(llHeader, View.TRANSLATION_Y, -margin, 0);
        hTran.setStartDelay(delay);
        hTran.setDuration(duration);

        Animator hAlpha = ObjectAnimator.ofFloat(llHeader, View.ALPHA, 0, 1);
        hAlpha.setStartDelay(delay);
        hAlpha.setDuration(duration);

        Animator fTran = ObjectAnimator.ofFloat(llFooter, View.TRANSLATION_Y, margin, 0);
        fTran.setStartDelay(delay);
        fTran.setDuration(duration);

        Animator fAlpha = ObjectAnimator.ofFloat(llFooter, View.ALPHA, 0, 1);
        fAlpha.setStartDelay(delay);
        fAlpha.setDuration(duration);

        Animator dateAlpha = ObjectAnimator.ofFloat(dateAnim, View.ALPHA, 1, 0);
        dateAlpha.setDuration(duration);

        Animator dateScaleX = ObjectAnimator.ofFloat(dateAnim, View.SCALE_X, 1, 0.5f);
        dateScaleX.setDuration(duration);

        Animator dateScaleY = ObjectAnimator.ofFloat(dateAnim, View.SCALE_Y, 1, 0.5f);
        dateScaleY.setDuration(duration);

        Animator bgAlpha = ObjectAnimator.ofFloat(ivBg, View.ALPHA, 0, 1);
        bgAlpha.setDuration(duration);
        Animator maskAlpha = ObjectAnimator.ofFloat(ivMask, View.ALPHA, 0, 1);
        maskAlpha.setDuration(duration);

        AnimatorSet set = new AnimatorSet();
        // With the 500 ms set delay, the date view, background and mask animate from 500 to 700
        // ms, the content from 500 to 1100 ms, and the header and footer from 900 to 1100 ms. The
        // decelerate interpolator is applied to every child.
        set.playTogether(cTran, hTran, fTran, hAlpha, fAlpha, dateAlpha, dateScaleX, dateScaleY,
                bgAlpha, maskAlpha);
        set.setStartDelay(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

}
