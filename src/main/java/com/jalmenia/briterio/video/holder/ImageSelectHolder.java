/*
 * One square cell of the image picker. create inflates the cell and the constructor finds its
 * thumbnail view. showImage tags the cell with its ImageBean and has Glide load the image's local
 * path into the thumbnail, center-cropped, with bg_default_video shown until it loads.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.bean.ImageBean;

/**
 * One square cell of the image picker; the cell's tag is its ImageBean.
 */
public class ImageSelectHolder extends RecyclerView.ViewHolder {
    private ImageView ivThumb;

    public static ImageSelectHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_select, parent, false);
        return new ImageSelectHolder(view);
    }

    public ImageSelectHolder(View itemView) {
        super(itemView);
        ivThumb = (ImageView) itemView.findViewById(R.id.image_select_thumb);
    }

    /**
     * The local file is decoded at size x size, not at full resolution.
     */
    public void showImage(ImageBean image, int size) {
        // The tag is set before the load starts, so a click handler reading it sees the current
        // image even while the thumbnail is still loading.
        itemView.setTag(image);
        // Glide replaces any earlier request on the same view, so a recycled cell does not end up
        // showing the previous image.
        Glide.with(itemView.getContext()).load(image.getPath()).override(size, size).centerCrop()
                .placeholder(R.drawable.bg_default_video).into(ivThumb);
    }
}
