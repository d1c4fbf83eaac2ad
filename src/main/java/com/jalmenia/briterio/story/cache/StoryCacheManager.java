/*
 * preload records an entry under the instance lock and queues its download on the single worker
 * thread. download writes to a ".tmp" file and renames it to the entry's path only if that entry
 * is still registered, so a clip appears at its path only after a whole copy succeeded. caches and
 * index are guarded by the same lock and change together.
 */
package com.jalmenia.briterio.story.cache;

import android.text.TextUtils;

import com.jalmenia.briterio.application.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Clips fetched ahead of play, so the next clip of a story starts from a local file. preload
 * downloads on one background thread into cache/story_cache; getCache answers the entry (its path
 * is complete once the whole file is written) or null when none was started. Only the newest
 * MAX_FILES entries are kept (StoryCacheIndex orders them oldest first); older files are deleted.
 */
public class StoryCacheManager {
    private static final int MAX_FILES = 10;
    private static StoryCacheManager instance;

    /**
     * Keyed by URL; an entry stays here from preload until it is evicted or its download fails.
     */
    private final Map<String, StoryCacheInfo> caches = new HashMap<>();
    /**
     * One StoryCacheIndex per entry in caches; its head is the next entry to evict.
     */
    private final PriorityQueue<StoryCacheIndex> index = new PriorityQueue<>();
    /**
     * One thread, so downloads run one at a time in the order preload queued them.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final File dir = new File(AppContext.getInstance().getApplication().getCacheDir(), "story_cache");

    public static synchronized StoryCacheManager getInstance() {
        if (instance == null) {
            instance = new StoryCacheManager();
        }
        return instance;
    }

    public synchronized StoryCacheInfo getCache(String url) {
        return url == null ? null : caches.get(url);
    }

    public synchronized void preload(String url, int level) {
        if (TextUtils.isEmpty(url) || caches.containsKey(url)) {
            return;
        }
        final StoryCacheInfo info = new StoryCacheInfo(url, level, System.currentTimeMillis());
        // Named by the URL's hash code in hex; a hash of 255, for example, gives "ff.mp4".
        info.path = new File(dir, Integer.toHexString(url.hashCode()) + ".mp4").getAbsolutePath();
        caches.put(url, info);
        index.add(new StoryCacheIndex(url, info.tms));
        // The eleventh entry makes the size 11, so one poll removes the oldest entry and deletes
        // its file. If that entry was still downloading, its download later finds it gone and
        // discards the temp file.
        while (index.size() > MAX_FILES) {
            StoryCacheInfo old = caches.remove(index.poll().key);
            if (old != null) {
                new File(old.path).delete();
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private void download(StoryCacheInfo info) {
        File tmp = new File(info.path + ".tmp");
        dir.mkdirs();
        try (InputStream in = new URL(info.key).openStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            tmp.delete();
            synchronized (this) {
                caches.remove(info.key);
                index.remove(new StoryCacheIndex(info.key, info.tms));
            }
            return;
        }
        synchronized (this) {
            // The entry was evicted during the copy, or replaced by a newer preload of the same
            // URL, so this file must not appear.
            if (caches.get(info.key) != info) {
                tmp.delete();
                return;
            }
            // complete stays false if the rename fails.
            info.complete = tmp.renameTo(new File(info.path));
        }
    }
}
