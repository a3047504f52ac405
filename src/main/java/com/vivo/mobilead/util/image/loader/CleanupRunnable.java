package com.vivo.mobilead.util.image.loader;

/**
 * Forgets the finished task of a url.
 */
public class CleanupRunnable implements Runnable {
    private final ImageLoadRunnable load;

    public CleanupRunnable(ImageLoadRunnable load) {
        this.load = load;
    }

    @Override
    public void run() {
        ImageLoader.getTaskMap().remove(load.url);
    }
}
