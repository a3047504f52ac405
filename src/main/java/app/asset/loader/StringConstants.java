package app.asset.loader;

/** Store keys of the attribution ids (sub-channel, user and device ids). */
public final class StringConstants {

    public static final String valueFive = "attribution_sid";
    public static final String valueSix = "attribution_uid";
    public static final String valueSeven = "attribution_did";
}
