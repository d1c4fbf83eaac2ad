/*
 * Receives an upload's final URL, its progress fraction, or an error message.
 */
package app.upload;

public interface UploadCallback {
    void onSuccess(String url);
    void onProgress(float progress);
    void onError(String message);
}
