package device.identity;

import android.content.Context;

/**
 * Loads the native token engine.
 */
public final class LibLoader {

    private LibLoader() {
    }

    /** Loads the library; false when it is not in the app. */
    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            ErrorCollector.getInstance().lastError = e;
            return false;
        }
    }
}
