package com.jalmenia.common.glide;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import by.j_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;

public class ImageLoader {

    /**
     * 0 is never a valid resource id, so by default neither a placeholder nor an error image is
     * set.
     */
    private static int errorResId = 0;
    private static int placeholderResId = 0;

    public static void load(Context context, String imageUri, ImageView imageView) {
        Glide.b(context)
                .a(imageUri)
                .c()
                .a(placeholderResId)
                .b(errorResId)
                .a(imageView);
    }

    /**
     * The parameter shadows the static field: the passed placeholder is used, but the error image
     * is still the static one.
     */
    public static void loadWithPlaceholder(Context context, String imageUri, ImageView imageView, int placeholderResId) {
        Glide.b(context)
                .a(imageUri)
                .c()
                .a(placeholderResId)
                .b(errorResId)
                .a(imageView);
    }

    public static void loadWithScale(Context context, String imageUri, ImageView imageView, float scale) {
        Glide.b(context)
                .a(imageUri)
                .c()
                .a(placeholderResId)
                .b(errorResId)
                .a(scale)
                .a(imageView);
    }

    /**
     * Both parameters shadow the static fields, so only the passed ids are used.
     */
    public static void loadWithPlaceholderAndError(Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId) {
        Glide.b(context)
                .a(imageUri)
                .c()
                .a(placeholderResId)
                .b(errorResId)
                .a(imageView);
    }

    public static void loadWithTransformation(Context context, String imageUri, ImageView imageView, Transformation transformation) {
        Glide.b(context)
                .a(imageUri)
                .h()
                .a(placeholderResId)
                .b(errorResId)
                .a(transformation)
                .a(imageView);
    }

    public static void loadWithPlaceholderErrorTransformation(Context context, String imageUri, ImageView imageView, int placeholderResId, int errorResId, Transformation transformation) {
        Glide.b(context)
                .a(imageUri)
                .h()
                .a(placeholderResId)
                .b(errorResId)
                .a(transformation)
                .a(imageView);
    }

    public static void loadIntoTarget(Context context, String imageUri, j_2 target) {
        Glide.b(context)
                .a(imageUri)
                .h()
                .a(placeholderResId)
                .b(errorResId)
                .a(target);
    }

    /**
     * The two chains differ only in c() versus h(); everything else is identical.
     */
    public static void loadIntoTargetAnimated(Context context, String imageUri, j_2 target, boolean animate) {
        if (animate)
            Glide.b(context)
                    .a(imageUri)
                    .c()
                    .a(placeholderResId)
                    .b(errorResId)
                    .a(target);
        else
            Glide.b(context)
                    .a(imageUri)
                    .h()
                    .a(placeholderResId)
                    .b(errorResId)
                    .a(target);
    }

    // Off the main thread the clearing runs directly; on it, a worker thread does it
    public static void clearMemory(final Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.a(context).i();
                    }
                }).start();
            } else {
                Glide.a(context).i();
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public static long getCacheSize(Context context) {
        long size = 0;
        try {
            // The folder path is fixed under the app cache dir; any failure here yields 0.
            File cacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            size = getFolderSize(cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Nested folders are summed recursively; errors are caught inside, so the throws clause never
     * applies.
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a missing or unreadable folder; the loop then throws
            // inside the try and the sum so far is returned.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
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
