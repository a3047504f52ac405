/*
 * Static helpers around resolved records: joining and splitting IP lists, checking IP strings by
 * length and a precompiled pattern, hex digests, reordering and excluding array items, and
 * building cache keys per network type. It also validates hostname characters and applies rule
 * lists to record IPs and hostnames. filterRecordIps and isAllowedHost read rules the same way: a
 * rule hits when it equals the value or, after an optional prefix is prepended, fully matches it
 * as a regular expression. buildHostKey is what DnsRecord.create calls. It starts each key with
 * the current network description, so one host gets different keys on different networks.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.httpdns.cache.DnsRecord;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.resolver.NetworkType;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class HostUtils {

    private static Pattern IP_PATTERN = Pattern.compile(StringDecryptor.decodeString(new byte[]{}, 108));
    private static final char[] HEX_DIGITS = StringDecryptor.decodeString(new byte[]{}, 71).toCharArray();
    private static final String labelPrefix = StringDecoder.decode(new byte[]{}, 51);
    public static final String localAddress = StringDecryptor.decodeString(new byte[]{}, 79);
    private static final String logTag = StringDecoder.decode(new byte[]{}, 133);

    public static String join(String[] array) {
        // Null input gives null and an empty array gives ""; the separator goes only between
        // items, so three items get two separators, and null items appear as "null".
        if (array == null) {
            return null;
        } else {
            final StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < array.length; ++i) {
                if (i != 0) {
                    stringBuilder.append(StringDecryptor.decodeString(new byte[]{}, 70));
                }

                stringBuilder.append(array[i]);
            }

            return stringBuilder.toString();
        }
    }

    public static boolean isIpAddress(String ipStr) {
        return ipStr != null && ipStr.length() >= 7 && ipStr.length() <= 15 && !ipStr.equals("") && HostUtils.IP_PATTERN.matcher(ipStr).matches();
    }

    private boolean isReachable2(String dest) {
        // Times the lookup plus a one-second reachability probe and logs the duration only when
        // verbose logging is on; any IOException yields false.
        try {
            long start = System.currentTimeMillis();

            InetAddress inetAddress = InetAddress.getByName(dest);
            inetAddress.isReachable(1000);

            long time2 = System.currentTimeMillis() - start;
            if (DnsLogger.verboseLogging) {
                DnsLogger.info(StringDecoder.decode(new byte[]{}, 154), StringDecryptor.decodeString(new byte[]{}, 14) + time2);
            }

            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    public static String hashString(String s) {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance(StringDecryptor.decodeString(new byte[]{}, 25));
        } catch (NoSuchAlgorithmException ex) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecoder.decode(new byte[]{}, 195), StringDecryptor.decodeString(new byte[]{}, 194), ex);
            }
        }

        // An unavailable digest algorithm makes the method return "" instead of throwing;
        // otherwise the result is two hex characters per digest byte.
        if (digest == null) {
            return "";
        } else {
            byte[] bytes = s.getBytes();
            digest.update(bytes, 0, bytes.length);
            return toHex(digest.digest());
        }
    }

    public static String[] splitHosts(final String ipListStr) {
        // Null or empty input gives a new empty array; the separator is read as a regular
        // expression and String.split drops trailing empty pieces.
        return TextUtils.isEmpty(ipListStr) ? new String[0] : ipListStr.split(StringDecoder.decode(new byte[]{}, 2));
    }


    public static String hashStringAlt(String s) {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance(StringDecryptor.decodeString(new byte[]{}, 108));
        } catch (NoSuchAlgorithmException ex) {
            if (DnsLogger.verboseLogging) {
                DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 133), StringDecryptor.decodeString(new byte[]{}, 43), ex);
            }
        }

        // Same flow as hashString with a different digest algorithm name: "" when the algorithm is
        // unavailable, hex otherwise.
        if (digest == null) {
            return "";
        } else {
            byte[] bytes = s.getBytes();
            digest.update(bytes, 0, bytes.length);
            return toHex(digest.digest());
        }
    }

    public static String trimOrEmpty(String value) {
        // null and "" both give "", and other values are trimmed, e.g. "  a " becomes "a".
        return TextUtils.isEmpty(value) ? "" : value.trim();
    }

    public static String[] moveToFront(String[] originArray, String[] excludeArray) {
        // Null or empty origin gives a new empty array; an empty exclude list returns the same
        // origin array instance.
        if (originArray != null && originArray.length > 0) {
            if (excludeArray != null && excludeArray.length > 0) {
                final List<String> excludeList = Arrays.asList(excludeArray);
                final List<String> newList = new ArrayList<>();
                // All of excludeArray goes first, even entries absent from origin, then origin's
                // remaining items keep their order: origin [a, b, c] with exclude [c, x] gives [c,
                // x, a, b].
                newList.addAll(excludeList);

                for (String item: originArray) {
                    if (!excludeList.contains(item)) {
                        newList.add(item);
                    }
                }
                originArray = newList.toArray(new String[0]);
            }

            return originArray;
        } else {
            return new String[0];
        }
    }

    public static String buildHostKey(final String hostname, final NetworkType networkType) {
        // Rejected before any key is built, so callers must not pass UNSUPPORTED.
        if (networkType == NetworkType.UNSUPPORTED) {
            throw new IllegalArgumentException(StringDecryptor.decodeString(new byte[]{}, 74));
        }

        StringBuilder info = new StringBuilder();
        info.append(hostname);
        // DEFAULT and ALTERNATE each add their own pair of fixed segments after the hostname;
        // every other supported type shares the default pair.
        switch (networkType) {
            case DEFAULT:
                info.append(StringDecoder.decode(new byte[]{}, 149));
                info.append(StringDecryptor.decodeString(new byte[]{}, 92));
                break;
            case ALTERNATE:
                info.append(StringDecoder.decode(new byte[]{}, 7));
                info.append(StringDecoder.decode(new byte[]{}, 24));
                break;
            default:
                info.append(StringDecryptor.decodeString(new byte[]{}, 73));
                info.append(StringDecryptor.decodeString(new byte[]{}, 82));
                break;
        }

        // The network description is read at call time, so the same host and type give a different
        // key after the network changes.
        return NetworkState.getNetworkDescription() + StringDecryptor.decodeString(new byte[]{}, 213) + info.toString();
    }

    public static boolean isValidHostname(String hostname) {
        final boolean ret = false;
        try {
            if (!TextUtils.isEmpty(hostname)) {
                final char[] chars = hostname.toCharArray();
                // Accepts 1 to 255 characters, each an ASCII letter, digit, '.' or '-'; the byte
                // casts are values in the ASCII range, so e.g. "a_b.com" fails at '_'.
                if (chars.length > 0 && chars.length <= 255) {
                    for (char ch : chars) {
                        if (ch < (byte)65 || ch > (byte)90) {
                            if (ch < (byte)97 || ch > (byte)122) {
                                if (ch < (byte)48 || ch > (byte)57) {
                                    if (ch != (byte)46 && ch != (byte)45) {
                                        return ret;
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * hash字符串转成hex字符串
     */
    private static String toHex(byte[] bytes) {
        final char[] hexChars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 255 turns negative bytes into 0 to 255 so indexes stay in range: byte
            // 0xAF becomes 175, giving HEX_DIGITS[10] then HEX_DIGITS[15].
            final int value = (255 & bytes[i]);

            hexChars[i * 2] = HEX_DIGITS[value >>> 4];
            hexChars[(i * 2) + 1] = HEX_DIGITS[(15 & value)];
        }

        return new String(hexChars);
    }

    public static boolean filterRecordIps(final DnsRecord record, final String[] filterList) {
        // Returns false for a missing or invalid record; with no rules it returns true without
        // touching the IPs.
        if (record == null || record.isInvalid()) {
            return false;
        }

        if (filterList == null || filterList.length == 0) {
            return true;
        }

        List<String> list = new ArrayList<>();
        for (String ip : record.getIps()) {
            // Empty IP strings are dropped from the result even when no rule hits them.
            if (TextUtils.isEmpty(ip)) {
                continue;
            }

            boolean needFilter = false;

            for (String rule : filterList) {
                if (TextUtils.isEmpty(rule)) {
                    continue;
                }

                // 补全规则前缀后按正则匹配
                if (rule.startsWith(StringDecryptor.decodeString(new byte[]{}, 212))) {
                    rule = StringDecryptor.decodeString(new byte[]{}, 23) + rule;
                }

                // The equality test lets a literal rule hit even if it would not work as a regex;
                // matches needs the whole IP to match, and a malformed rule throws
                // PatternSyntaxException to the caller.
                if (rule.equals(ip) || ip.matches(rule)) {
                    needFilter = true;
                    break;
                }
            }

            if (!needFilter) {
                list.add(ip);
            }
        }

        // When every IP is filtered out the record keeps its original IPs and false is returned;
        // otherwise survivors replace them in order, e.g. ips [a, b] with rule a becomes [b].
        if (list.isEmpty()) {
            return false;
        }

        final String[] array = new String[list.size()];
        for (int i = 0, size = array.length; i < size; i++) {
            array[i] = list.get(i);
        }

        record.setIps(array);

        return true;
    }

    public static boolean isAllowedHost(final String hostname, final String[] rulesList) {
        // An empty hostname is never allowed, while a null rule list allows every non-empty
        // hostname.
        if (TextUtils.isEmpty(hostname)) {
            return false;
        }

        if (rulesList == null) {
            return true;
        }

        boolean allowed = true;

        // Rules work as a deny list: the first rule equal to the hostname or fully matching it as
        // a regex blocks it, and empty rules are skipped; the prefixed rule only replaces the loop
        // variable.
        for (String rule: rulesList) {
            if (TextUtils.isEmpty(rule)) {
                continue;
            }

            if (rule.equals(hostname)) {
                allowed = false;
                break;
            }

            // 补全规则前缀后按正则匹配
            if (rule.startsWith(StringDecoder.decode(new byte[]{}, 85))) {
                rule = StringDecryptor.decodeString(new byte[]{}, 128) + rule;
            }

            if (hostname.matches(rule)) {
                allowed = false;
                break;
            }
        }

        return allowed;
    }

    public static String[] excludeItems(String[] originArray, String[] excludeArray) {
        // Same input handling as moveToFront but without prepending: origin [a, b, c] with exclude
        // [b] gives [a, c], and duplicates left in origin are kept.
        if (originArray != null && originArray.length > 0) {
            if (excludeArray != null && excludeArray.length > 0) {
                final List<String> excludeList = Arrays.asList(excludeArray);
                final List<String> newList = new ArrayList<>();

                for (String item: originArray) {
                    if (!excludeList.contains(item)) {
                        newList.add(item);
                    }
                }
                originArray = newList.toArray(new String[0]);
            }

            return originArray;
        } else {
            return new String[0];
        }
    }
}
