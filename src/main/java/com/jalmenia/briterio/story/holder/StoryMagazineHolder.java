/*
 * Shows two story cards side by side in one list row. The constructor binds the two frames, puts a
 * StoryItemHolder card inside each and gives both frames one computed height. setClickListener and
 * bindInfo then pass their work to those two cards, so they rely on the constructor having created
 * them.
 */
package com.jalmenia.briterio.story.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ViewUtils;

public class StoryMagazineHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.story_fl_left) public FrameLayout flLeft;
    @BindView(R.id.story_fl_right) public FrameLayout flRight;

    private StoryItemHolder leftItem;
    private StoryItemHolder rightItem;
    private int itemHeight;
    private int margin;

    public static StoryMagazineHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_list, parent, false);
        return new StoryMagazineHolder(view);
    }

    public StoryMagazineHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);

        leftItem = StoryItemHolder.create(itemView.getContext(), flLeft);
        // The two -1 arguments are MATCH_PARENT for width and height, so each card fills its
        // frame.
        flLeft.addView(leftItem.rootView, -1, -1);
        rightItem = StoryItemHolder.create(itemView.getContext(), flRight);
        flRight.addView(rightItem.rootView, -1, -1);

        margin = DensityUtil.dp2px(itemView.getContext(), 24.0F);
        // Two cards per row: split the width left after the margins and apply the card's aspect ratio
        itemHeight = (int) ((ScreenUtils.getScreenWidth(itemView.getContext()) - margin * 2.5) / 0.607F / 2.0);

        ViewGroup.LayoutParams lp = flLeft.getLayoutParams();
        lp.height = itemHeight;
        flLeft.setLayoutParams(lp);
        lp = flRight.getLayoutParams();
        lp.height = itemHeight;
        flRight.setLayoutParams(lp);
    }

    public void setClickListener(View.OnClickListener listener) {
        // One listener serves both cards.
        leftItem.setOnClickListener(listener);
        rightItem.setOnClickListener(listener);
    }

    public void bindInfo(StoryInfo left, StoryInfo right) {
        // A null side is made INVISIBLE rather than GONE, so its frame still takes up its space in
        // the layout. Its card is not rebound and keeps the last data it showed.
        if (left != null) {
            leftItem.bind(left);
            flLeft.setVisibility(View.VISIBLE);
        } else {
            flLeft.setVisibility(View.INVISIBLE);
        }
        if (right != null) {
            rightItem.bind(right);
            flRight.setVisibility(View.VISIBLE);
        } else {
            flRight.setVisibility(View.INVISIBLE);
        }
    }
}
