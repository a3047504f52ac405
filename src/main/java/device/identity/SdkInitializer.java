package device.identity;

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
}
