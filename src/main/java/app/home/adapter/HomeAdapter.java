/*
 * Feeds the home screen list. Row 0 is always the search header. When latest topics exist, row 1
 * is a nested topic list, and the remaining rows are suggested topics, one per row. Once data has
 * loaded and nothing else is present, a single empty-state row follows the header instead. The set
 * and append methods change the stored lists and flags, then refresh the list. getItemCount
 * recomputes emptyShown, which getItemViewType then reads, so the row layout follows the most
 * recent count. The constructor registers with EventBus, so unregister must be called when the
 * adapter is discarded.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.holder.HeadHolder;
import com.jalmenia.briterio.home.holder.TopicDetailHolder;
import com.jalmenia.briterio.home.holder.TopicListHolder;
import com.jalmenia.briterio.widget.YTEmptyHolder;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页的数据适配器
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnMoreListener moreListener;
    private View.OnClickListener clickListener;

    // 最新话题
    private List<TopicInfo> latestTopics;
    // 推荐话题
    private List<TopicInfo> suggestTopics;

    // 子Item类型
    private static int TYPE_TOPIC_LIST = 1; // 话题列表
    /**
     * TYPE_DETAIL is also the fallback in onCreateViewHolder and getItemViewType for any row that
     * is not header, filler or nested list.
     */
    private static int TYPE_DETAIL = 2; // 话题列表Item
    private static int TYPE_HEAD = 3; // 搜索框
    private static int TYPE_EMPTY = 4; // 无数据

    /**
     * Only read when binding the header, to show or hide its progress indicator.
     */
    private boolean headChecked; // 搜索过程的标志位
    /**
     * Until one of the setters runs, getItemCount returns just the header and the empty row is
     * never shown.
     */
    private boolean dataLoaded; // 表示数据是否已加载
    private boolean hasLatest; // 是否有最新话题数据
    private boolean emptyShown; // 是否已经显示无数据
    private boolean networkError; // 是否是因为网络错误

    /**
     * Recomputed from scratch on every getItemCount call; not a running total.
     */
    private int itemCount;
    /**
     * The most recently bound nested list row, kept so later latest-topic pages can be appended to
     * it directly and so unregister can notify it.
     */
    private TopicListHolder topicListHolder;

    public HomeAdapter() {
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Tells the nested list row it is hidden, if one was ever bound, then leaves the default
     * EventBus so no more follow events reach this adapter.
     */
    public void unregister() {
        if (topicListHolder != null) {
            topicListHolder.onPageHidden();
        }
        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    /*==============================================================================================
                                            # 订阅事件 #
     ============================================================================================*/

    /**
     * 关注事件
     * @param topicInfo 关注的话题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFollow(TopicInfo topicInfo) {
        // Matches by topic id and copies only the follow flag into the stored suggestion. The loop
        // keeps going after a match, so duplicate ids are each updated and each triggers its own
        // refresh.
        if (topicInfo != null && suggestTopics != null) {
            // 更新关注数据
            for (TopicInfo topic : suggestTopics) {
                if (topic != null && TextUtils.equals(topic.getTopicId(), topicInfo.getTopicId())) {
                    // 关注有变化才更新
                    if (topic.getFollowed() != topicInfo.getFollowed()) {
                        topic.setFollowed(topicInfo.getFollowed());
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /*==============================================================================================
                                            # 对外方法 #
     ============================================================================================*/

    /**
     * 设置最新话题数据
     */
    public void setLatestTopics(List<TopicInfo> latestTopics) {
        // Marks data as loaded even for an empty result, so getItemCount can fall back to the
        // empty row.
        dataLoaded = true;
        // 如果有最新话题数据
        if (latestTopics != null && !latestTopics.isEmpty()) {
            hasLatest = true;
            this.latestTopics = latestTopics;
        } else {
            // The previous latestTopics reference is not cleared here. Rows are counted from
            // hasLatest alone, so an empty result removes the nested row.
            hasLatest = false;
        }
        // 全量刷新最新话题数据
        notifyDataSetChanged();
    }

    /**
     * 追加最新更多话题数据
     */
    public void updateLatestTopics(List<TopicInfo> topics) {
        // A null page is ignored.
        if (topics == null) return;

        if (topics != null) {
            // 已经创建了topicListHolder, 直接拼数据
            if (topicListHolder != null) {
                // The adapter dropped its own reference when the nested row was bound, so further
                // pages are appended inside the holder's list.
                topicListHolder.appendTopics(topics);
            } else {
                // 否则全量刷新最新话题数据
                notifyItemChanged(1);
            }
        } else {
            setLatestTopics(topics);
        }
    }

    /**
     * 设置推荐话题数据
     */
    public void setSuggestTopics(List<TopicInfo> topics) {
        // Set for null or empty input as well, so that with no latest topics either, getItemCount
        // adds the empty row.
        dataLoaded = true;
        // Keeps the caller's list object itself; appendSuggestTopics later adds into this same
        // object with addAll.
        this.suggestTopics = topics;

        if (topics != null && !topics.isEmpty()) {
            // 全量刷新推荐话题数据
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 追加推荐话题数据
     */
    public void appendSuggestTopics(List<TopicInfo> topics) {
        // A null page is ignored.
        if (topics == null) return;

        // 已有推荐话题, 直接拼数据
        if (suggestTopics != null) {
            suggestTopics.addAll(topics);
            // 全量刷新推荐话题数据
            // Appended rows change the row count and can replace the empty filler, so the whole
            // list is refreshed.
            notifyDataSetChanged();
        } else {
            // 否则直接设置推荐话题数据
            setSuggestTopics(topics);
        }
    }

    /**
     * 设置无数据填充, 表示发生了网络错误
     */
    public void setNetworkError(boolean error) {
        // Only selects the icon of the empty row, which appears only when there is nothing else to
        // show; it also counts as loaded data.
        dataLoaded = true;
        networkError = error;
        notifyDataSetChanged();
    }

    /**
     * 设置子Item的选择监听器
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置加载更多监听器
     */
    public void setMoreListener(OnMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /*==============================================================================================
                                          # RecyclerView.Adapter #
     ============================================================================================*/

    /**
     * 创建视图Holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each row type to its holder; any unmatched type yields a TopicDetailHolder.
        return viewType == TYPE_HEAD ? HeadHolder.create(parent.getContext(), parent) :
                viewType == TYPE_TOPIC_LIST ? TopicListHolder.create(parent.getContext(), parent) :
                        viewType == TYPE_EMPTY ? YTEmptyHolder.create(parent.getContext(), parent) :
                                TopicDetailHolder.create(parent.getContext(), parent);
    }

    /**
     * 视图Holder的数据绑定
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // 搜索Holder
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).setProgressVisible(headChecked);
            ((HeadHolder) holder).setSearchClickListener(clickListener);
        } else if (holder instanceof TopicListHolder){
            // 最新话题, 显示完整的话题列表
            topicListHolder = (TopicListHolder) holder;
            ((TopicListHolder) holder).setClickListener(clickListener);
            ((TopicListHolder) holder).setOnMoreListener(moreListener);
            ((TopicListHolder) holder).setType(1);
            ((TopicListHolder) holder).setTopics(latestTopics);
            // The list is handed to the holder once and the adapter forgets it, so later pages go
            // through topicListHolder.appendTopics and are not bound again here.
            if (latestTopics != null) {
                latestTopics = null;
            }
        } else if (holder instanceof TopicDetailHolder) {
            // 因为首页有头部搜索, 因此索引总是会比实际的数据偏移1
            int pos = position - 1;
            // Subtracts one for the header and one more for the nested row. Example: with latest
            // topics, position 3 gives 3 - 1 - 1 = 1, which is suggestTopics.get(1); without them,
            // position 3 gives index 2.
            if (hasLatest) pos -= 1;
            // 点击事件, 点击Item进入详情, 点击关注更新关注状态
            holder.itemView.setOnClickListener(clickListener);
            ((TopicDetailHolder) holder).setType(1);
            ((TopicDetailHolder) holder).setSubscribeClickListener(clickListener);
            ((TopicDetailHolder) holder).bind(suggestTopics.get(pos));
        } else if (holder instanceof YTEmptyHolder) {
            // A network error shows the network icon; otherwise the plain empty icon is used.
            if (networkError) {
                ((YTEmptyHolder) holder).setContent(R.drawable.ic_empty_network, "网络出错啦");
            } else {
                ((YTEmptyHolder) holder).setContent(R.drawable.ic_empty, "网络出错啦");
            }
            ((YTEmptyHolder) holder).setButton("BiuBiuBiu", clickListener);
        }
    }

    /**
     * 重置已经回收的视图
     */
    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Calls the base implementation first; then only suggestion rows get onPageShown.
        super.onViewRecycled(holder);

        // 重置回收后的视图
        if (holder instanceof TopicDetailHolder) {
            ((TopicDetailHolder) holder).onPageShown();
        }
    }

    /**
     * 处理滑出视图
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Only suggestion rows are told they are hidden. The nested list row is notified only
        // through unregister.
        if (holder instanceof TopicDetailHolder) {
            ((TopicDetailHolder) holder).onPageHidden();
        }
    }

    /**
     * 根据位置索引显示对应的视图
     * 1. 如果是首页, 则前2个显示搜索框和最新话题
     * 2. 如果只有搜索框, 则显示无数据
     * 3. 否则后续显示正常的话题列表
     */
    @Override
    public int getItemViewType(int position) {
        // 首页头部
        if (position == 0) return TYPE_HEAD;
        // 无数据填充
        if (emptyShown && position == 1) return TYPE_EMPTY;
        // 如果是首页 第二个Item显示最新话题
        if (hasLatest && position == 1) return TYPE_TOPIC_LIST;

        // Every row after the header that is neither filler nor nested list is a suggestion.
        return TYPE_DETAIL;
    }

    /**
     * 首页计数的统计
     */
    @Override
    public int getItemCount() {
        // Worked example: no latest topics and 3 suggestions gives 1 + 3 = 4. With latest topics
        // it gives 1 + 1 + 3 = 5.
        itemCount = 1; // 搜索框
        if (hasLatest) itemCount += 1; // 最新话题列表
        if (suggestTopics != null) itemCount += suggestTopics.size(); // 推荐话题列表
        if (dataLoaded) {
            // Reset on each count, so the filler disappears as soon as any real row exists.
            emptyShown = false;
            // A count of 1 means only the header. Once loaded, a second row is added and
            // getItemViewType returns TYPE_EMPTY for position 1. Because this happens only when
            // hasLatest is false, the filler and the nested list never compete for row 1.
            if (itemCount == 1) {
                itemCount ++;
                emptyShown = true;
            }
        }

        return itemCount;
    }
}
