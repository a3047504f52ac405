/*
 * Listens once, app-wide, for package-added and package-replaced broadcasts and passes each one to
 * the listener waiting on that package name. Call register before installs are expected; it does
 * nothing until AdSdkManager has a context. addListener keeps one listener per package, so a later
 * one replaces an earlier one. onReceive never removes a listener itself; stopWatching does that
 * and unregisters the receiver once no listener remains.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.vivo.mobilead.manager.AdSdkManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches package installs and tells the listener waiting for that package.
 */
public class InstallReceiver extends BroadcastReceiver {
    private static final InstallReceiver INSTANCE = new InstallReceiver();
    /**
     * A concurrent map lets onReceive read while other callers add or remove listeners without
     * taking the class lock.
     */
    private final Map<String, Listener> listeners = new ConcurrentHashMap<>();
    /**
     * Read and changed under the class lock in register and stopWatching, so the receiver is never
     * registered twice.
     */
    private volatile boolean registered;

    public static InstallReceiver getInstance() {
        return INSTANCE;
    }

    /** Told that the package it waits for was installed. */
    public interface Listener {
        void onReceive(Context context, Intent intent);
    }

    public synchronized void register() {
        Context context = AdSdkManager.getInstance().getContext();
        if (registered || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // These broadcasts carry a "package:" uri, so the filter needs this scheme to match them.
        filter.addDataScheme("package");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    public void addListener(String packageName, Listener listener) {
        if (packageName != null && listener != null) {
            listeners.put(packageName, listener);
        }
    }

    public void removeListener(String packageName) {
        if (packageName != null) {
            listeners.remove(packageName);
        }
    }

    /** Stops waiting for the package; with nothing left to wait for, the receiver is unregistered. */
    public synchronized void stopWatching(String packageName) {
        removeListener(packageName);
        Context context = AdSdkManager.getInstance().getContext();
        if (listeners.isEmpty() && registered && context != null) {
            // Unregistering a receiver that the context no longer holds throws; that is ignored,
            // and the flag is reset either way.
            try {
                context.unregisterReceiver(this);
            } catch (Exception ignore) {
            }
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        // For data "package:com.example.app" this yields "com.example.app", the key listeners are
        // stored under.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        Listener listener = packageName == null ? null : listeners.get(packageName);
        if (listener != null) {
            listener.onReceive(context, intent);
        }
    }
}
