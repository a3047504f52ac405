/*
 * Reports a task's start, integer progress, and finish with url, save path and error message.
 */
package app.callback;

public interface ProgressCallback {
    void onProgress(int progress);
    void onFinish(String url, String savePath, String errorMessage);
    void onStart();
}
