/*
 * Tracks the device's current connection in static atomic fields. updateNetworkType classifies the
 * active NetworkInfo into a type code, and updateNetworkDescription stores a text label for it.
 * The getters and is* checks only read those cached values, so they show whatever the last update
 * stored until an update runs again. Both updaters go through getActiveNetworkInfo, which turns a
 * missing ConnectivityManager or a thrown exception into null. A null result is recorded as
 * NETWORK_NONE or an empty description. The atomics make each single read and write visible across
 * threads, but a check that reads the type twice can see two different values.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.vivo.httpdns.log.DnsLogger;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkState {

    /**
     * No network available.
     */
    public static final int NETWORK_NONE = -1;

    /**
     * A Wi-Fi network.
     */
    public static final int NETWORK_WIFI = 1;

    /**
     * A 2G mobile network.
     */
    public static final int NETWORK_2G = 2;

    /**
     * A 3G mobile network.
     */
    public static final int NETWORK_3G = 3;

    /**
     * A 4G mobile network.
     */
    public static final int NETWORK_4G = 4;

    /**
     * Other network types.
     */
    public static final int NETWORK_OTHER = 5;

    /**
     * Returned for the mobile subtype 20 (NR).
     */
    public static final int NETWORK_UNKNOWN = 6;
    /**
     * Internal codes from resolveNetworkType for a network that is present but not connected, or
     * connected but not available. Both are below NETWORK_NONE, so isConnected and
     * isNonWifiConnected treat them as disconnected.
     */
    private static final int CODE_NOT_CONNECTED = -4;
    private static final int CODE_UNAVAILABLE = -5;
    /**
     * Named TelephonyManager subtype values that the switch in resolveNetworkType uses alongside
     * plain numbers.
     */
    private static final int SUBTYPE_HSPA = 10;
    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_NR = 20;
    private static final String tag = StringDecryptor.decodeString(new byte[]{}, 14);
    /**
     * Starts as NETWORK_NONE, so every check reports no connection until updateNetworkType runs.
     */
    private static AtomicInteger networkType = new AtomicInteger(NETWORK_NONE);
    private static AtomicReference<String> networkName = new AtomicReference<>(null);
    /**
     * Starts null and becomes "" when an update finds no active network, so null here means no
     * description update has run yet.
     */
    private static AtomicReference<String> networkDescription = new AtomicReference<>(null);

    public static void refresh(Context context, boolean withName) {
    }

    public static int getNetworkType() {
        return networkType.get();
    }

    /**
     * withSSID selects the detailed label: the Wi-Fi SSID, or the mobile extra info joined with
     * the subtype name.
     */
    public static void updateNetworkDescription(Context context, boolean withSSID) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            networkDescription.set("");

        } else {
            networkDescription.set(describeNetwork(networkInfo, context, withSSID));
        }

    }

    public static int getPhoneType(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decodeString(new byte[]{}, 160));
        // Returns -1 when the telephony service is not available; otherwise returns the platform's
        // phone type constant.
        return tm != null ? tm.getPhoneType() : -1;

    }

    /**
     * A network that is present but disconnected or unavailable stores -4 or -5 rather than
     * NETWORK_NONE. getNetworkType can therefore return values that no public constant names.
     */
    public static void updateNetworkType(Context context) {

        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            networkType.set(NETWORK_NONE);
        } else {
            networkType.set(resolveNetworkType(networkInfo));
        }
    }

    public static boolean is4G() {
        return networkType.get() == NETWORK_4G;
    }

    public static boolean isNetworkUnknown() {
        return networkType.get() == NETWORK_UNKNOWN;
    }

    public static boolean isConnected() {
        // Relies on the ordering of the codes. NETWORK_NONE and the negative internal codes count
        // as disconnected. Every positive code, including NETWORK_OTHER and NETWORK_UNKNOWN,
        // counts as connected.
        return networkType.get() > NETWORK_NONE;
    }

    public static boolean isNonWifiConnected() {
        // Mobile, other and unknown types all pass this check; only Wi-Fi and the disconnected
        // codes return false.
        return networkType.get() > NETWORK_NONE && networkType.get() != NETWORK_WIFI;
    }

    private static boolean isWifiInternal() {
        return networkType.get() == NETWORK_WIFI;
    }

    public static boolean isWifi() {
        return networkType.get() == NETWORK_WIFI;
    }

    /**
     * Forces the cached type to NETWORK_OTHER without asking the system; the next
     * updateNetworkType overwrites it.
     */
    public static void setOtherNetwork() {
        networkType.set(NETWORK_OTHER);
    }

    /**
     * Each step is guarded on its own, so a failure getting the service or reading the active
     * network gives null instead of an exception.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {

        ConnectivityManager connectivityManager = null;

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 224));
        } catch (Throwable t) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 197), StringDecryptor.decodeString(new byte[]{}, 254), t);
            }
        }

        if (connectivityManager == null) {
            return null;
        }

        NetworkInfo networkInfo = null;

        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.debug(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 244), e);
            }
        }

        return networkInfo;

    }

    public static int getCurrentNetworkType() {

        return networkType.get();

    }

    public static String getNetworkOperatorName(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decodeString(new byte[]{}, 163));
        return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;

    }

    public static String getNetworkDescription() {

        return networkDescription.get();

    }

    /**
     * Checks run in order: not connected wins over not available, and only a connected, available
     * network is classified. Type 0 is ConnectivityManager.TYPE_MOBILE and is refined by its
     * TelephonyManager subtype. Types 1 and 6 (TYPE_WIFI and TYPE_WIMAX) both count as
     * NETWORK_WIFI, and any other type is NETWORK_OTHER. Example: a connected mobile network with
     * subtype 13 (LTE) yields NETWORK_4G.
     */
    public static int resolveNetworkType(NetworkInfo netInfo) {

        int type = NETWORK_UNKNOWN;

        if (!netInfo.isConnected()) {
            type = CODE_NOT_CONNECTED;
        } else if (!netInfo.isAvailable()) {
            type = CODE_UNAVAILABLE;
        } else {
            int state = netInfo.getType();
            switch (state) {

                case 0:
                    switch (netInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case SUBTYPE_GSM:
                            type = NETWORK_2G;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case SUBTYPE_HSPA:
                        case 12:
                        case 14:
                        case 15:
                        case SUBTYPE_TD_SCDMA:
                            type = NETWORK_3G;
                            break;
                        case 13:
                        case SUBTYPE_IWLAN:
                            type = NETWORK_4G;
                            break;
                        // NR has no constant of its own here and is reported as NETWORK_UNKNOWN,
                        // which isNetworkUnknown detects.
                        case SUBTYPE_NR:
                            type = NETWORK_UNKNOWN;
                            break;
                        default:
                            // Unlisted subtypes are matched by name, ignoring case, against three
                            // fixed strings. A match counts as 3G and anything else as
                            // NETWORK_OTHER. A null subtype name would throw here.
                            String subName = netInfo.getSubtypeName();
                            if (subName.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 134))
                                    ||
                                    subName.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 250))
                                    || subName.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 17))) {
                                type = NETWORK_3G;
                                break;
                            } else {
                                type = NETWORK_OTHER;
                                break;
                            }
                    }
                    break;
                case 1:
                case 6:
                    type = NETWORK_WIFI;
                    break;
                default:
                    type = NETWORK_OTHER;
                    break;
            }
        }


        return type;

    }

    public static String getNetworkName() {

        return networkName.get();

    }

    public static String formatIpAddress(int ipAddress) {
        // Expects the first octet in the lowest byte, as in the int addresses WifiInfo reports.
        // For example, 0x0100A8C0 gives octets 192, 168, 0 and 1, with a fixed separator between
        // each. Masking with 255 after each shift discards the sign bits that >> copies in.
        return (ipAddress & 255) + StringDecoder.decode(new byte[]{}, 162) + (ipAddress >> 8 & 255) + StringDecryptor.decodeString(new byte[]{}, 53) + (ipAddress >> 16 & 255) + StringDecryptor.decodeString(new byte[]{}, 3) + (ipAddress >> 24 & 255);
    }

    private static String describeNetwork(NetworkInfo netInfo, Context context, boolean withSSID) {

        // Any state short of CONNECTED, including CONNECTING, yields an empty description.
        if (netInfo.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        } else {
            int type = netInfo.getType();
            String name;
            if (type == 1) {
                name = StringDecoder.decode(new byte[]{}, 24);

                // The fixed Wi-Fi label is kept if the WifiManager or its connection info is
                // missing or the lookup throws. The service is fetched through the application
                // context.
                if (withSSID) {
                    try {

                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 137));
                        if (wifiManager == null) {
                            return name;
                        }

                        WifiInfo info = wifiManager.getConnectionInfo();
                        if (info == null) {
                            return name;
                        }

                        name = info.getSSID();
                    } catch (Exception e) {
                        if (DnsLogger.verboseLogging) {
                            String ex = StringDecryptor.decodeString(new byte[]{}, 239) + e;
                            DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 7), ex);
                        }
                    }
                }
            } else if (type == 0) {
                name = StringDecoder.decode(new byte[]{}, 67);
                if (withSSID) {
                    // With withSSID the mobile label is the extra info joined to the subtype name.
                    // A null extra info is concatenated as the text "null".
                    name = netInfo.getExtraInfo() + StringDecryptor.decodeString(new byte[]{}, 20) + netInfo.getSubtypeName();
                }
            } else {
                name = StringDecryptor.decodeString(new byte[]{}, 12);
            }

            if (DnsLogger.verboseLogging) {
                String message = StringDecryptor.decodeString(new byte[]{}, 128) + name;
                DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 240), message);
            }

            return name;
        }
    }

    /**
     * Maps a type code to a fixed label. NETWORK_OTHER, the internal -4 and -5 codes and any other
     * unknown value all share the default label.
     */
    public static String getNetworkTypeName(int netType) {
        String per_status = null;

        switch (netType) {
            case NETWORK_WIFI:
                per_status = StringDecryptor.decodeString(new byte[]{}, 140);
                break;
            case NETWORK_2G:
                per_status = StringDecryptor.decodeString(new byte[]{}, 154);
                break;
            case NETWORK_3G:
                per_status = StringDecryptor.decodeString(new byte[]{}, 157);
                break;
            case NETWORK_4G:
                per_status = StringDecoder.decode(new byte[]{}, 38);
                break;
            case NETWORK_NONE:
                per_status = StringDecryptor.decodeString(new byte[]{}, 240);
                break;
            case NETWORK_UNKNOWN:
                per_status = StringDecryptor.decodeString(new byte[]{}, 207);
                break;
            default:
                per_status = StringDecryptor.decodeString(new byte[]{}, 109);
        }

        return per_status;
    }

}
