/*
 * Lists suggestion entries from a response, one holder type per row. Each row shows a suggestion
 * together with the title field and forwards clicks to one shared listener. The suggestion list is
 * held as given and never replaced, so the count changes only if the caller edits that list and
 * notifies the adapter.
 */
package app.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.response.SuggestionResp;
import com.jalmenia.briterio.video.holder.SubjectHolder;

import java.util.List;

/**
 * 题目选择 adapter
 */
public class SubjectAdapter extends RecyclerView.Adapter {
    private List<SuggestionResp.Suggestion> suggestions;
    private View.OnClickListener clickListener;
    private String title;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SubjectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SubjectAdapter(List<SuggestionResp.Suggestion> suggestions, View.OnClickListener listener) {
        this.suggestions = suggestions;
        clickListener = listener;
    }

    public SubjectHolder createHolder(ViewGroup parent, int viewType) {
        return SubjectHolder.create(parent.getContext(), parent);
    }

    public void bindHolder(SubjectHolder holder, int position) {
        holder.showSuggestion(suggestions.get(position), title);
        // The listener is set on every bind, so a recycled row always carries the current
        // listener.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return suggestions != null ? suggestions.size() : 0;
    }
}
