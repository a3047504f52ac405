/*
 * Routes DNS lookups and settings to one HttpDnsManager per package name, falling back to a shared
 * default manager. init creates and registers a manager under the package named in ConfigOptions,
 * or under the context's own package when none is given. Every other public method finds its
 * manager through getCache and forwards the call unchanged. Until init succeeds for a package,
 * that package's calls reach the default manager instead of a dedicated one.
 */
package com.vivo.httpdns.resolver;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.test.ApiInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsManager implements DnsService {
    private static final String TAG = null;
    private final HttpDnsManager defaultCache = new HttpDnsManager();
    /**
     * Keyed by package name, and holds only managers whose init returned true.
     */
    private final Map<String, HttpDnsManager> appCaches = new ConcurrentHashMap();
    private Context context;

    @Override
    public boolean init(Context context, ConfigOptions configOptions) {
        String packageName;
        // The context is stored even if init later fails or the package is a duplicate, and each
        // call replaces the previous one; getCache uses it to map an empty package name.
        this.context = context;
        if (configOptions != null && !TextUtils.isEmpty(configOptions.getPackageName())) {
            packageName = configOptions.getPackageName();
        } else {
            packageName = context.getPackageName();
        }
        // A package can be initialised only once; a repeat call logs and returns false, leaving
        // the existing manager in place.
        if (this.appCaches.containsKey(packageName)) {
            DnsLogger.error(StringDecoder.decode(new byte[]{}, 155), StringDecryptor.decodeString(new byte[]{}, 54) + packageName);
            return false;
        }
        HttpDnsManager httpDnsManager = new HttpDnsManager();
        boolean init = httpDnsManager.init(context, configOptions);
        // A manager that fails init is dropped, so a later init for the same package can try
        // again.
        if (init) {
            this.appCaches.put(packageName, httpDnsManager);
        }
        return init;
    }

    @Override
    public DnsResult resolve(String packageName, String host) {
        return getCache(packageName).resolveHost(host);
    }

    // Falls back to the default manager when none is registered for the package
    private HttpDnsManager getCache(String packageName) {
        // No init call has happened yet, so every request goes to the default manager.
        if (this.context == null) {
            DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 16));
            return this.defaultCache;
        }
        HttpDnsManager httpDnsManager = null;
        // Empty or null means the stored context's own package. Example: if init registered
        // "com.a" from ConfigOptions, the stored context's package is "com.b", and nothing
        // registered "com.b", then resolve(null, host) looks up "com.b", finds nothing and falls
        // back to the default manager.
        if (TextUtils.isEmpty(packageName)) {
            httpDnsManager = this.appCaches.get(this.context.getPackageName());
        } else if (this.appCaches.containsKey(packageName)) {
            httpDnsManager = this.appCaches.get(packageName);
        }
        if (httpDnsManager == null) {
            httpDnsManager = this.defaultCache;
            DnsLogger.error(StringDecoder.decode(new byte[]{}, 127), StringDecryptor.decodeString(new byte[]{}, 80) + packageName);
        }
        return httpDnsManager;
    }

    @Override
    public void setCollector(String packageName, BaseCollector baseCollector) {
        getCache(packageName).setCollector(baseCollector);
    }

    @Override
    public String[] getCachedIps(String packageName, String host) {
        return getCache(packageName).getIps(host);
    }

    @Override
    public void resolveAsync(String packageName, String host, Callback callback) {
        getCache(packageName).lookupHostAsync(host, callback);
    }

    @Override
    public String[] resolveByType(String packageName, String host, int type) {
        return getCache(packageName).getIpsWithFlags(host, type);
    }

    @Override
    public void resolveByTypeAsync(String packageName, String host, int type, Callback callback) {
        getCache(packageName).lookupHostAsync(host, type, callback);
    }

    @Override
    public void resolveAsyncWithResult(String packageName, String host, DnsCallback<DnsResult> dnsCallback) {
        getCache(packageName).lookupHostAsync(host, dnsCallback);
    }

    @Override
    public DnsResult resolveWithIps(String packageName, String host, String[] ips) {
        return getCache(packageName).resolveHostWithIps(host, ips);
    }

    @Override
    public void resolveWithIpsAsync(String packageName, String host, String[] ips, DnsCallback<DnsResult> dnsCallback) {
        getCache(packageName).lookupHostAsync(host, ips, dnsCallback);
    }

    @Override
    public void setDegradationFilter(String packageName, DegradationFilter degradationFilter) {
        getCache(packageName).setDegradationFilter(degradationFilter);
    }

    @Override
    public void setConfigOptions(String packageName, ConfigOptions configOptions) {
        getCache(packageName).setConfigOptions(configOptions);
    }

    @Override
    public void setApiInterface(String packageName, ApiInterface apiInterface) {
        getCache(packageName).setApiInterface(apiInterface);
    }
}
