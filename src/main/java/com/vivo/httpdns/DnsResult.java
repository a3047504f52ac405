/*
 * A host with its IPs, plus a code and message set by chained setters. It can be built from a
 * cache record or as an empty result; code starts at 0 and msg at null.
 */
package com.vivo.httpdns;

import com.vivo.httpdns.cache.DnsRecord;

/**
 * Result of a host lookup handed to the SDK's callers.
 */
public class DnsResult {
    private final String host;
    private final String[] ips;
    private int code;
    private String msg;

    public DnsResult(DnsRecord record) {
        this(record.getHost(), record.getIps());
    }

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips;
    }

    /**
     * A zero-length array, not null, so callers can loop over the IPs without a null check.
     */
    public static DnsResult empty(String host) {
        return new DnsResult(host, new String[0]);
    }

    /**
     * Returns this so code and message can be chained onto a constructor call.
     */
    public DnsResult setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
