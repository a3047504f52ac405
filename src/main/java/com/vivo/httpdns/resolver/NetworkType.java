package com.vivo.httpdns.resolver;

/**
 * Address family a lookup is made for: DEFAULT is IPv4, ALTERNATE IPv6.
 */
public enum NetworkType {
    DEFAULT,
    ALTERNATE,
    UNSUPPORTED
}
