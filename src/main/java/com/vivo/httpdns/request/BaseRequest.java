package com.vivo.httpdns.request;

/**
 * An event the resolver is told about through {@code DnsManager2.onEvent}.
 */
public abstract class BaseRequest {
}
