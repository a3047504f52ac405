package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ServerIdCache;

/**
 * Answers a device-id request: the id the server already gave, or (when none is known or a new
 * one is forced) asks the server and tells the callback when it answers.
 */
public class DeviceIdRequestTask implements Runnable {
    private final DeviceIdProvider provider;
    private final boolean force;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdRequestTask(DeviceIdProvider provider, boolean force, VivoAntiFraud.IDeviceIdCallback callback) {
        this.provider = provider;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!force && !TextUtils.isEmpty(ServerIdCache.value)) {
            if (callback != null) {
                callback.onSuccess(provider.getDeviceId());
            }
            return;
        }
        VivoAntiFraud.setServerIdCallback(callback);
        provider.triggerPoll();
    }
}
