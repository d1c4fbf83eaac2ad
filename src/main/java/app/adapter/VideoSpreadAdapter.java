/*
 * Lists VideoInfo entries in a RecyclerView, optionally preceded by a keyword search header row.
 * The constructor fixes hasSearch, which decides three things. It decides whether position 0
 * becomes a SearchItemHolder, whether getItemCount adds one row, and whether positions shift by
 * one when indexing videos. The search header gets searchCallback on each bind, and each video row
 * gets itemClickListener for its more button. Listeners set after a row is bound reach it only
 * when it is rebound.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.mine.holder.SearchItemHolder;
import com.jalmenia.briterio.mine.holder.VideoSpreadHolder;

import java.util.List;

/**
 * 传播视频列表 Adapter
 */
public class VideoSpreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoInfo> videos;
    private View.OnClickListener itemClickListener;
    /**
     * Fixed for the adapter's lifetime, since only the constructor sets it.
     */
    private boolean hasSearch;
    private int itemCount;
    /**
     * Given to the header row every time it is bound.
     */
    private SearchItemHolder.KeywordListener searchCallback;

    /**
     * 构造视频列表,并且指定是否带有搜索头部
     *
     * @param hasSearch 是否带有关键词搜索栏
     */
    public VideoSpreadAdapter(boolean hasSearch) {
        this.hasSearch = hasSearch;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSearchCallback(SearchItemHolder.KeywordListener callback) {
        this.searchCallback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when hasSearch is set.
        if (hasSearch && position == 0) {
            return 1;
        }

        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return type == 1 ?
                SearchItemHolder.create(parent.getContext(), parent) :
                VideoSpreadHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchItemHolder) {
            ((SearchItemHolder) holder).setKeywordListener(searchCallback);
        } else if (holder instanceof VideoSpreadHolder) {
            // The header occupies position 0, so with hasSearch true, position 3 reads video index
            // 2; without the header, position 3 reads index 3.
            int videoPos = position;
            if (hasSearch) {
                videoPos -= 1;
            }
            ((VideoSpreadHolder) holder).setMoreClickListener(itemClickListener);
            ((VideoSpreadHolder) holder).bind(videos.get(videoPos));
        }
    }

    @Override
    public int getItemCount() {
        // With a header and 5 videos the count is 6; with a header and no list it is 1, showing
        // just the search bar; with neither it is 0.
        itemCount = 0;
        if (hasSearch) {
            itemCount += 1;
        }
        if (videos != null) {
            itemCount += videos.size();
        }

        return itemCount;
    }
}
