/*
 * Shows a search response as either a single zero-result row or an optional topic list row at
 * position 0 followed by one large video card per video. setSearchResult stores the response and
 * updateData copies its topic and video lists, derives noResults and refreshes. getItemCount
 * recomputes hasTopicHeader, which getItemViewType and onBindViewHolder both use to map positions
 * to videos. Watch events from EventBus mark matching videos as seen, and unregister must be
 * called to leave the bus.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.SearchResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.holder.TopicListHolder;
import com.jalmenia.briterio.video.holder.VideoLargeHolder;
import com.jalmenia.briterio.widget.YTEmptyHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果的数据适配器
 */

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    // 话题列表
    private List<TopicInfo> topics;
    // 视频列表
    private List<VideoInfo> videos;

    // 子Item类型
    public static int TYPE_TOPIC_LIST = 1; // 话题列表
    /**
     * The row type constants are public and static, so other code can compare view types against
     * them.
     */
    public static int TYPE_VIDEO = 2; // 视频列表
    public static int TYPE_EMPTY = 3; // 无数据

    // 点击监听器
    private View.OnClickListener clickListener;

    // 搜索接口返回数据
    private SearchResp searchResult;

    // 是否有话题列表
    private boolean hasTopicHeader;

    /**
     * Recomputed from scratch in every getItemCount call.
     */
    private int itemCount;
    /**
     * The last bound topic list row, kept only so unregister can tell it the page is hidden.
     */
    private TopicListHolder topicListHolder;

    public SearchResultAdapter() {
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * Notifies the topic list row, if one was bound, then leaves the default EventBus.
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
     * 已读事件
     * @param videoInfo 已读的视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoWatch(VideoInfo videoInfo) {
        // Finds the stored video through indexOf, so a match depends on VideoInfo equality rather
        // than on the same instance.
        if (videoInfo != null && videos != null) {
            // 更新数据
            int id = videos.indexOf(videoInfo);
            if (id != -1) {
                VideoInfo video = videos.get(id);
                // 只更新未看过的视频
                if (video != null && !video.isWatched()) {
                    // A video is marked only once; a second watch event for an already watched
                    // video causes no refresh.
                    video.setWatched(1);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /*==============================================================================================
                                            # 外部方法 #
     ============================================================================================*/

    /**
     * 设置数据
     * @param searchResult 数据
     */
    public void setSearchResult(SearchResp searchResult) {
        this.searchResult = searchResult;
        updateData();
    }

    /**
     * 设置子Item的点击监听器
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 更新数据
     */
    private void updateData() {
        // 零结果
        if (searchResult == null) {
            // A null response counts as zero results. The old topic and video lists stay in their
            // fields but are not shown, because getItemCount checks noResults first.
            noResults = true;
            notifyDataSetChanged();
        } else {
            this.topics = searchResult.getTopics();
            this.videos = searchResult.getVideos();
            // 话题和视频都没有数据, 也当作零结果
            noResults = (topics == null || topics.isEmpty()) && (videos == null || videos.isEmpty());

            notifyDataSetChanged();
        }
    }

    /*==============================================================================================
                                          # RecyclerView.Adapter #
     ============================================================================================*/

    /**
     * 创建视图Holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each row type to its holder; any unmatched type yields a VideoLargeHolder.
        return viewType == TYPE_EMPTY ? YTEmptyHolder.create(parent.getContext(), parent) :
                viewType == TYPE_TOPIC_LIST ? TopicListHolder.create(parent.getContext(), parent) :
                        VideoLargeHolder.create(parent.getContext(), parent);
    }

    /** 搜索的零结果 */
    private boolean noResults;

    /**
     * 视图Holder的数据绑定
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The same text is shown for every zero-result case, including a null response.
        if (holder instanceof YTEmptyHolder) {
            ((YTEmptyHolder) holder).setContent(R.drawable.ic_empty, "蓝莓星球居然没有找到\nPipi这就去找 明天再来试试看");
        } else if (holder instanceof TopicListHolder){
            // 设置点击监听
            topicListHolder = (TopicListHolder) holder;
            ((TopicListHolder) holder).setClickListener(clickListener);
            ((TopicListHolder) holder).setType(3);
            ((TopicListHolder) holder).setSearchVisible(true);
            ((TopicListHolder) holder).setTopics(topics);
        } else if (holder instanceof VideoLargeHolder) {
            // Position maps to a video index after skipping the topic row. Example: with topics,
            // position 2 gives videos.get(1); without them, position 2 gives videos.get(2).
            int pos = position;
            if (hasTopicHeader) {
                pos -= 1;
            }

            // 绑定数据
            ((VideoLargeHolder) holder).setExposureType(3);
            ((VideoLargeHolder) holder).bindData(videos.get(pos));
            ((VideoLargeHolder) holder).setSearchVisible(pos == 0);

            // 点击事件, 点击Item进入详情
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * After the base call, each large video card reports exposure again as it leaves the window.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoLargeHolder) {
            ((VideoLargeHolder) holder).reportExposureAgain();
        }
    }

    @Override
    public int getItemCount() {
        // Both values are rebuilt on every count, so they follow the latest updateData result.
        itemCount = 0;
        hasTopicHeader = false;
        if (noResults) {
            itemCount ++;
        } else {
            if (topics != null && !topics.isEmpty()) {
                hasTopicHeader = true;
                // Example: 2 topics and 3 videos give 1 + 3 = 4 rows. Topics alone give 1 row, and
                // videos alone give one row per video.
                itemCount ++;
            }

            if (videos != null) {
                itemCount += videos.size();
            }
        }

        return itemCount;
    }

    /**
     * 根据位置索引显示对应的视图
     * - 零结果显示 - 无数据
     * - 话题有结果显示 - 话题列表
     * - 视频有结果显示 - 视频列表
     */
    @Override
    public int getItemViewType(int position) {
        // 零结果
        if (noResults && position == 0) return TYPE_EMPTY;
        // Only reached when noResults is false. Every other position is a video card.
        if (hasTopicHeader && position == 0) return TYPE_TOPIC_LIST;
        return TYPE_VIDEO;
    }

}
