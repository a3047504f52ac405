package com.vivo.httpdns.resolver.listener;

import com.vivo.httpdns.network.NetworkChangeListener;
import com.vivo.httpdns.util.NetworkState;

/**
 * Told about network changes: the new network's name and its type.
 */
public interface NetChangeListener extends NetworkChangeListener {
    void onNetChanged(String bssid);

    void netType(int netType);

    @Override
    default void onNetworkChanged() {
        onNetChanged(NetworkState.getNetworkName());
        netType(NetworkState.getNetworkType());
    }
}
