/*
 * Shows a horizontal, scrollable row of stories inside one list item, with a search label that can
 * be shown or hidden. The layout is inflated and bound in create, and the inner RecyclerView gets
 * its adapter and horizontal layout manager in the constructor. Clicks on story items go from the
 * adapter to this holder and then to whatever listener the host set. A scroll listener asks
 * moreListener for more items once rightward scrolling reaches the end of the loaded data. The
 * host should call setViewType before setStories, because setStories hands the stored type to the
 * adapter.
 */
package com.jalmenia.briterio.home.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.StoryListAdapter;
import com.jalmenia.briterio.util.ViewUtils;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

public class StoryListHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    @BindView(R.id.story_recycler_view)
    protected RecyclerView recycler;

    @BindView(R.id.story_tv_search)
    protected TextView tvSearch;

    /**
     * Receives requests for more items from the scroll listener; while it is null, reaching the
     * end of the row does nothing.
     */
    private OnMoreListener moreListener;
    /**
     * Outer listener that item clicks are forwarded to; while it is null, clicks are dropped.
     */
    private View.OnClickListener clickListener;

    private StoryListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Only stored here; it reaches the adapter on the next setStories call.
     */
    private int viewType;

    /**
     * attachToRoot is false because the outer RecyclerView attaches the item view itself; the
     * parent is passed only so the layout params are resolved against it.
     */
    public static StoryListHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_search_story_list, parent, false);
        return new StoryListHolder(view);
    }

    private StoryListHolder(View itemView) {
        super(itemView);

        // Must run before recycler is used below, since binding is what fills recycler and
        // tvSearch from the inflated view.
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);

        adapter = new StoryListAdapter();
        // The holder is the adapter's click listener, so every story click passes through onClick.
        adapter.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(
                itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisible;
            private int totalCount;
            private int lastVisible;
            private int lastState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // ask for more items when scrolling right reaches the end of the list
                if (dx > 0) {
                    // The end test adds getChildCount to findFirstVisibleItemPosition and compares
                    // the sum with getItemCount, whatever the local names say. For example, 3
                    // children, first visible position 7 and 10 items gives 3 + 7 = 10 >= 10, so
                    // more items are requested. Each rightward scroll event that passes the test
                    // calls the listener again.
                    firstVisible = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    lastVisible = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisible + lastVisible >= totalCount &&
                            moreListener != null) {
                        // Passes the adapter's item count, zero, and the first visible position
                        // held in lastVisible.
                        moreListener.onMoreAsked(adapter.getItemCount(), 0, lastVisible);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (lastState != 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {

                }
                lastState = newState;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Forwards only when a listener has been set.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setStories(List<StoryInfo> list) {
        // The view type is set before the data so that items are bound with the current type.
        adapter.setViewType(viewType);
        adapter.setData(list);
        // Held views are reused for other rows, so the inner list is reset to its first item;
        // otherwise it would keep the previous row's horizontal offset.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void setViewType(int type) {
        viewType = type;
        switch (type){
            default:
                break;
        }
    }

    public void setSearchVisible(boolean show) {
        if (show) {
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the label's space from the layout, unlike INVISIBLE.
            tvSearch.setVisibility(View.GONE);
        }
    }

}
