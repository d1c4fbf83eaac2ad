/*
 * Row view for one category that shows its cover thumbnail, its name and its getCategoryEnglish
 * text, plus an indicator that setIndicatorVisible shows or removes from layout.
 */
package com.jalmenia.briterio.home.holder;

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
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;

public class CategoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.category_indicator)
    protected View indicator;
    @BindView(R.id.category_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.category_tv_subtitle)
    protected TextView tvSubtitle;
    private CategoryInfo category;

    public static CategoryHolder create(Context context, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryHolder(view);
    }

    public CategoryHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The typeface pass runs once per holder, after binding, over the whole item view.
        ViewUtils.applyTypeface(itemView);
    }

    public void bind(CategoryInfo category) {
        // A null category leaves the row showing whatever it was last bound to.
        if (category == null) return;
        this.category = category;
        // Tagging the item view with the category lets code holding the clicked view read which
        // category it shows.
        itemView.setTag(category);

        // The cover URL and 324 pass through ImageUrlUtil.centeredThumbnailUrl, and the result is
        // loaded into ivCover.
        ImageLoader.load(itemView.getContext(), ImageUrlUtil.centeredThumbnailUrl(category.getCategoryCoverUrl(), 324), ivCover);
        tvTitle.setText(category.getCategoryName());
        tvSubtitle.setText(category.getCategoryEnglish());
    }

    public void setIndicatorVisible(boolean selected) {
        if (selected) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden indicator takes no space.
            indicator.setVisibility(View.GONE);
        }
    }
}
