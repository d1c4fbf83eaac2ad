/*
 * Static helpers that build Glide request chains to load an image URI into an ImageView or a
 * Target, plus helpers to clear the disk cache and report its size. Every request chain starts
 * from Glide.with(context). Any overload that takes no resource ids of its own uses the shared
 * placeholderResId and errorResId fields. Most load, loadImage and loadTransformed overloads only
 * delegate to a named variant. The transformation, bitmap and circle chains use dontAnimate, and
 * the plain ImageView chains use crossFade. getCacheSize adds up the file lengths under the
 * image_manager_disk_cache folder in the app cache directory, recursing into subfolders.
 */
package com.jalmenia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;

public class ImageLoader {

    /**
     * Both fields are private and are never reassigned in this class, so every overload that takes
     * no ids of its own passes 0 to placeholder and to error.
     */
    private static int errorResId = 0;
    private static int placeholderResId = 0;

    public static void load(Context context, String imageUri, ImageView imageView) {
        Glide.with(context)
                .load(imageUri)
                .crossFade()
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * The parameter shadows the static placeholderResId, so this chain uses the caller's
     * placeholder but still takes the shared errorResId.
     */
    public static void loadWithPlaceholder(Context context, String imageUri, ImageView imageView, int placeholderResId) {
        Glide.with(context)
                .load(imageUri)
                .crossFade()
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * sizeMultiplier scales the size that Glide loads at. For example, 0.5 loads the image at half
     * the target's dimensions.
     */
    public static void loadWithScale(Context context, String imageUri, ImageView imageView, float scale) {
        Glide.with(context)
                .load(imageUri)
                .crossFade()
                .placeholder(placeholderResId)
                .error(errorResId)
                .sizeMultiplier(scale)
                .into(imageView);
    }

    /**
     * Both parameters shadow the static fields, so neither shared default is used here.
     */
    public static void loadWithPlaceholderAndError(Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.with(context)
                .load(imageUri)
                .crossFade()
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageView);
    }

    public static void loadWithTransformation(Context context, String imageUri, ImageView imageView, Transformation transformation) {
        Glide.with(context)
                .load(imageUri)
                .dontAnimate()
                .placeholder(placeholderResId)
                .error(errorResId)
                .bitmapTransform(transformation)
                .into(imageView);
    }

    public static void loadWithPlaceholderErrorTransformation(Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId, Transformation transformation) {
        Glide.with(context)
                .load(imageUri)
                .dontAnimate()
                .placeholder(placeholderResId)
                .error(errorResId)
                .bitmapTransform(transformation)
                .into(imageView);
    }

    /**
     * The result goes to a Target supplied by the caller instead of a view, and no fade is
     * applied.
     */
    public static void loadIntoTarget(Context context, String imageUri, Target target) {
        Glide.with(context)
                .load(imageUri)
                .dontAnimate()
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(target);
    }

    /**
     * The two chains differ only in crossFade() versus dontAnimate(); everything else is identical.
     */
    public static void loadIntoTargetAnimated(Context context, String imageUri, Target target, boolean animate) {
        if (animate)
            Glide.with(context)
                    .load(imageUri)
                    .crossFade()
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .into(target);
        else
            Glide.with(context)
                    .load(imageUri)
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(errorResId)
                    .into(target);
    }

    public static void load(Context context, String imageUri, ImageView imageView, int placeholderResId) {
        loadWithPlaceholder(context, imageUri, imageView, placeholderResId);
    }

    public static void load(Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId) {
        loadWithPlaceholderAndError(context, imageUri, imageView, placeholderResId, errorResId);
    }

    /**
     * Passes the shared placeholder and error ids to the six-argument overload, so the only
     * difference from the three-argument load is the animate flag.
     */
    public static void load(Context context, String imageUri, ImageView imageView, boolean animate) {
        load(context, imageUri, imageView, placeholderResId, errorResId, animate);
    }

    public static void load(Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId, boolean animate) {
        if (animate)
            Glide.with(context).load(imageUri).crossFade().placeholder(placeholderResId).error(errorResId).into(imageView);
        else
            Glide.with(context).load(imageUri).dontAnimate().placeholder(placeholderResId).error(errorResId).into(imageView);
    }

    public static void load(Context context, String imageUri, ImageView imageView, Transformation transformation) {
        loadWithTransformation(context, imageUri, imageView, transformation);
    }

    public static void load(Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId, Transformation transformation) {
        loadWithPlaceholderErrorTransformation(context, imageUri, imageView, placeholderResId, errorResId, transformation);
    }

    public static void loadImage(Context context, String imageUri, ImageView imageView) {
        load(context, imageUri, imageView);
    }

    /**
     * Same behaviour as load with a Transformation and as loadTransformed, because all three end
     * in loadWithTransformation.
     */
    public static void loadImage(Context context, String imageUri, ImageView imageView, Transformation transformation) {
        loadWithTransformation(context, imageUri, imageView, transformation);
    }

    public static void loadTransformed(Context context, String imageUri, ImageView imageView, Transformation transformation) {
        loadWithTransformation(context, imageUri, imageView, transformation);
    }

    /**
     * Decodes to a Bitmap for a bitmap target (e.g. a BitmapImageViewTarget).
     */
    public static void load(Context context, String imageUri, Target<Bitmap> target) {
        Glide.with(context).load(imageUri).asBitmap().dontAnimate().placeholder(placeholderResId).error(errorResId).into(target);
    }

    public static void load(Context context, String imageUri, Transformation transformation, Target<Bitmap> target) {
        loadBitmap(context, imageUri, transformation, target);
    }

    /**
     * On this bitmap request the Transformation goes through transform, not bitmapTransform, and
     * the result is delivered to the Target instead of a view.
     */
    public static void loadBitmap(Context context, String imageUri, Transformation transformation, Target<Bitmap> target) {
        Glide.with(context).load(imageUri).asBitmap().dontAnimate().placeholder(placeholderResId).error(errorResId)
                .transform(transformation).into(target);
    }

    /**
     * Crops the image into a circle.
     */
    public static void loadCircle(final Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId) {
        // centerCrop fills the requested size before setResource below turns the bitmap into a
        // circle. context is final so that the anonymous target can use it.
        Glide.with(context).load(imageUri).asBitmap().centerCrop().dontAnimate().placeholder(placeholderResId).error(errorResId)
                .into(new BitmapImageViewTarget(imageView) {
                    // Overrides setResource so the view receives a circular RoundedBitmapDrawable
                    // built from the decoded bitmap, instead of the bitmap as it is.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circle.setCircular(true);
                        view.setImageDrawable(circle);
                    }
                });
    }

    // Off the main thread the clearing runs directly; on it, a worker thread does it
    public static void clearMemory(final Context context) {
        // Only the disk cache is cleared here, not the memory cache. Glide's clearDiskCache must
        // not run on the main thread, which is why that case is moved to a new thread.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
           // Any failure is printed and swallowed, so the caller never sees an error.
           e.printStackTrace();
        }
    }

    public static long getCacheSize(Context context) {
        long size = 0;
        try {
            // The path is the app cache directory plus image_manager_disk_cache, Glide's default
            // folder for the internal disk cache that YTGlideModule sets up. The method returns 0
            // if anything fails.
            File cacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            size = getFolderSize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles gives null for a missing folder or one that can't be read. The loop then
            // throws, the exception is caught below, and that folder counts as 0 bytes.
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    // A failure inside a subfolder is caught in that call, so the bytes already
                    // summed there are still added to this total.
                    size += getFolderSize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
