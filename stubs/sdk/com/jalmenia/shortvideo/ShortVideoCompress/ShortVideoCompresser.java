// Stand-in for the short-video module's compressor (com.jalmenia.shortvideo.ShortVideoCompress.
// ShortVideoCompresser). There is no codec here: compress copies the video unchanged into the
// compressor's cache folder, reporting progress by bytes copied, then the copy's path. It runs on
// the calling thread. clearCache empties the cache folder.
package com.jalmenia.shortvideo.ShortVideoCompress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShortVideoCompresser {
    private static final ShortVideoCompresser INSTANCE = new ShortVideoCompresser();

    private CompressListener listener;

    public static ShortVideoCompresser getInstance() {
        return INSTANCE;
    }

    /** The app's cache folder on a device (java.io.tmpdir), sub-folder "compressed". */
    private static File cacheDir() {
        return new File(System.getProperty("java.io.tmpdir"), "compressed");
    }

    public static void clearCache() {
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void setCompressListener(CompressListener listener) {
        this.listener = listener;
    }

    public void compress(String path) throws IOException {
        File source = new File(path);
        File dir = cacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "compressed_" + System.currentTimeMillis() + "_" + source.getName());
        long total = Math.max(1, source.length());
        long copied = 0;
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
                copied += n;
                if (listener != null) {
                    listener.onCompressProgress(Math.min(1f, copied / (float) total));
                }
            }
        }
        if (listener != null) {
            listener.onCompressFinished(out.getAbsolutePath());
        }
    }
}
