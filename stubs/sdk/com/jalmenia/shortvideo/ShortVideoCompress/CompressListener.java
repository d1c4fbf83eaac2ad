// Stand-in for the short-video module's compressor (com.jalmenia.shortvideo.ShortVideoCompress.
// CompressListener): progress 0..1, then the output file's path.
package com.jalmenia.shortvideo.ShortVideoCompress;

public interface CompressListener {
    void onCompressProgress(float progress);

    void onCompressFinished(String outputPath);
}
