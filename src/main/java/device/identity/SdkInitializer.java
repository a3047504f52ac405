package device.identity;

import android.content.Context;
import android.text.TextUtils;

/**
 * Marks the token SDK's Java side as set up.
 */
public final class SdkInitializer {
    private static volatile boolean initialized;

    private SdkInitializer() {
    }

    public static void init() {
        initialized = true;
    }

    /** True when the Java side is set up and the token is the one the data came with. */
    public static boolean verify(Context context, String token, String data) {
        return initialized && context != null && !TextUtils.isEmpty(token) && token.equals(data);
    }
}
