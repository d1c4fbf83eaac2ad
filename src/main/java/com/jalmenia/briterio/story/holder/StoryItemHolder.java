package com.jalmenia.briterio.story.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.bean.StoryLayoutInfo;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;

/**
 * One story tile. It is bound either through bindStory inside StoryDailyHolder or through bind.
 * The root view's tag differs between the two paths.
 */
public class StoryItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.story_iv_cover)
    public ImageView ivCover;
    @BindView(R.id.story_iv_mask)
    public ImageView ivMask;
    @BindView(R.id.story_iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.story_tv_title)
    public TextView tvTitle;
    @BindView(R.id.story_tv_subtitle)
    public TextView tvSubtitle;
    @BindView(R.id.story_tv_desc)
    TextView tvDesc;
    @BindView(R.id.story_tv_index)
    public TextView tvIndex;
    @BindView(R.id.story_ll_index)
    public LinearLayout llIndex;

    private StoryInfo storyInfo;
    /**
     * Stays -1 until setViewType. bind treats any value other than 0 and 1 as the indexed layout.
     */
    private int viewType = -1;
    public View rootView;

    public static StoryItemHolder create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_story_item, parent, false);
        return new StoryItemHolder(itemView);
    }

    private StoryItemHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        ButterKnife.bind(this, rootView);
        ViewUtils.applyTypeface(rootView);
    }

    /**
     * Only stores the type; bind reads it on its next call.
     */
    public void setViewType(int type) {
        this.viewType = type;
        switch (type) {
            default:
                return;
        }
    }

    public void setOnClickListener(View.OnClickListener callback) {
        this.rootView.setOnClickListener(callback);
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }


    /**
     * width is the tile width in pixels; topMargin and leftMargin are in dp.
     */
    public void bindStory(StoryInfo info, boolean isGif, double width, double topMargin, double leftMargin,StoryLayoutInfo.ItemLayout layout) {
        if (info != null && layout != null) {
            this.storyInfo = info;
            // Here the tag is the ItemLayout, while bind tags the StoryInfo instead.
            this.rootView.setTag(layout);

            //  设置缩略图显示封面或Gif动图
            if (isGif && !TextUtils.isEmpty(storyInfo.getStoryGifUrl())) {
                ImageLoader.load(rootView.getContext(), storyInfo.getStoryGifUrl(), ivCover, true);
            } else {
                ImageLoader.load(rootView.getContext(), ImageUrlUtil.getThumbUrl(storyInfo.getStoryImageUrl()), ivCover);
            }

            // 根据栏目设置logo或文字
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
            // The logo is square at 60% of the tile width. For example, a 300 px tile gives 180
            // px.
            lp.width = (int) (width * 0.6f);
            lp.height = (int) (width * 0.6f);
            lp.topMargin = DensityUtil.dp2px(rootView.getContext(), (float) topMargin);
            lp.leftMargin = DensityUtil.dp2px(rootView.getContext(), (float) leftMargin);
            ivLogo.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(rootView.getContext(), (float) topMargin);
            lp.leftMargin = DensityUtil.dp2px(rootView.getContext(), (float) leftMargin);
            // The right margin reuses leftMargin, so the title is inset equally on both sides.
            lp.rightMargin = DensityUtil.dp2px(rootView.getContext(), (float) leftMargin);
            tvTitle.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) tvSubtitle.getLayoutParams();
            lp.bottomMargin = DensityUtil.dp2px(rootView.getContext(), (float) topMargin);
            lp.leftMargin = DensityUtil.dp2px(rootView.getContext(), (float) leftMargin);
            lp.rightMargin = DensityUtil.dp2px(rootView.getContext(), (float) leftMargin);
            tvSubtitle.setLayoutParams(lp);

            // Text scales with the tile: 15.62% of the width for the title and 10% for the
            // subtitle. On a 300 px tile that is 46.86 px and 30 px, converted to sp.
            tvTitle.setTextSize(DensityUtil.px2sp(rootView.getContext(), (float) (width * 0.1562f)));
            tvSubtitle.setTextSize(DensityUtil.px2sp(rootView.getContext(), (float) (width * 0.1f)));
            // Both views' visibility is set every time, because holders are rebound with other
            // stories.
            if (!TextUtils.isEmpty(storyInfo.getMagazineLogo())) {
                tvTitle.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
                ImageLoader.load(rootView.getContext(), storyInfo.getMagazineLogo(), ivLogo);
            } else {
                ivLogo.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(storyInfo.getMagazineName());
            }

            tvSubtitle.setText(storyInfo.getStoryTitle());

        }
    }

    public void bind(StoryInfo info) {
        if (info != null) {
            this.storyInfo = info;
            rootView.setTag(storyInfo);

            // Types 0 and 1 show the description. Every other type, including the default -1,
            // shows the index block and corner mask instead.
            if (viewType == 1 || viewType == 0) {
                tvTitle.setText(storyInfo.getMagazineName());
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(storyInfo.getStoryTitle());
            } else {
                //隐藏文字布局
                //  设置标题下标蒙版
                llIndex.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.GONE);
                tvIndex.setText(storyInfo.getStoryIndex());
                ivMask.setImageResource(R.drawable.mask_corner_black);
                tvSubtitle.setText(storyInfo.getStoryTitle());
            }
            ImageLoader.load(rootView.getContext(), storyInfo.getStoryImageUrl(), ivCover);
        }

    }

    public void recycle(){

    }

    public void release(){

    }
}
