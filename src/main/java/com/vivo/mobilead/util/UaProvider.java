/*
 * Gives out one process-wide user agent string, read from WebSettings.getDefaultUserAgent with the
 * ad SDK's context on first use and kept in a volatile field afterwards.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.webkit.WebSettings;

import com.vivo.mobilead.manager.AdSdkManager;

/**
 * The WebView user agent sent with ad requests (one for every request action), kept once read.
 */
public class UaProvider {
    private static final UaProvider INSTANCE = new UaProvider();
    private volatile String ua;

    public static UaProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The action argument never changes the result. A missing or empty value (no context, a thrown
     * exception, a null from WebSettings) is stored as "", so the next call tries to read it
     * again.
     */
    public String getUa(int action) {
        if (ua == null || ua.length() == 0) {
            Context context = AdSdkManager.getInstance().getContext();
            String value = "";
            if (context != null) {
                try {
                    value = WebSettings.getDefaultUserAgent(context);
                } catch (Exception ignore) {
                }
            }
            ua = value == null ? "" : value;
        }
        return ua;
    }
}
