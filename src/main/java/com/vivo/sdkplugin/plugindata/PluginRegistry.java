/*
 * Process-wide registry that maps identifiers to registered RequestParams and package names to the
 * receiver's identifier. init must run first with a Context, because register reads the stored
 * application context to accept only the host app's own package. Lookups go either straight by
 * identifier through getRegistration or by package through findRegistration, which resolves the
 * identifier via packageToKey.
 */
package com.vivo.sdkplugin.plugindata;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {
    private static PluginRegistry instance;

    private Context context;

    private String selectedPackage;

    private HashMap<String, String> packageToKey;
    private HashMap<String, RequestParams> registrations;

    private PluginRegistry() {
        packageToKey = new HashMap<>();
        registrations = new HashMap<>();
    }

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public RequestParams getRegistration(String packageName) {
        return registrations.get(packageName);
    }

    public void setSelectedPackage(String name) {
        selectedPackage = name;
    }

    public String getSelectedPackage() {
        return selectedPackage;
    }

    /**
     * Only the first call takes effect, and it keeps the application context rather than the
     * passed one, so a shorter-lived Context is not held.
     */
    public void init(Context context) {
        if (this.context != null)
            return;
        this.context = context.getApplicationContext();
    }

    public void register(String packageName, RequestParams receiver, RequestParams interceptor) {
        String builder = StringDecryptor.decodeString(new byte[]{}, 197) + packageName + StringDecoder.decode(new byte[]{}, 101) + context.getPackageName();
        LOG.i(StringDecoder.decode(new byte[]{}, 197), builder);
        // Registrations from other packages are only logged; for the host package the receiver and
        // optional interceptor are stored under their identifiers, and the package maps to the
        // receiver's id.
        if (context.getPackageName().equals(packageName)) {
            synchronized (registrations) {
                registrations.put(receiver.getIdentifier(), receiver);
                if (interceptor != null)
                    registrations.put(interceptor.getIdentifier(), interceptor);
            }
            packageToKey.put(packageName, receiver.getIdentifier());
        }
    }

    /**
     * Drops only the package-to-identifier mapping, so findRegistration returns null afterwards
     * while getRegistration still finds the stored entries.
     */
    public void unregister(String packageName, int pid) {
        packageToKey.remove(packageName);
    }

    public RequestParams findRegistration(String packageName) {
        if (TextUtils.isEmpty(packageName))
            return null;
        if (packageToKey.size() <= 0)
            return null;

        String key = packageToKey.get(packageName);
        if (TextUtils.isEmpty(key))
            return null;

        return registrations.get(key);
    }
}
