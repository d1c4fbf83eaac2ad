/*
 * Header row for the magazine screen, showing the cover image, the title and the intro. The
 * constructor sets the cover height once from the screen width, so the cover has a width-to-height
 * ratio of 0.67 and the mask covers its lower or upper half as laid out. bind fills the image and
 * texts from a MagazineDetailResp.
 */
package com.jalmenia.briterio.story.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.response.MagazineDetailResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ViewUtils;

public class StoryIntroHolder extends RecyclerView.ViewHolder {
    public static StoryIntroHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_intro, parent, false);
        return new StoryIntroHolder(view);
    }

    @BindView(R.id.story_rl_intro)
    protected RelativeLayout rl;
    @BindView(R.id.story_iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.story_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.story_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.story_tv_desc)
    protected TextView tvDesc;

    private MagazineDetailResp magazine;
    private int coverHeight;

    public StoryIntroHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);

        int width = ScreenUtils.getScreenWidth(itemView.getContext());
        // For example, 1080 / 0.67 ≈ 1611.9, which truncates to 1611 px for the cover, and the
        // mask gets 805 px.
        coverHeight = (int) (width / 0.67f);
        ViewGroup.LayoutParams lp = rl.getLayoutParams();
        lp.height = coverHeight;
        rl.setLayoutParams(lp);

        lp = ivMask.getLayoutParams();
        lp.height = coverHeight / 2;
        ivMask.setLayoutParams(lp);
    }

    /**
     * A null response leaves whatever the holder last showed.
     */
    public void bind(MagazineDetailResp info) {
        if (info != null) {
            magazine = info;
            ImageLoader.load(itemView.getContext(), magazine.getMagazineCoverUrl(), ivBg);
            tvTitle.setText(magazine.getMagazineName());
            tvDesc.setText(magazine.getMagazineIntro());
        }
    }
}
