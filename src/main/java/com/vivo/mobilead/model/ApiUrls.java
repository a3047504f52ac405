package com.vivo.mobilead.model;

/**
 * Addresses of the ad service. None is built in: they come from the Java system properties
 * {@code vivo.ad.request.url} and {@code vivo.ad.config.url}; unset, requests fail without a connection.
 */
public final class ApiUrls {
    public static final String AD_REQUEST = System.getProperty("vivo.ad.request.url", "");
    public static final String CONFIG_REQUEST = System.getProperty("vivo.ad.config.url", "");
}
