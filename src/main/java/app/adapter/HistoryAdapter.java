/*
 * Shows the watch history as LikeVideoInfo rows drawn by HistoryItemHolder, or one placeholder row
 * when no list is set. getItemCount both returns the row count and sets the isEmpty flag, and
 * getItemViewType relies on that flag. The flag therefore follows the list only after a count has
 * been taken. setItems swaps the list and refreshes all rows. appendItems adds to the list that
 * setItems already stored, which must be non-null and modifiable.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.response.LikeVideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.mine.holder.HistoryItemHolder;
import com.jalmenia.briterio.widget.YTEmptyHolder;

import java.util.List;

/**
 * 观看历史 视频Adapter
 */

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LikeVideoInfo> items;
    private View.OnClickListener itemClickListener;
    /**
     * True only while the list is null; set as a side effect of getItemCount.
     */
    private boolean isEmpty;
    private int itemCount;

    public void setItems(List<LikeVideoInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<LikeVideoInfo> items) {
        // Mutates the list object the caller passed to setItems rather than a copy.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? YTEmptyHolder.create(parent.getContext(), parent) : HistoryItemHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder is only created when isEmpty is true, so only then is there no
        // list to index.
        if (holder instanceof YTEmptyHolder) {
            ((YTEmptyHolder) holder).setContent(R.drawable.ic_empty, "观看历史为空!可怕!");
        } else if (holder instanceof HistoryItemHolder) {
            ((HistoryItemHolder) holder).setClickListener(itemClickListener);
            // The listeners are attached before bindWatchItem fills the row; both the inner
            // control and the whole row report to the same listener.
            holder.itemView.setOnClickListener(itemClickListener);
            ((HistoryItemHolder) holder).bindWatchItem(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // For example, a null list returns 1 and sets isEmpty, while 4 entries return 4 and clear
        // it; an empty list returns 0 and shows no placeholder.
        itemCount = 0;
        if (items != null) {
            isEmpty = false;
            itemCount += items.size();
        } else {
            isEmpty = true;
            itemCount++;
        }
        return itemCount;
    }
}
