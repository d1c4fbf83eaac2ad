/*
 * Lays out a video detail page: an optional detail row at the top, then a comment title row, then
 * either the comments or a single empty placeholder row. getItemCount sets noComments, which
 * getItemViewType reads. The view-type numbers 1 to 4 chosen there pick the holder in
 * onCreateViewHolder, and comments are shifted back by the rows above them when bound.
 */
package app.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.CommentInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.VideoDetailResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.holder.CommentHolder;
import com.jalmenia.briterio.video.holder.CommentTitleHolder;
import com.jalmenia.briterio.video.holder.VideoDetailHolder;
import com.jalmenia.briterio.widget.YTEmptyHolder;

import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private VideoDetailResp detail;
    private List<VideoInfo> suggestions;
    private List<CommentInfo> comments;
    private View.OnClickListener clickListener;
    /**
     * True while comments is null. An empty but non-null list gives neither comment rows nor the
     * placeholder.
     */
    private boolean noComments;
    private int itemCount;
    private VideoDetailHolder detailHolder;

    /**
     * Clears the topics on the detail holder last bound, if row 0 has been bound at all.
     */
    public void release() {
        if (detailHolder != null) {
            detailHolder.clearTopics();
        }
    }

    public void setDetail(VideoDetailResp detail) {
        boolean added = this.detail == null && detail != null;
        this.detail = detail;
        // The first detail inserts row 0 above the title; later ones only refresh row 0, where
        // the detail holder also draws the suggestions.
        if (added) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    public void setSuggestions(List<VideoInfo> suggestions) {
        this.suggestions = suggestions;
        notifyItemChanged(0);
    }

    public void setComments(List<CommentInfo> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list in place. If either list is null it hands the new list to
     * setComments, so appending null shows the placeholder row.
     */
    public void appendComments(List<CommentInfo> comments) {
        if (this.comments != null && comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        } else {
            setComments(comments);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? VideoDetailHolder.create(parent.getContext(), parent) :
                viewType == 2 ? CommentTitleHolder.create(parent.getContext(), parent) :
                        viewType == 4 ? YTEmptyHolder.create(parent.getContext(), parent) : CommentHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoDetailHolder) {
            detailHolder = (VideoDetailHolder) holder;
            ((VideoDetailHolder) holder).setShareListener(clickListener);
            ((VideoDetailHolder) holder).showDetail(detail);
            ((VideoDetailHolder) holder).showRecommend(suggestions);
        } else if (holder instanceof CommentTitleHolder) {
            ((CommentTitleHolder) holder).setButtonClickListener(clickListener);
        } else if (holder instanceof CommentHolder) {
            // Turns the row into a comment index by dropping the title row and, when there is a
            // detail, the detail row. With a detail, row 3 becomes comment 1.
            position--;
            if (detail != null) position--;
            ((CommentHolder) holder).setAvatarClickListener(clickListener);
            ((CommentHolder) holder).showComment(comments.get(position));
        } else if (holder instanceof YTEmptyHolder) {
            ((YTEmptyHolder) holder).setContent(R.drawable.ic_empty, "占领这块地");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a detail, row 0 is the title; with a detail, row 0 is the detail and row 1 the
        // title. Later rows are placeholders when noComments is set and comments otherwise; with a
        // detail and 3 comments, rows 2 to 4 are type 3.
        return detail != null && position == 0 ? 1 : (detail != null && position == 1) || position == 0 ? 2 : noComments ? 4 : 3;
    }

    @Override
    public int getItemCount() {
        itemCount = 1;
        if (detail != null) itemCount++;
        if (comments != null) {
            itemCount += comments.size();
            noComments = false;
        } else {
            noComments = true;
            itemCount++;
        }
        return itemCount;
    }
}
