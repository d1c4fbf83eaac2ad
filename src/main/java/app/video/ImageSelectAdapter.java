/*
 * Shows a grid of images as square cells of a fixed pixel size given at construction, with one
 * click listener shared by every cell. The listener is set once when a holder is created, not on
 * each bind, so it must find its item from the view it receives.
 */
package app.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.briterio.video.bean.ImageBean;
import com.jalmenia.briterio.video.holder.ImageSelectHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择 adapter
 */
public class ImageSelectAdapter extends RecyclerView.Adapter {
    private List<ImageBean> images = new ArrayList<>();
    private View.OnClickListener clickListener;
    private int itemSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageSelectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ImageSelectAdapter(List<ImageBean> images, int size, View.OnClickListener listener) {
        this.images = images;
        itemSize = size;
        clickListener = listener;
    }

    public ImageSelectHolder createHolder(ViewGroup parent, int viewType) {
        ImageSelectHolder holder = ImageSelectHolder.create(parent.getContext(), parent);
        // The holder's layout params are changed in place to size x size. They must be
        // RecyclerView.LayoutParams, which holds when the item view is inflated against this
        // RecyclerView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = itemSize;
        lp.height = itemSize;
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    public void bindHolder(ImageSelectHolder holder, int position) {
        holder.showImage(images.get(position), itemSize);
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }
}
