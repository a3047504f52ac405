package com.vivo.mobilead.antifraud.deviceid;

/**
 * Gives the local device id a device-id request is sent with.
 */
public interface DeviceIdSourceProvider {
    String getDeviceIdSource();
}
