package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.codec.Hasher;
import com.vivo.mobilead.antifraud.deviceid2.DeviceIdManager;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * The local device id sent to the server: the first stored id, else the vendor's advertising id.
 * Flag 1 asks for its MD5 instead; without flag 2 (reporting enabled) only the id made before is given.
 */
public final class DeviceIdCache {
    public static final int FLAG_SECURE = 1;
    public static final int FLAG_ENABLED = 2;
    private static final DeviceIdCache INSTANCE = new DeviceIdCache();
    private volatile String cachedId = "";

    public static DeviceIdCache getInstance() {
        return INSTANCE;
    }

    public String getDeviceId(int flags) {
        if ((flags & FLAG_ENABLED) == 0) {
            return cachedId;
        }
        String id = DeviceIdCollector.getInstance().getFirstAvailable();
        if (TextUtils.isEmpty(id) && ContextHolder.context != null) {
            id = new DeviceIdManager(ContextHolder.context).getDeviceId();
        }
        if (TextUtils.isEmpty(id)) {
            return cachedId;
        }
        String result = (flags & FLAG_SECURE) != 0 ? Hasher.hash(id) : id;
        cachedId = result;
        return result;
    }

    /** The id made by the last {@link #getDeviceId} call, or "". */
    public String getCachedId() {
        return cachedId;
    }
}
