package com.adapter.ads;

/**
 * The ad mediation's current rates, reported with the stats events; 0 until the mediation sets them.
 */
public final class MediationRates {
    public static volatile float x5_rate;
    public static volatile float x6_rate;

    private MediationRates() {
    }
}
