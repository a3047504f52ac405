/*
 * Watches connectivity changes and, on each one, refreshes the shared NetworkState network type
 * before notifying the caller's NetworkChangeListener. On API 23 and above it registers a
 * ConnectivityManager.NetworkCallback, and below that a BroadcastReceiver with an IntentFilter.
 * The type is also refreshed once at registration, so it is current before the first change
 * arrives. Each instance registers at most once per path, because the callback or receiver field
 * is set before registering and later calls then return false.
 */
package com.vivo.httpdns.network;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.util.NetworkState;

public class NetworkChangeWatcher {
    private static final String TAG = null;
    public Context context;
    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver receiver;

    public NetworkChangeWatcher(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when this call made a registration; false means one already exists for
     * this path or the registration threw.
     */
    public boolean listenNetworkChanges(final NetworkChangeListener listener) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.networkCallback == null) {
                try {
                    this.networkCallback = new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            // The type is updated before the listener runs so the listener sees
                            // the new state; onLost does the same when a network goes away.
                            NetworkState.updateNetworkType(NetworkChangeWatcher.this.context);
                            listener.onNetworkChanged();
                        }

                        @Override
                        public void onLost(Network network) {
                            NetworkState.updateNetworkType(NetworkChangeWatcher.this.context);
                            listener.onNetworkChanged();
                        }
                    };
                    NetworkState.updateNetworkType(this.context);
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(StringDecryptor.decodeString(new byte[]{}, 245));
                    // API 24 and above follow the system default network, while API 23 registers
                    // with a request built without changing any builder settings.
                    if (Build.VERSION.SDK_INT >= 24) {
                        connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
                    } else {
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), this.networkCallback);
                    }
                    return true;
                } catch (Throwable e) {
                    if (DnsLogger.verboseLogging) {
                        DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 65), e);
                    }
                    // On failure the shared state falls back to setOtherNetwork, and the method
                    // goes on to return false.
                    NetworkState.setOtherNetwork();
                }
            }
        } else if (this.receiver == null) {
            try {
                BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Uses the Context passed to onReceive rather than the stored one.
                        NetworkState.updateNetworkType(context);
                        listener.onNetworkChanged();
                    }
                };
                this.receiver = broadcastReceiver;
                NetworkState.updateNetworkType(this.context);
                this.context.registerReceiver(broadcastReceiver, new IntentFilter(StringDecoder.decode(new byte[]{}, 208)));
                return true;
            } catch (Throwable e) {
                if (DnsLogger.verboseLogging) {
                    DnsLogger.error(StringDecoder.decode(new byte[]{}, 117), StringDecryptor.decodeString(new byte[]{}, 29), e);
                }
            }
        }
        return false;
    }
}
