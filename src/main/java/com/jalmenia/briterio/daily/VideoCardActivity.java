/*
 * Shows a single daily card for a topic or a video, plus a mirrored copy of the card used when
 * sharing or saving an image. The launcher methods pack the chosen topic or video into a DailyInfo
 * extra, and initView reads it back and hands it to bindDailyInfo. That method fills both copies
 * of the card, starts the cover and blurred background image loads, and requests a short share URL
 * whose QR code is drawn onto the card. Share and save clicks are accepted only after the share
 * content exists and the cover image has arrived.
 */
package com.jalmenia.briterio.daily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.DailyInfo;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.ShortUrlResp;
import com.jalmenia.share.ShareContent;
import app.clock.AppServices;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ToastUtil;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.QrCodeUtil;
import com.jalmenia.briterio.util.ViewUtils;

public class VideoCardActivity extends CardActivity {

    /**
     * The tvs/ivs fields bound to card_share_ ids mirror the on-screen views; bindDailyInfo writes
     * the same data to each pair, and ivCode has no mirror here because the QR bitmap also goes to
     * the parent's ivQr.
     */
    @BindView(R.id.card_tv_topic)      protected TextView tvTopic;
    @BindView(R.id.card_tv_description)protected TextView tvDesc;
    @BindView(R.id.card_iv_quote)      protected ImageView ivQuote;
    @BindView(R.id.card_tv_video)      protected TextView tvVideo;
    @BindView(R.id.card_tv_duration)   protected TextView tvDuration;
    @BindView(R.id.card_iv_line)       protected ImageView ivLine;
    @BindView(R.id.card_iv_play)       protected ImageView ivPlay;
    @BindView(R.id.card_iv_code)       protected ImageView ivCode;
    @BindView(R.id.card_share_tv_topic)  protected TextView tvsTopic;
    @BindView(R.id.card_share_tv_description)protected TextView tvsDesc;
    @BindView(R.id.card_share_iv_quote)  protected ImageView ivsQuote;
    @BindView(R.id.card_share_tv_video)  protected TextView tvsVideo;
    @BindView(R.id.card_share_tv_duration)protected TextView tvsDuration;
    @BindView(R.id.card_share_iv_line)   protected ImageView ivsLine;
    @BindView(R.id.card_share_iv_play)   protected ImageView ivsPlay;

    /**
     * Set only in the cover image target's setResource, so it stays false until Glide has
     * delivered the cover bitmap; onClick uses it to refuse share and save before then.
     */
    protected boolean coverLoaded;

    /**
     * Both launchers wrap their input in a DailyInfo and pass it under the "info" key, which
     * initSizesAndDate reads back with getParcelableExtra.
     */
    public static void startWithTopic(Activity activity, TopicInfo info){
        Intent intent = new Intent(activity, VideoCardActivity.class);
        DailyInfo dailyInfo = new DailyInfo(info);
        intent.putExtra("info", dailyInfo);
        activity.startActivity(intent);
    }

    public static void startWithVideo(Activity activity, VideoInfo info){
        Intent intent = new Intent(activity, VideoCardActivity.class);
        DailyInfo dailyInfo = new DailyInfo(info);
        intent.putExtra("info", dailyInfo);
        activity.startActivity(intent);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initView() {
        setContentView(R.layout.activity_card_video);
        // Binding must happen before initSizesAndDate, because bindDailyInfo writes to the bound
        // views and they would still be null otherwise.
        ButterKnife.bind(this);
        ViewUtils.applyTypeface(fl);
        initSizesAndDate();
    }

    @Override protected void initSizesAndDate() {
        super.initSizesAndDate();
        tvMonth.setText("");
        tvsMonth.setText("");
        // The card is built only from the intent extra; if the extra is missing, bindDailyInfo
        // gets null and leaves the card empty.
        dailyInfo = getIntent().getParcelableExtra("info");
        bindDailyInfo(dailyInfo);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.card_iv_share) {
            // Share and save both need the ShareContent and the loaded cover, which is also copied
            // into the share layout; the short URL is not required, so sharing can start before
            // the QR code appears.
            if (shareContent != null && coverLoaded) {
                prepareShareImage();
            } else {
                ToastUtil.show(this, "数据还没有加载完成");
            }
        } else if (v.getId() == R.id.card_iv_save) {
            if (shareContent != null && coverLoaded) {
                prepareSaveImage();
            } else {
                ToastUtil.show(this, "数据还没有加载完成");
            }
        } else if(v.getId() == R.id.card_tv_info
            ||v.getId()== R.id.card_tv_title
            ||v.getId()== R.id.card_tv_count){
                // clicks on these views are ignored
        } else {
            // Any other click, such as back or the parent's own buttons, falls through to
            // CardActivity's handling.
            super.onClick(v);
        }
    }

    /**
     * Left empty because this card gets its data from the intent in initSizesAndDate, not from a
     * request.
     */
    @Override protected void loadDailyCard() {
    }

    @Override protected void bindDailyInfo(final DailyInfo info){
        // A null info or a destroyed activity ends the method before any view or image load is
        // touched.
        if(info==null||isActivityDestroyed())return;
        dailyInfo = info;

        // Built before the short-URL request because that request's callback writes the short URL
        // back into this same shareContent field.
        shareContent = new ShareContent(getAppUser().getNickname(),
                getAppUser().getUserId(), dailyInfo.getTopicName(), dailyInfo.getTopicId(),
                dailyInfo.getVideoName(), dailyInfo.getVideoId(),
                dailyInfo.getCoverUrl(), "", 6);
        shareContent.setDescription(dailyInfo.getDepiction());
        fadeOutShareLayout(shareContent.getShareUrl());

        // The cover goes into ivCover with the rounded-corner transformation; in setResource the
        // bitmap is also copied unchanged into ivsCover, and the background is cleared so it does
        // not show behind the image.
        ImageLoader.load(this, dailyInfo.getCoverUrl(), roundedCornersTransformation, new BitmapImageViewTarget(ivCover){
            @Override
            protected void setResource(Bitmap resource){
                super.setResource(resource);
                coverLoaded = true;
                ivCover.setBackgroundResource(0);// 設置了圖片要删背景
                ivsCover.setImageBitmap(resource);
            }
        });

        // Both background views load a 200-pixel centred thumbnail of the cover, blurred, rather
        // than the full-size cover.
        ImageLoader.load(this, ImageUrlUtil.centeredThumbnailUrl(dailyInfo.getCoverUrl(), 200), ivBg, blurTransformation);
        ImageLoader.load(this, ImageUrlUtil.centeredThumbnailUrl(dailyInfo.getCoverUrl(), 200), ivsBg, blurTransformation);

        tvSubject.setText(dailyInfo.getTitle());
        tvsSubject.setText(dailyInfo.getTitle());
        edContent.setText(dailyInfo.getDepiction());

        tvTitle.setText(dailyInfo.getVideoName());
        tvsTitle.setText(dailyInfo.getVideoName());

        // Each branch only makes its own views visible and never hides the other branch's views,
        // so the card relies on their starting visibility.
        if(dailyInfo.isVideo()){
            tvVideo.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
            tvsVideo.setVisibility(View.VISIBLE);
            tvsDuration.setVisibility(View.VISIBLE);
            ivsLine.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            ivsPlay.setVisibility(View.VISIBLE);

            tvVideo.setText(dailyInfo.getVideoName());
            tvDuration.setText(dailyInfo.getVideoDuration());
            tvsVideo.setText(dailyInfo.getVideoName());
            tvsDuration.setText(dailyInfo.getVideoDuration());

        } else {
            tvInfo.setVisibility(View.VISIBLE);
            tvTopic.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            tvsInfo.setVisibility(View.VISIBLE);
            tvsTopic.setVisibility(View.VISIBLE);
            tvsDesc.setVisibility(View.VISIBLE);
            ivQuote.setVisibility(View.VISIBLE);
            ivsQuote.setVisibility(View.VISIBLE);

            // The topic's video count is shown with a unit suffix appended, for example 12 becomes
            // "12" followed by the suffix.
            tvInfo.setText(dailyInfo.getTopicVideoCount()+"个视频");
            tvTopic.setText(dailyInfo.getTopicName());
            tvDesc.setText(dailyInfo.getDepiction());
            tvsTopic.setText(dailyInfo.getTopicName());
            tvsDesc.setText(dailyInfo.getDepiction());
            tvsInfo.setText(dailyInfo.getTopicVideoCount()+"个视频");
        }

    }

    protected void fadeOutShareLayout(String shareUrl){
        // The share URL is shortened asynchronously; the card shows no QR code until this call
        // succeeds.
        AppServices.getMiscApi().shortenUrl(shareUrl).enqueue(new ToastResponseHandler<ShortUrlResp>(this) {

            @Override protected void onSuccess(ResponseBase<ShortUrlResp> responseBODY) {
                // A response with no data or an empty URL changes nothing; otherwise the short URL
                // is stored for sharing and encoded as a QR bitmap of qrCodeSize, shown on the
                // card (ivCode) and in the parent's ivQr.
                if (responseBODY.getData() != null && !TextUtils.isEmpty(responseBODY.getData().getUrl())) {
                    shareContent.setShortUrl(responseBODY.getData().getUrl());
                    qrBitmap = QrCodeUtil.createQrCode(responseBODY.getData().getUrl(), qrCodeSize);
                    ivCode.setImageBitmap(qrBitmap);
                    ivQr.setImageBitmap(qrBitmap);
                }
            }

            // Failure and finish add nothing here, so the card simply stays without a QR code.
            @Override protected void onFailure() {

            }

            @Override protected void onFinish() {

            }
        });
    }
}
