/*
 * Wraps a single NativeAdDispatcher behind a lazily created shared instance, shielding callers
 * from anything it throws. Each method checks that the dispatcher was built, forwards the call,
 * and turns failures into a neutral result: false, null, or nothing. Calls made when construction
 * failed all return those same neutral values.
 */
package ad.control;

import ad.view.AdSource;
import ad.view.dispatch.NativeAdDispatcher;
import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

public class NativeAdProxy {
    public static String TAG = "NativeDispachProxy";
    public static NativeAdProxy instance;
    /**
     * Stays null if the dispatcher constructor throws, which turns every method into a no-op.
     */
    public NativeAdDispatcher bridge = null;

    public NativeAdProxy() {
        try {
            bridge = new NativeAdDispatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; there is no
     * locking around creation.
     */
    public static NativeAdProxy getInstance() {

        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    /**
     * Returns false in every case, whether dispatch succeeded, threw, or was skipped, so the
     * result carries no success signal.
     */
    public boolean dispatchNativeAd(AdRequest request, AdHostCallback impl) {
        if (bridge != null) {
            try {
                bridge.dispatchNativeAd(request, impl);
            } catch (Throwable throwable) {
                // Failures are logged with the throwable's message and stack trace, then
                // swallowed.
                DebugLog.debugTraced(TAG, StringDecoder.decode(new byte[]{}, 142) + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
        return false;
    }

    public void sendEvent(int requestId) {
        if (bridge != null) {
            try {
                // Forwards the request id with a fixed event value of 1 and no payload; errors are
                // silently dropped.
                bridge.eventCallBack(requestId, 1, null);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Passes back the dispatcher's own answer, or false when the bridge is missing or throws.
     */
    public boolean closeEmbeddedAd(AdRequest adRequest) {
        if (bridge != null) {
            try {
                return bridge.closeEmbeddedAd(adRequest);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public boolean openEmbeddedAd(AdSource adSetting, AdHostCallback impl) {
        if (bridge != null) {
            try {
                return bridge.openEmbeddedAd(adSetting, impl);

            } catch (Throwable throwable) {
                return false;
            }
        }
        return false;
    }

    /**
     * Null means no data, no bridge, or a failed lookup; callers cannot tell these apart.
     */
    public Object getNativeDataById(int requestId) {
        if (bridge != null) {
            try {
                return bridge.getNativeDataById(requestId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void putNativeData(int requestId, Object data) {
        if (bridge != null) {
            try {
                bridge.putNativeData(requestId, data);
            } catch (Throwable ignored) {
            }
        }
    }

    public void closeNativeAd(String placementName) {
        if (bridge != null) {
            try {
                bridge.closeNativeAD(placementName);
            } catch (Throwable ignored) {
            }
        }
    }

    public void removeNativeData(int requestId) {
        // Logs before the bridge check, so the message appears even when nothing is removed.
        DebugLog.debugTraced(TAG, StringDecryptor.decodeString(new byte[]{}, 255));
        if (bridge != null) {
            try {
                bridge.removeNativeData(requestId);
            } catch (Throwable ignored) {
            }
        }
    }

    public void closeNativeAdById(int requestId) {
        if (bridge != null) {
            try {
                bridge.closeNativeAdById(requestId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
