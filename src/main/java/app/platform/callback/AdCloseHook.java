package app.platform.callback;

/** Called when an ad of the hooked sources closes (see AdManager2.handleAdClosed); nothing in the tree hooks it yet. */
public class AdCloseHook {

    public static void notifyClosed() {
    }
}
