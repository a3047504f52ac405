package com.vivo.httpdns;

import com.vivo.httpdns.resolver.DnsManager;

/**
 * Static entry to the HTTP DNS service shared by the process.
 */
public final class HttpDnsSDKService {
    private static final DnsManager DNS_MANAGER = new DnsManager();

    private HttpDnsSDKService() {
    }

    /**
     * Resolves the host for the given package; an empty array when it cannot be resolved.
     */
    public static String[] getIpsByHostSync(String packageName, String host) {
        return DNS_MANAGER.getCachedIps(packageName, host);
    }
}
