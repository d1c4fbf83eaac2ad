// Stand-in for the short-video module's trimmer (com.jalmenia.shortvideo.ShortVideoRecorder.
// VideoTrimmer). There is no codec here: after checking the source and the range, the clip is
// copied whole to the destination.
package com.jalmenia.shortvideo.ShortVideoRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoTrimmer {
    public static void trim(String src, String dst, int startMs, int endMs) throws IOException {
        File source = new File(src);
        if (!source.isFile()) {
            throw new IOException("no such video: " + src);
        }
        if (startMs < 0 || endMs <= startMs) {
            throw new IOException("bad range " + startMs + ".." + endMs);
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
