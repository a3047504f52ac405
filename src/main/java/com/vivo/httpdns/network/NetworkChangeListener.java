package com.vivo.httpdns.network;

/**
 * Told each time the device's network changes.
 */
public interface NetworkChangeListener {
    void onNetworkChanged();
}
