/*
 * Shows a flat list of topics, one TopicItemHolder per row, with the follow state kept in sync
 * through EventBus follow events. Each RecyclerView callback forwards to a public method of its
 * own: createHolder, bindHolder, recycleHolder and detachHolder. The recycle and detach methods
 * run the base adapter behavior before calling the holder's own hook. The constructor registers
 * with EventBus, so unregister must be called when the adapter is dropped.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.home.holder.TopicItemHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题列表的数据适配器
 */

public class TopicItemAdapter extends RecyclerView.Adapter {
    // 话题列表
    private List<TopicInfo> topics;
    // 点击选择
    private View.OnClickListener clickListener;
    // Item类型
    private int type;

    /**
     * Registers on the default EventBus so onTopicFollow receives follow changes.
     */
    public TopicItemAdapter() {
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Must be paired with the constructor's registration, or the bus keeps delivering events to
     * this adapter.
     */
    public void unregister() {
        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    /*==============================================================================================
                                            # 外部方法 #
     ============================================================================================*/

    /**
     * 设置话题列表数据
     */
    public void setTopics(List<TopicInfo> topics) {
        // Keeps the caller's list object itself, so appendTopics later grows that same list.
        this.topics = topics;
        notifyDataSetChanged();
    }

    /**
     * 追加话题列表数据
     */
    public void appendTopics(List<TopicInfo> topics) {
        // A null page is ignored; with no list stored yet, the page simply becomes the list.
        if (topics == null) return;

        if (this.topics != null) {
            this.topics.addAll(topics);
            notifyDataSetChanged();
        } else {
            setTopics(topics);
        }
    }

    /**
     * 设置点击监听器
     * @param clickListener 点击监听器
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置话题Item类型
     * @param type 类型
     */
    public void setViewType(int type) {
        // No refresh is triggered, so the new type only reaches holders bound after this call.
        this.type = type;
    }

    /*==============================================================================================
                                             # 订阅方法 #
     ============================================================================================*/

    /**
     * 关注订阅
     * @param topicInfo 点击过关注的话题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicFollow(TopicInfo topicInfo) {
        // Matches by topic id and copies only the follow flag. Each changed match refreshes the
        // whole list, so duplicate ids cause one refresh each.
        if (topicInfo != null && topics != null) {
            // 更新关注数据
            for (TopicInfo topic : topics) {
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
                                          # RecyclerView.Adapter #
     ============================================================================================*/

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever creates TopicItemHolder rows.
        bindHolder((TopicItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row uses the same holder.
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((TopicItemHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((TopicItemHolder) holder);
    }

    /**
     * 创建 ViewHolder
     */
    public TopicItemHolder createHolder(ViewGroup parent, int viewType) {
        // Always creates a TopicItemHolder, whatever viewType is passed.
        return TopicItemHolder.create(parent.getContext(), parent);
    }

    /**
     * Holder 数据绑定
     */
    public void bindHolder(final TopicItemHolder holder, int position) {
        // 点击关注更新关注状态
        holder.setSubscribeClickListener(clickListener);
        // Item类型和点击事件
        holder.setType(type);
        // The same listener handles both row clicks and subscribe clicks, so it must tell them
        // apart by the clicked view.
        holder.itemView.setOnClickListener(clickListener);
        // 绑定数据
        holder.bind(topics.get(position));
    }

    /**
     * 处理已经回收的视图
     */
    public void recycleHolder(TopicItemHolder holder) {
        // Calls the base adapter behavior directly, not the override in this class, so there is no
        // loop back into recycleHolder; the holder's onPageShown runs afterward.
        super.onViewRecycled(holder);
        holder.onPageShown();
    }

    /**
     * 处理滑出视图
     */
    public void detachHolder(TopicItemHolder holder) {
        // Calls the base adapter behavior directly, then lets the holder react to leaving the
        // window through onPageHidden.
        super.onViewDetachedFromWindow(holder);
        holder.onPageHidden();
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so binding never reads a missing list.
        return topics != null ? topics.size() : 0;
    }
}
