/*
 * Shows followed topics as followInfo rows, or a single placeholder row when no list has been set.
 * getItemCount counts the rows and also records isEmpty, which getItemViewType reads back. As a
 * result the view type is only current once getItemCount has run after the last setItems. A
 * non-null but empty list gives zero rows, not the placeholder. appendItems grows the list passed
 * to setItems, so setItems must first supply a non-null list that can be added to.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.response.followInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.mine.holder.MyFocusItemHolder;
import com.jalmenia.briterio.widget.YTEmptyHolder;

import java.util.List;

/**
 * 关注列表Adapter
 */

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<followInfo> items;
    private View.OnClickListener itemClickListener;
    /**
     * Written only by getItemCount: true when the list is null.
     */
    private boolean isEmpty;
    private int itemCount;

    public void setItems(List<followInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Adds into the same list object given to setItems, so the caller's list grows too.
     */
    public void appendItems(List<followInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? YTEmptyHolder.create(parent.getContext(), parent) : MyFocusItemHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof YTEmptyHolder) {
            ((YTEmptyHolder) holder).setContent(R.drawable.ic_empty, "高冷如你,并没关注任何话题");
        } else if (holder instanceof MyFocusItemHolder) {
            ((MyFocusItemHolder) holder).bind(items.get(position));
            ((MyFocusItemHolder) holder).setClickListener(itemClickListener);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 for the placeholder, 2 for topic rows.
        return isEmpty ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call. A null list gives 1 (the placeholder row), 5 topics give 5, and
        // an empty list gives 0.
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
