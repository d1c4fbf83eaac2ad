/*
 * Shows a row of bitmap thumbnails, each cell set to a fixed width while its height comes from the
 * layout. The nested holder inflates the item layout and requires its root view to be the
 * ImageView that receives the bitmap.
 */
package app.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmenia.briterio.R;

import java.util.List;

public class ImageThumbAdapter extends RecyclerView.Adapter {
    private List<Bitmap> thumbs;
    private int itemWidth;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ThumbHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ImageThumbAdapter(List<Bitmap> thumbs, int width) {
        this.thumbs = thumbs;
        itemWidth = width;
    }

    public ThumbHolder createHolder(ViewGroup parent, int viewType) {
        ThumbHolder holder = ThumbHolder.create(parent.getContext(), parent);
        // Inflating with the parent and attachToRoot false gives the view
        // RecyclerView.LayoutParams, which makes this cast hold. Only the width is overridden, and
        // the params are set back on the view.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = itemWidth;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    public void bindHolder(ThumbHolder holder, int position) {
        holder.thumbView.setImageBitmap(thumbs.get(position));
    }

    @Override
    public int getItemCount() {
        return thumbs != null ? thumbs.size() : 0;
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;

        public static ThumbHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_trim, parent,
                    false);
            return new ThumbHolder(view);
        }

        public ThumbHolder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException if the inflated layout's root is not an
            // ImageView.
            thumbView = (ImageView) itemView;
        }
    }
}
