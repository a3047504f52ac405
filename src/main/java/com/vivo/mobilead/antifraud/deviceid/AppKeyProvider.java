package com.vivo.mobilead.antifraud.deviceid;

/**
 * Gives the app key a device-id request is sent with.
 */
public interface AppKeyProvider {
    String getAppKey();
}
