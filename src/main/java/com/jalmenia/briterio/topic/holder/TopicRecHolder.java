/*
 * Shows a selectable category tile. bindData loads the cover, sets the category name and English
 * name, and sets the first checked look from isDefault; setChecked switches the look later and
 * restarts the RecommendMask animation. Checked means the mask is set checked, both texts turn
 * black and the default mask image is hidden; unchecked is the reverse, with white text. The
 * holder puts itself, not the data, in the row's tag, so click code can reach it and call
 * getCategoryInfo or setChecked.
 */
package com.jalmenia.briterio.topic.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.CategoryInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.topic.widget.RecommendMask;
import com.jalmenia.briterio.util.ImageUrlUtil;

public class TopicRecHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.topic_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.topic_iv_mask)
    protected RecommendMask ivMask;
    @BindView(R.id.topic_iv_mask_default)
    protected ImageView ivMaskDef;
    @BindView(R.id.topic_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.topic_tv_subtitle)
    protected TextView tvSubtitle;

    /**
     * Read once in the constructor so each bind or toggle only swaps the stored color ints.
     */
    private int blackColor;
    private int whiteColor;

    public static TopicRecHolder create(Context context, ViewGroup view) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_topic_recommend, view, false);
        return new TopicRecHolder(v);
    }

    private CategoryInfo categoryInfo;
    private boolean checked;

    public TopicRecHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        blackColor = view.getResources().getColor(R.color.yt_color_black);
        whiteColor = view.getResources().getColor(R.color.yt_color_white);
    }

    public void setChecked(boolean check) {
        this.checked = check;
        ivMask.setCheck(checked);
        // Called with 0, 0 on every toggle, even when the checked state has not changed.
        ivMask.startAnimation(0, 0);
        if (checked) {
            tvTitle.setTextColor(blackColor);
            tvSubtitle.setTextColor(blackColor);

            ivMaskDef.setVisibility(View.GONE);
        } else {
            tvTitle.setTextColor(whiteColor);
            tvSubtitle.setTextColor(whiteColor);

            ivMaskDef.setVisibility(View.VISIBLE);
        }
    }

    public CategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void bindData(CategoryInfo data) {
        if (data != null) {
            itemView.setTag(this);
            categoryInfo = data;
            ImageLoader.load(itemView.getContext(),
                    ImageUrlUtil.getSizedUrl(categoryInfo.getCategoryCoverUrl(), 400),
                    ivCover, R.drawable.bg_default_topic);
            tvTitle.setText(categoryInfo.getCategoryName());
            tvSubtitle.setText(categoryInfo.getCategoryEnglish());

            // Only an isDefault value of 1 starts the tile checked; 0 or any other value shows it
            // unchecked. Unlike setChecked, no animation is started here.
            if (categoryInfo.getIsDefault() == 1) {
                ivMask.setCheck(true);
                tvTitle.setTextColor(blackColor);
                tvSubtitle.setTextColor(blackColor);
                ivMaskDef.setVisibility(View.GONE);

            } else {
                ivMask.setCheck(false);
                tvTitle.setTextColor(whiteColor);
                tvSubtitle.setTextColor(whiteColor);
                ivMaskDef.setVisibility(View.VISIBLE);
            }
        }
    }
}
