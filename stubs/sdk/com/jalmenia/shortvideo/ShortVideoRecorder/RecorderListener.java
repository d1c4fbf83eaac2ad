// Stand-in for the short-video module's recorder (com.jalmenia.shortvideo.ShortVideoRecorder.
// RecorderListener): what the recorder reports.
package com.jalmenia.shortvideo.ShortVideoRecorder;

public interface RecorderListener {
    void onProcessingStart();

    void onProcessingComplete(String videoPath);

    /** The recorded time grew by durationMs since the last report. */
    void onDurationIncreased(long durationMs);
}
