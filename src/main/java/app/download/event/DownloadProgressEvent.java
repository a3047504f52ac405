package app.download.event;

/** Posted on the EventBus by DownloadWorker: how far the download of a task has got (100 = done, -1 = failed). */
public class DownloadProgressEvent {

    public final long taskId;
    public final int progress;
    public final String filePath;

    public DownloadProgressEvent(long taskId, int progress, String filePath) {
        this.taskId = taskId;
        this.progress = progress;
        this.filePath = filePath;
    }

    public long getTaskId() {
        return taskId;
    }
}
