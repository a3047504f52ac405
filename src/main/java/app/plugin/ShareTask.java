/*
 * Share task contract: callback and title setters, init, execute, pause, resume and cancel.
 */
package app.plugin;

import app.listener.ShareCallback;

public interface ShareTask {
    void setCallback(ShareCallback callback);
    void init();
    void resumeTask();
    void pauseTask();
    void setTitle(String title);
    void cancel();
    void execute();
}
