/*
 * Glide module that gives Glide a 10 MiB disk cache in internal storage and raises its memory
 * category to HIGH, for every request that ImageLoader makes.
 */
package com.jalmenia.common.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;

public class YTGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the maximum size of the cache.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 10* 1024* 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.setMemoryCategory(MemoryCategory.HIGH);
    }
}
