package com.vivo.httpdns.parse;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.result.DnsResult2;

/**
 * Turns a DNS provider's answer into a record.
 */
public interface ProviderAdapter {
    DnsRecord parse(DnsResult2 result, HttpRequest httpRequest, Config config, String content);
}
