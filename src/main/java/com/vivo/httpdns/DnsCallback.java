package com.vivo.httpdns;

import dns.helper.DnsCallbackHelper;

/**
 * Lookup answer carrying a whole result object instead of a bare IP list.
 */
public interface DnsCallback<T> extends Callback {
    void succeed(T result);

    @Override
    default void succeed(String[] ips) {
        DnsCallbackHelper.$default$succeed(this, ips);
    }
}
