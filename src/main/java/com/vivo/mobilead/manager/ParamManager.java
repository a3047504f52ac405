package com.vivo.mobilead.manager;

import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.threading.ThreadUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * The device parameters sent with requests, rebuilt when the network comes back, and the
 * macro filling of report urls.
 */
public class ParamManager {
    private static final ParamManager INSTANCE = new ParamManager();
    private final Map<String, String> params = new HashMap<>();

    public static ParamManager getInstance() {
        return INSTANCE;
    }

    /** Puts the value in place of the macro key in the text. */
    public static String applyParam(String text, String key, String value) {
        if (text == null || key == null || key.isEmpty() || value == null) {
            return text;
        }
        return text.replace(key, value);
    }

    /** Drops the cached parameters; {@link #loadParams()} builds them again. */
    public void refreshParams() {
        synchronized (params) {
            params.clear();
        }
    }

    /** Builds the device parameters again off the main thread. */
    public void loadParams() {
        ThreadUtils2.runOnWorkPool(new Runnable() {
            @Override
            public void run() {
                Map<String, String> fresh = new HashMap<>();
                RequestParams.putDeviceInfo(fresh);
                synchronized (params) {
                    params.putAll(fresh);
                }
            }
        });
    }

    /** Reports a failure of request parameter encryption for the given ad. */
    public void reportError(Throwable error, boolean encrypt, String adId, String adl, String bd) {
        AdReportUtil.reportEvent("paramError", String.valueOf(encrypt),
                adId + "|" + adl + "|" + bd, error == null ? "" : String.valueOf(error.getMessage()));
    }
}
