/*
 * Front of the HTTP DNS service: every method except init takes the package name that picks the
 * resolver it acts on. Lookups come in pairs, one returning its answer and one delivering it to a
 * callback. The WithIps forms also take an array of IPs, and the ByType forms take an int type.
 * The remaining setters attach a collector, a degradation filter, options or a test hook to one
 * package's resolver.
 */
package com.vivo.httpdns.resolver;

import android.content.Context;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.test.ApiInterface;

/**
 * HTTP DNS service, one resolver per package name.
 */
public interface DnsService {
    boolean init(Context context, ConfigOptions configOptions);

    DnsResult resolve(String packageName, String host);

    void setCollector(String packageName, BaseCollector baseCollector);

    String[] getCachedIps(String packageName, String host);

    void resolveAsync(String packageName, String host, Callback callback);

    String[] resolveByType(String packageName, String host, int type);

    void resolveByTypeAsync(String packageName, String host, int type, Callback callback);

    void resolveAsyncWithResult(String packageName, String host, DnsCallback<DnsResult> dnsCallback);

    DnsResult resolveWithIps(String packageName, String host, String[] ips);

    void resolveWithIpsAsync(String packageName, String host, String[] ips, DnsCallback<DnsResult> dnsCallback);

    void setDegradationFilter(String packageName, DegradationFilter degradationFilter);

    void setConfigOptions(String packageName, ConfigOptions configOptions);

    void setApiInterface(String packageName, ApiInterface apiInterface);
}
