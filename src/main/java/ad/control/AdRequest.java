package ad.control;

import ad.view.NativeAdData;

import android.os.Build;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad request: the parameters of a placement (type, position id, platform ...) as handed out by
 * AdManager, its status, and the events the platform agents report on it, passed on to its Listener.
 */
public class AdRequest {
    public static final String KEY_TYPE = "type";
    public static final String KEY_SID = "sid";
    public static final String KEY_CODE = "code";
    public static final String KEY_AGENT = "agent";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_PRICE = "price";
    public static final String KEY_SLOT = "slot";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_STYLE = "style";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_APP_VERSION = "app_version";
    public static final String KEY_POSITION_TYPE = "position_type";
    /** Set to "1" once a rewarded ad has granted its reward. */
    public static final String KEY_REWARDED = "rewarded";

    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_OPENED = 4;
    public static final int STATUS_OPEN_FAILED = 5;
    public static final int STATUS_DISMISSED = 6;
    public static final int STATUS_CLOSED = 7;

    /** Events recorded through record/reportEvent, oldest first: "name|event|value". */
    public static final List<String> events = new ArrayList<>();

    private static int nextId = 1;

    public enum EventType {
        EVENT_SHOW, EVENT_CLICK, EVENT_CLOSE, ERROR, WARNING
    }

    public enum Attributes {
        xAttribute, yAttribute, widthAttribute, heightAttribute, rotationAttribute, alphaAttribute, adIdAttribute
    }

    public interface DismissListener {
        void onAdDismissed();
    }

    public interface Listener {
        void onStatusChanged(AdRequest request);

        void onShown(AdRequest request);

        void onClicked(AdRequest request);

        void onClosed(AdRequest request);

        void onNativeLoaded(AdRequest request);
    }

    private final int id;
    private final HashMap<String, String> params = new HashMap<>();
    private int status = STATUS_NONE;
    private boolean clicked;
    private long timeMillis = System.currentTimeMillis();
    private String payload = "";
    private String errorMsg = "";
    private NativeAdData nativeData;
    private Listener listener;
    private DismissListener dismissListener;

    public AdRequest(Map<String, String> params) {
        synchronized (AdRequest.class) {
            this.id = nextId++;
        }
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public static void record(String name, EventType type, long value) {
        synchronized (events) {
            events.add(name + "|" + type + "|" + value);
        }
    }

    public static void reportEvent(String name, EventType type, String value) {
        synchronized (events) {
            events.add(name + "|" + type + "|" + value);
        }
    }

    public static void reportEvent(String name, Attributes attribute, String value) {
        synchronized (events) {
            events.add(name + "|" + attribute + "|" + value);
        }
    }

    public int getId() {
        return id;
    }

    /** Same as getId. */
    public int getAdId() {
        return id;
    }

    /** Same as getId. */
    public int getRequestId() {
        return id;
    }

    public String getParam(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public int getIntValue(String key) {
        return getIntParam(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /** The int value of a parameter, -1 when it is missing or not a number. */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(getParam(key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public String keyOf(String name) {
        return name + "_" + getKey();
    }

    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    /** The ad type: the platform classes pick their agent by it. */
    public String getPlatformName() {
        return getType();
    }

    public String getKey() {
        return getParam(KEY_SID);
    }

    public String getAdKey() {
        return getKey();
    }

    public String getPlacementName() {
        return getKey();
    }

    public String getPlacementId() {
        return getKey();
    }

    /** Where a popup without a set position goes (compared with the popup's position names). */
    public String getPositionType() {
        return getParam(KEY_POSITION_TYPE);
    }

    /** A copy of all parameters of the request. */
    public ArrayMap<String, String> getExtras() {
        ArrayMap<String, String> extras = new ArrayMap<>();
        extras.putAll(params);
        return extras;
    }

    public String getPosId() {
        return getParam(KEY_CODE);
    }

    public String getAdPlatform() {
        return getParam(KEY_AGENT);
    }

    public String getSource() {
        return getParam(KEY_SOURCE);
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    /** The layout the ad view is asked to take (banner, float ...). */
    public String getLayoutType() {
        return getParam(KEY_LAYOUT);
    }

    /** Version of the app the ad promotes. */
    public String getAppVersion() {
        return getParam(KEY_APP_VERSION);
    }

    /** Model of the device the request is made on. */
    public String getModel() {
        return Build.MODEL != null ? Build.MODEL : "";
    }

    /** The display style of the ad view, -1 when not given. */
    public int getStyleType() {
        return getIntParam(KEY_STYLE);
    }

    public int getSlotType() {
        try {
            return Integer.parseInt(getParam(KEY_SLOT));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The price at the given index of the comma separated price list, 0 when there is none. */
    public int getPriceAt(int index) {
        String[] prices = getParam(KEY_PRICE).split(",");
        if (index < 0 || index >= prices.length) {
            return 0;
        }
        try {
            return Integer.parseInt(prices[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload != null ? payload : "";
    }

    public String getAdInfo() {
        return params.toString();
    }

    public String getDescription() {
        return "AdRequest#" + id + " " + params;
    }

    public boolean matchesSlot(String placement) {
        return placement != null && placement.equals(getKey());
    }

    /** The ad network the request went to; -1 only when the request says it went to none. */
    public int getNetworkType() {
        String value = getParam(KEY_NETWORK);
        return value.isEmpty() ? 0 : getIntParam(KEY_NETWORK);
    }

    /** Code and message of the last failure, "" if none. */
    public String getLastError() {
        return errorMsg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isClick() {
        return clicked;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    private void changeStatus(int newStatus) {
        status = newStatus;
        if (listener != null) {
            listener.onStatusChanged(this);
        }
    }

    private void fail(int newStatus, String code, String msg) {
        errorMsg = ((code != null ? code : "") + " " + (msg != null ? msg : "")).trim();
        changeStatus(newStatus);
    }

    /** The request was handed to a platform agent and is loading. */
    public void markLoading() {
        timeMillis = System.currentTimeMillis();
        changeStatus(STATUS_LOADING);
    }

    /** Marks a new request as loading; a request already under way keeps its status. */
    public void prepare() {
        if (status == STATUS_NONE) {
            markLoading();
        }
    }

    /** Starts the clock of the request (getTimeMillis). */
    public void startLoad() {
        timeMillis = System.currentTimeMillis();
    }

    /** Has the placement loaded again if it has no loaded ad left. */
    public void retry() {
        AdManager.getInstance().preloadAd(getKey());
    }

    /** The ad is loaded and can be opened. */
    public void markReady() {
        changeStatus(STATUS_LOADED);
    }

    public void complete() {
        markReady();
    }

    public void onAdLoaded() {
        markReady();
    }

    public void onLoadSuccess() {
        markReady();
    }

    public void onLoadComplete() {
        markReady();
    }

    public void onDataReady(NativeAdData data) {
        nativeData = data;
        markReady();
        if (listener != null) {
            listener.onNativeLoaded(this);
        }
    }

    public void onLoadFailed(String code, String msg) {
        fail(STATUS_LOAD_FAILED, code, msg);
    }

    public void onLoadFailed(String stage, String reason, String code, String msg) {
        fail(STATUS_LOAD_FAILED, code.isEmpty() ? stage : code, msg.isEmpty() ? reason : msg);
    }

    public void reportFailure(String stage, String reason, String code, String msg) {
        onLoadFailed(stage, reason, code, msg);
    }

    public void onAdError(String code, String msg) {
        onLoadFailed(code, msg);
    }

    public void reportError(String code, String msg) {
        fail(STATUS_OPEN_FAILED, code, msg);
    }

    public void reportError(String stage, String reason, String code, String msg) {
        fail(STATUS_OPEN_FAILED, code.isEmpty() ? stage : code, msg.isEmpty() ? reason : msg);
    }

    public void onShowFailed(String code, String msg) {
        reportError(code, msg);
    }

    public void onRegisterFailed(String stage, String reason, String code, String msg) {
        reportError(stage, reason, code, msg);
    }

    public void log(String stage, String reason, String code, String msg) {
        reportError(stage, reason, code, msg);
    }

    /** The ad is on screen. */
    public void notifyShow() {
        changeStatus(STATUS_OPENED);
        if (listener != null) {
            listener.onShown(this);
        }
    }

    public void onShow() {
        notifyShow();
    }

    public void onExposure() {
        notifyShow();
    }

    public void onAdShown() {
        notifyShow();
    }

    public void notifyClick() {
        clicked = true;
        if (listener != null) {
            listener.onClicked(this);
        }
    }

    public void onClick() {
        notifyClick();
    }

    public void onAdClicked() {
        notifyClick();
    }

    /** The ad was closed: dismissed after it was shown, or dropped before that. */
    public void notifyClose() {
        if (status == STATUS_DISMISSED || status == STATUS_CLOSED) {
            return;
        }
        changeStatus(status == STATUS_OPENED ? STATUS_DISMISSED : STATUS_CLOSED);
        if (listener != null) {
            listener.onClosed(this);
        }
        if (dismissListener != null) {
            dismissListener.onAdDismissed();
        }
    }

    public void onFinish() {
        notifyClose();
    }

    public void close() {
        notifyClose();
    }

    public void finish() {
        notifyClose();
    }

    public void cancel() {
        notifyClose();
    }

    public void release() {
        notifyClose();
    }
}
