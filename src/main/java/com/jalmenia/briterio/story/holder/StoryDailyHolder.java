/*
 * Places a varying number of StoryItemHolder tiles inside one FrameLayout, using fractional
 * positions and sizes from StoryLayoutInfo scaled by contentWidth. bindLayout sizes the frame,
 * grows the pool of tiles to the layout's item count, binds and shows the first tiles in order,
 * and hides the rest. Tiles are reused across binds and never removed. A listener given to
 * setClickListener reaches only tiles created after that call, so it must come before the first
 * bindLayout.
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

import com.jalmenia.service.entity.bean.StoryLayoutInfo;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryDailyHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.story_fl)
    protected FrameLayout fl;

    /**
     * A pool that only grows; tiles beyond the current layout's count stay in the frame but are
     * set to GONE.
     */
    private List<StoryItemHolder> itemHolders = new ArrayList<>();
    private StoryLayoutInfo layoutInfo;
    private int contentWidth;
    private View.OnClickListener clickListener;

    public static StoryDailyHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_daily, parent, false);
        return new StoryDailyHolder(view);
    }

    public StoryDailyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
        int pad = DensityUtil.dp2px(itemView.getContext(), 24f);
        // Screen width minus 24dp on each side. For example, at density 3 that is 1080 - 2 × 72 =
        // 936 px.
        contentWidth = ScreenUtils.getScreenWidth(itemView.getContext()) - pad * 2;
    }

    public void setClickListener(View.OnClickListener v) {
        this.clickListener = v;
    }

    public void bindLayout(StoryLayoutInfo info) {
        if (info == null) {
            hideAll();
        } else {
            this.layoutInfo = info;
            ViewGroup.LayoutParams lp = fl.getLayoutParams();
            // Total height is a ratio of the content width: 1.5 on a 936 px width gives 1404 px.
            lp.height = (int) (contentWidth * layoutInfo.getTotalHeight());
            fl.setLayoutParams(lp);
            if (layoutInfo.getLayoutInfo() == null) {
                hideAll();
            } else {
                // The number of tiles still missing; zero or negative means the pool is already
                // big enough.
                int i = layoutInfo.getLayoutInfo().size() - itemHolders.size();
                if (i > 0) {
                    for (int j = 0; j < i; j++) {
                        StoryItemHolder holder = StoryItemHolder.create(itemView.getContext(), fl);
                        // The listener is attached only at creation, so tiles created before a
                        // later setClickListener call keep the old one.
                        holder.setOnClickListener(clickListener);
                        fl.addView(holder.rootView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        itemHolders.add(holder);
                    }
                }
                for (int j = 0; j < itemHolders.size(); j++) {
                    StoryItemHolder holder = itemHolders.get(j);
                    if (holder != null) {
                        if (j < layoutInfo.getLayoutInfo().size()) {
                            bindItem((StoryLayoutInfo.ItemLayout) layoutInfo.getLayoutInfo().get(j), holder);
                            holder.setVisibility(View.VISIBLE);
                        } else {
                            holder.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void bindItem(StoryLayoutInfo.ItemLayout info, StoryItemHolder holder) {
        if (info != null && holder != null) {
            FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)holder.rootView.getLayoutParams();
            // Every coordinate is a fraction of contentWidth, including the vertical ones. For
            // example, x = 0.5 on 936 px gives a left margin of 468.
            lp.leftMargin= (int)(contentWidth*info.getX());
            lp.topMargin= (int) (contentWidth*info.getY());
            lp.height= (int) (contentWidth*info.getHeight());
            lp.width= (int) (contentWidth*info.getWidth());
            holder.rootView.setLayoutParams(lp);
            // Passes the tile width in pixels, while the item's own top and left margins are
            // passed raw and converted from dp inside bindStory.
            holder.bindStory(info.getStoryInfo(),info.isShowGif(),contentWidth*info.getWidth(),info.getTopMargin(),info.getLeftMargin(),info);
        }
    }

    /**
     * Hidden tiles stay in the frame for reuse by a later bindLayout.
     */
    private void hideAll() {
        for (StoryItemHolder holder : itemHolders) {
            holder.setVisibility(View.GONE);
        }
    }

}
