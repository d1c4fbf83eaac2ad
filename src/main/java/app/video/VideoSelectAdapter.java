/*
 * Shows local videos as square cells of a fixed pixel size, each bound from a bean by its holder.
 * One click listener, given at construction, is attached when a holder is created rather than on
 * bind. It therefore stays with the view through recycling and must locate its item itself.
 */
package app.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.briterio.video.bean.VideoBean;
import com.jalmenia.briterio.video.holder.VideoSelectHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择 adapter
 */
public class VideoSelectAdapter extends RecyclerView.Adapter {
    /**
     * The empty-list initializer is replaced by the constructor argument, which may be null; a
     * null list shows no cells.
     */
    private List<VideoBean> videos = new ArrayList<>();
    private View.OnClickListener clickListener;
    private int itemSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoSelectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VideoSelectAdapter(List<VideoBean> videos, int size, View.OnClickListener listener) {
        this.videos = videos;
        itemSize = size;
        clickListener = listener;
    }

    public VideoSelectHolder createHolder(ViewGroup parent, int viewType) {
        VideoSelectHolder holder = VideoSelectHolder.create(parent.getContext(), parent);
        // Resizes the cell in place to size x size, which relies on the item view already carrying
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    public void bindHolder(VideoSelectHolder holder, int position) {
        VideoBean bean = videos.get(position);
        holder.bindData(bean);
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }
}
