/*
 * Horizontal strip of topic cards with a search entry, paging and analytics. setType chooses the
 * event names and the adapter's view type, and setTopics and appendTopics feed the adapter. The
 * scroll listener asks the OnMoreListener for more topics near the end of the strip and logs a
 * scroll event each time scrolling settles. Clicks from the adapter pass through onClick, which
 * logs follow events for tagged subscribe buttons before forwarding them.
 */
package com.jalmenia.briterio.home.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.home.adapter.TopicItemAdapter;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.briterio.log.AnalyticsLogger;

import java.util.HashMap;
import java.util.List;

public class TopicListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.topic_tv_search)
    protected TextView tvSearch;

    @BindView(R.id.topic_recycler_view)
    protected RecyclerView recycler;

    private TopicItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View.OnClickListener clickListener;
    private OnMoreListener moreListener;
    private int type;
    private String scrollEvent;
    private String followEvent;
    private String unfollowEvent;

    public static TopicListHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false);
        return new TopicListHolder(view);
    }

    public TopicListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        adapter = new TopicItemAdapter();
        adapter.setClickListener(this);
        // canScrollVertically returns false, so this strip never scrolls vertically.
        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleCount;
            private int firstVisible;
            private int totalCount;
            private int lastState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // ask for more topics once the end of the list comes into view
                if (dx > 0) {
                    firstVisible = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    visibleCount = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisible + visibleCount >= totalCount && moreListener != null) {
                        moreListener.onMoreAsked(adapter.getItemCount(), 0, visibleCount);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Counts one scroll event each time the state goes from non-idle to idle.
                if (lastState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsLogger.getInstance().recordCounter(scrollEvent, null);
                }
                lastState = newState;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Logs only a subscribe button tagged with a TopicInfo, as TopicItemHolder.bind tags its
        // button. The follow state is read before the click is passed on, so a followed topic logs
        // the unfollow event.
        if (v.getId() == R.id.topic_iv_subscribe && v.getTag() instanceof TopicInfo) {
            TopicInfo data = (TopicInfo) v.getTag();
            HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topicId", data.getTopicId());
            if (data.isFollowed()) {
                AnalyticsLogger.getInstance().recordCounter(unfollowEvent, label);
            } else {
                AnalyticsLogger.getInstance().recordCounter(followEvent, label);
            }
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Type 1 sets the follow, unfollow and scroll names, and type 2 sets only the scroll name;
     * other types keep their earlier values, which are null if never set.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 1:
                followEvent = "home_topic_rec_follow";
                unfollowEvent = "home_topic_rec_unfollow";
                scrollEvent = "home_scroll_topic";
                break;
            case 2:
                scrollEvent = "topic_relate_scroll";
                break;
            default:
                break;
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * For type 1, a null list just redraws the current topics without moving the strip; in every
     * other case the list replaces the adapter's topics and the strip returns to its first item.
     */
    public void setTopics(List<TopicInfo> list) {
        adapter.setViewType(type);
        if (type == 1 && list == null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.setTopics(list);
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Appends without resetting the scroll position.
     */
    public void appendTopics(List<TopicInfo> list) {
        adapter.appendTopics(list);
    }

    public void setSearchVisible(boolean show) {
        if (show) {
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setVisibility(View.GONE);
        }
    }

    public void onPageHidden() {
        if (adapter != null) {
            adapter.unregister();
        }
    }
}
