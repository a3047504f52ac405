package com.vivo.mobilead.antifraud.report;

/**
 * The device id the server last gave.
 */
public final class ServerIdCache {
    public static volatile String value;
}
