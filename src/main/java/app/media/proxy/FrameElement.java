package app.media.proxy;

/**
 * Init step TokenManager runs once its commands are registered; repeated calls do nothing.
 */
public class FrameElement {

    public static volatile boolean initialized;

    public static synchronized void init() {
        initialized = true;
    }
}
