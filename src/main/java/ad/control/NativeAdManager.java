/*
 * Routes native ad requests to registered handlers and loaders held in three public maps. Handlers
 * are looked up first by request id, then by placement name; loaders only by placement name. Each
 * public operation finds its target and forwards the call, doing nothing when no match exists, so
 * callers must fill the maps before requests arrive.
 */
package ad.control;

import ad.view.AdSource;
import android.text.TextUtils;
import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.events.base.SingletonBase;

import java.util.HashMap;

public class NativeAdManager extends SingletonBase {
    /**
     * Loaders keyed by placement name; this class only reads it, entries are added through the
     * public field.
     */
    public final HashMap<String, AdLoadCallback> loadCallbacks = new HashMap<>();
    /**
     * Handlers keyed by placement name, used as the fallback when no id-specific handler exists;
     * never pruned here.
     */
    public final HashMap<String, NativeAdHandler> handlersByKey = new HashMap<>();
    /**
     * Handlers keyed by request id; closeAd removes a request's entry after closing it.
     */
    public final HashMap<Integer, NativeAdHandler> handlersById = new HashMap<>();

    /**
     * Returns the single instance kept by SingletonBase for this class.
     */
    public static NativeAdManager getShared() {
        return (NativeAdManager) SingletonBase.getInstance(NativeAdManager.class);
    }

    /**
     * Unlike the other forwarders, looks the loader up by a raw key rather than a request.
     */
    public void notifyLoadEnd(String key) {
        AdLoadCallback adLoader = loadCallbacks.get(key);
        if (adLoader != null) {
            adLoader.onLoadEnd();
        }
    }

    public void startLoad(AdRequest request) {
        AdLoadCallback adLoader = findLoader(request);
        if (adLoader != null) {
            adLoader.startLoad(request);
        }
    }

    public void bindAd(AdRequest request) {
        NativeAdHandler handler = findHandler(request);
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 180), StringDecryptor.decodeString(new byte[]{}, 160));
        if (handler != null) {
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 81));
            handler.bindAd(request);
        }
    }

    // Prefers a handler registered under the request id, then falls back to the placement name.
    public final NativeAdHandler findHandler(AdRequest request) {
        if (request == null) {
            return null;
        }

        NativeAdHandler handler;
        // Example: with a handler for id 7 and request id 7, the id map wins; for request id 8
        // with placement "x", the handler under "x" is returned, or null if none is registered
        // there or the placement name is empty.
        if (handlersById.size() <= 0 || !handlersById.containsKey(request.getId())) {
            if (handlersByKey.size() <= 0 || TextUtils.isEmpty(request.getPlacementName())) {
                return null;
            }

            handler = handlersByKey.get(request.getPlacementName());
        } else {
            handler = handlersById.get(request.getId());
        }

        return handler;
    }

    public void handleClick(AdRequest request) {
        NativeAdHandler handler = findHandler(request);
        if (handler != null) {
            handler.onClicked(request);
        }
    }

    /**
     * Only the id map is touched, so a handler registered by placement name remains reachable
     * afterwards.
     */
    public final void removeHandler(AdRequest request) {
        if (request != null) {
            if (handlersById.size() > 0) {
                handlersById.remove(request.getId());
            }
        }
    }

    /**
     * Null request or empty placement name gives null, and every forwarding caller then skips the
     * call.
     */
    public final AdLoadCallback findLoader(AdRequest request) {
        AdLoadCallback loader = null;
        if (request != null && !TextUtils.isEmpty(request.getPlacementName())) {
            loader = loadCallbacks.get(request.getPlacementName());
        }
        return loader;
    }

    public void destroyAd(AdRequest request) {
        NativeAdHandler handler = findHandler(request);
        if (handler != null) {
            handler.destroyAd(request);
        }
    }

    public void loadWithListener(AdRequest request, NativeAdInfo info) {
        AdLoadCallback adLoader = findLoader(request);
        if (adLoader != null) {
            adLoader.loadWithListener(request, info);
        }
    }

    public void closeAd(AdRequest request) {
        // Logs how many placement-name handlers exist before closing.
        String size = StringDecoder.decode(new byte[]{}, 230) + handlersByKey.size();
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 53), size);
        NativeAdHandler handler = findHandler(request);
        if (handler != null) {
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 8));
            // closeAd runs before the id entry is removed, so a later lookup for the same request
            // falls back to the placement-name handler.
            handler.closeAd(request);
            removeHandler(request);
        }
    }

    /**
     * Delegates entirely to AdManager; no local maps are consulted.
     */
    public AdSource getSetting(String key) {
        return AdManager.getInstance().requestAdView(key);
    }

    public void requestAd(AdRequest request, NativeAdInfo info) {
        NativeAdHandler handler = findHandler(request);
        if (handler != null) {
            handler.requestAd(request, info);
        }
    }

    /**
     * Per-ad behaviour implemented by whoever registers in the handler maps.
     */
    public interface NativeAdHandler {
        void bindAd(AdRequest request);

        void closeAd(AdRequest request);

        void onClicked(AdRequest request);

        void requestAd(AdRequest request, NativeAdInfo info);

        void destroyAd(AdRequest request);
    }

    /**
     * Loading behaviour registered per placement name in loadCallbacks.
     */
    public interface AdLoadCallback {
        void startLoad(AdRequest request);

        void loadWithListener(AdRequest request, NativeAdInfo info);

        void onLoadEnd();
    }
}
