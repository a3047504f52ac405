package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdSdkManager;
import com.vivo.mobilead.oaid.OaidHelper;
import com.vivo.mobilead.prefs.PreferenceCache;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Client facts sent with every request: ids, app version, locale, user agent.
 */
public class HeaderProvider {
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String SOURCE = "sdk";
    private static final HeaderProvider INSTANCE = new HeaderProvider();
    private final AtomicInteger requestCount = new AtomicInteger();

    public static HeaderProvider getInstance() {
        return INSTANCE;
    }

    /** Where the request comes from: this SDK. */
    public String getSource() {
        return SOURCE;
    }

    /** Whether requests carry the user agent string. */
    public boolean isUaEnabled() {
        return !TextUtils.isEmpty(getUserAgent());
    }

    /** A random id made once per installation and kept in the SDK's preferences. */
    public String getClientId() {
        String id = PreferenceCache.getInstance().getString(KEY_CLIENT_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceCache.getInstance().putString(KEY_CLIENT_ID, id);
        }
        return id;
    }

    /** The advertising id (OAID) when the device gives one. */
    public String getId() {
        String oaid = OaidHelper.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }

    /** The vendor id (VAID) when the device gives one. */
    public String getUid() {
        String vaid = OaidHelper.getInstance().getVaid();
        return vaid == null ? "" : vaid;
    }

    public String getAppVersionName() {
        Context context = AdSdkManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getRegion() {
        return Locale.getDefault().toString();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The user agent, as sent in the header of url checks. */
    public String getHeaderValue() {
        return getUserAgent();
    }

    /** Counts the requests built since start, this one included. */
    public int getRequestCount() {
        return requestCount.incrementAndGet();
    }
}
