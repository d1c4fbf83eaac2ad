/*
 * Shows a list of topics in a RecyclerView with one holder type. setTopics swaps in the new list
 * and redraws every row. Each bind attaches the same click listener to both the row and its
 * subscribe control, so the listener must tell them apart by the view it receives.
 */
package app.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.briterio.home.holder.TopicItemHolder;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TopicInfo> topics;
    private View.OnClickListener clickListener;
    private TopicItemHolder firstHolder;

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public TopicItemHolder getFirstHolder() {
        return firstHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return TopicItemHolder.create(viewGroup.getContext(), viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Keeps whichever holder was last bound to position 0 so that getFirstHolder can reach the
        // top row; it stays null until that row is bound.
        if (i == 0) {
            firstHolder = (TopicItemHolder) viewHolder;
        }

        ((TopicItemHolder) viewHolder).setSubscribeClickListener(
                clickListener);
        ((TopicItemHolder) viewHolder).setType(4);
        viewHolder.itemView.setOnClickListener(clickListener);
        ((TopicItemHolder) viewHolder).bind(topics.get(i));
    }

    @Override
    public int getItemCount() {
        return topics != null ? topics.size() : 0;
    }
}
