/*
 * Maps the integer codes the ad controllers report to AdError2 values with fixed English messages.
 * A code other than the three constants keeps its number but gets "unknown error".
 */
package norbefen.sdk.impl.base.util;

/**
 * Error codes the ad controllers report through notifyError, turned into AdError2 for listeners.
 */
public class AdErrorCodes {
    public static final int INVALID_PARAMS = 4001;
    public static final int NOT_INITIALIZED = 4002;
    public static final int CREATE_FAILED = 4003;

    /**
     * Builds a new AdError2 on each call: 4002 gives "ad sdk not initialized", while 40000 gives
     * 40000 with "unknown error".
     */
    public static AdError2 fromCode(int code) {
        switch (code) {
            case INVALID_PARAMS:
                return new AdError2(code, "invalid parameters");
            case NOT_INITIALIZED:
                return new AdError2(code, "ad sdk not initialized");
            case CREATE_FAILED:
                return new AdError2(code, "ad could not be created");
            default:
                return new AdError2(code, "unknown error");
        }
    }
}
