package com.vivo.mobilead.util.image.loader;

/**
 * Adds the listener of a load to the task already loading the same url.
 */
public class AttachListenerRunnable implements Runnable {
    private final ImageLoadRunnable load;

    public AttachListenerRunnable(ImageLoadRunnable load) {
        this.load = load;
    }

    @Override
    public void run() {
        ImageLoadTask task = ImageLoader.getTaskMap().get(load.url);
        if (task != null) {
            task.addListener(load.listener);
        } else {
            ImageLoader.getInstance().loadImage(load.url, load.listener);
        }
    }
}
