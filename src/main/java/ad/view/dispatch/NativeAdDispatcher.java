package ad.view.dispatch;

import ad.control.AdHostCallback;
import ad.control.AdManager;
import ad.control.AdRequest;
import ad.floatIcon.manager.VivoAdManager2;
import ad.view.AdSource;

import android.util.SparseArray;

/**
 * Keeps the native ad data handed out to the game by request id and opens / closes the native ads
 * that are shown embedded in the game's views.
 */
public class NativeAdDispatcher {
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_CLICK = 2;

    private final SparseArray<Object> nativeData = new SparseArray<>();

    /** Keeps the request's native data under its id, where getNativeDataById finds it. */
    public void dispatchNativeAd(AdRequest request, AdHostCallback host) {
        if (request.getNativeData() != null) {
            putNativeData(request.getId(), request.getNativeData());
        }
    }

    /** Reports an event (EVENT_SHOW, EVENT_CLICK) of the native ad of a request. */
    public void eventCallBack(int requestId, int event, Object data) {
        AdRequest request = AdManager.getInstance().getAdParam(requestId);
        if (request == null) {
            return;
        }
        if (event == EVENT_SHOW) {
            request.notifyShow();
        } else if (event == EVENT_CLICK) {
            request.notifyClick();
        }
    }

    public boolean openEmbeddedAd(AdSource source, AdHostCallback host) {
        if (source == null || source.getADParam() == null) {
            return false;
        }
        VivoAdManager2.getInstance().openAD(source.getADParam(), host);
        return true;
    }

    /** Closes the request's ad and drops its data; false when it has none. */
    public boolean closeEmbeddedAd(AdRequest request) {
        if (request == null) {
            return false;
        }
        boolean had = nativeData.get(request.getId()) != null;
        removeNativeData(request.getId());
        VivoAdManager2.getInstance().closeAD(request);
        request.notifyClose();
        return had;
    }

    public Object getNativeDataById(int requestId) {
        return nativeData.get(requestId);
    }

    public void putNativeData(int requestId, Object data) {
        nativeData.put(requestId, data);
    }

    public void removeNativeData(int requestId) {
        nativeData.remove(requestId);
    }

    public void closeNativeAD(String placementName) {
        AdManager.getInstance().closeAd(placementName);
    }

    public void closeNativeAdById(int requestId) {
        closeEmbeddedAd(AdManager.getInstance().getAdParam(requestId));
    }
}
