/*
 * Each instance wraps a CacheDataSource factory whose upstream is an HTTP factory carrying the
 * given user agent and transfer listener. All instances share the lazily built SimpleCache, so
 * createDataSource only delegates.
 */
package com.jalmenia.briterio.story.cache;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.jalmenia.briterio.application.AppContext;

import java.io.File;

/**
 * Data source factory for video played with the cache flag: HTTP reads go through one shared
 * on-disk cache (app cache dir, video_cache, 200 MB LRU), so a replayed video is read locally.
 */
public class VideoCache implements DataSource.Factory {
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes; past that the evictor drops the least recently used
     * content.
     */
    private static final long MAX_CACHE_BYTES = 200L * 1024 * 1024;
    /**
     * SimpleCache locks its directory, so only one instance may exist per folder in a process.
     * That is why there is a single static cache behind a synchronized getter.
     */
    private static SimpleCache cache;

    private final CacheDataSource.Factory factory;

    public VideoCache(String userAgent, TransferListener listener) {
        DefaultHttpDataSource.Factory upstream = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent).setAllowCrossProtocolRedirects(true).setTransferListener(listener);
        // After a cache-related error, later reads bypass the cache and go to the network instead.
        factory = new CacheDataSource.Factory().setCache(getCache()).setUpstreamDataSourceFactory(upstream)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    private static synchronized SimpleCache getCache() {
        if (cache == null) {
            File dir = new File(AppContext.getInstance().getApplication().getCacheDir(), "video_cache");
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                    new StandaloneDatabaseProvider(AppContext.getInstance().getApplication()));
        }
        return cache;
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
