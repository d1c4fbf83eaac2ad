/*
 * Glide calls the two-argument onResourceReady, which drops the animation and forwards to the
 * one-argument hook. The hook's default shows the bitmap, so an override that skips super leaves
 * the view unchanged.
 */
package com.jalmenia.briterio.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 把 Bitmap 放进 ImageView 的 Glide target; 子类覆盖 onResourceReady(Bitmap) 在图片就绪时做事
 */
public class BitmapImageTarget extends BitmapImageViewTarget {

    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        onResourceReady(resource);
    }

    protected void onResourceReady(Bitmap resource) {
        setResource(resource);
    }
}
