/*
 * Download contract: setters for url, save path and DownloadListener, plus init, start with a url,
 * pause, resume and cancel.
 */
package app.plugin;

import app.listener.DownloadListener;

public interface DownloadTask {
    void pause();
    void setUrl(String url);
    void cancel();
    void init();
    void setListener(DownloadListener listener);
    void setSavePath(String path);
    void start(String url);
    void resume();
}
