/*
 * Shows a video banner row. The constructor binds the views and sets the row's height from the
 * screen width, and bind fills the description and cover from a VideoInfo. setLabelText paints a
 * label whose leading characters take a highlight color. bind also sets the VideoInfo as the item
 * view's tag, while clicks are taken on the layout rl through setCoverClickListener.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.DensityUtil;

public class VideoBannerHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.video_rl)
    protected RelativeLayout rl;
    @BindView(R.id.video_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.video_tv_label)
    protected TextView tvLabel;
    @BindView(R.id.video_tv_desc)
    TextView tvDesc;

    private VideoInfo videoInfo;

    public static VideoBannerHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_banner, parent, false);
        return new VideoBannerHolder(view);
    }

    public VideoBannerHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
        int width = ScreenUtils.getScreenWidth(itemView.getContext());
        int margins = DensityUtil.dp2px(itemView.getContext(), 24.0F);
        // Banner height follows the screen width minus both side margins
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Example: if the screen is 1080 pixels wide and dp2px gives 72, then (1080 - 144) * 0.458
        // = 428.688, which the int cast cuts to 428.
        lp.height = (int) ((width - margins * 2) * 0.458F);
        itemView.setLayoutParams(lp);
    }

    public void setCoverClickListener(View.OnClickListener listener) {
        rl.setOnClickListener(listener);
    }

    public void bind(VideoInfo data) {
        if (data != null) {
            videoInfo = data;
            itemView.setTag(data);

            // A null or empty name leaves tvDesc with the text it already had, so a recycled row
            // can keep an earlier description.
            if (!TextUtils.isEmpty(data.getVideoName()))
                tvDesc.setText(data.getVideoName());
            // A null data object skips this whole block, and the row keeps its previous cover and
            // tag.
            ImageLoader.load(itemView.getContext(), ImageUrlUtil.wideThumbnailUrl(data.getVideoCoverUrl(), 750), ivCover, R.drawable.bg_default_video, R.drawable.bg_default_video, false);
        }
    }

    public void setLabelText(String title) {
        String msg;
        // A null or empty title falls back to the fixed default label, so msg is never empty when
        // the span is set.
        if (!TextUtils.isEmpty(title)) {
            msg = title;
        } else {
            msg = "每日精选";
        }
        // Highlight the first two characters of the label
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F8CA03"));
        // The span covers indices 0 to 2, or the whole label when it is shorter than two
        // characters.
        builder.setSpan(span, 0, Math.min(2, msg.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // With SPAN_INCLUSIVE_INCLUSIVE, text later inserted at either end of the colored range
        // also takes the color.
        tvLabel.setText(builder);
    }
}
