/*
 * Answers device-identity questions: getSystemProperty reads an Android system property through
 * reflection, and the boolean checks compare Build.MANUFACTURER, Build.BRAND or Build.DISPLAY with
 * encoded constants or test whether a property is non-empty. Each check is stateless and
 * independent. The property-based checks rely on getSystemProperty never returning null, so they
 * yield false instead of throwing when the lookup fails.
 */
package com.vivo.mobilead.rom;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceUtils {

    /**
     * Resolves a class and a two-String method by encoded names and invokes it with propertyName
     * and defaultVal. Any reflection failure is logged through DebugLog, and both a failure and a
     * null result become the empty string, so callers can test with TextUtils.isEmpty.
     */
    public static String getSystemProperty(String propertyName, String defaultVal) {
        String result = null;
        try {
            Class<?> systemPropertiesClass = Class.forName(StringDecoder.decode(new byte[] {}, 99));
            Method get = systemPropertiesClass.getMethod(StringDecoder.decode(new byte[] {}, 11), String.class, String.class);
            result = (String) get.invoke(systemPropertiesClass, propertyName, defaultVal);
        } catch (Exception e) {
            DebugLog.log(StringDecryptor.decodeString(new byte[] {}, 40) + e);
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    public static boolean hasSystemPropertyFlag() {
        // True only when the property exists with a non-empty value, since the default passed in
        // is empty.
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decodeString(new byte[] {}, 241), ""));
    }

    public static boolean hasOtherSystemPropertyFlag() {
        return !TextUtils.isEmpty(getSystemProperty(StringDecryptor.decodeString(new byte[] {}, 65), ""));
    }

    /**
     * Manufacturer and brand are compared case-insensitively, and either match is enough.
     */
    public static boolean isBrandGroupA() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 152)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 173))
                ;
    }

    public static boolean isBrandGroupB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 25)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 245))
                ;
    }

    public static boolean isBrandGroupD() {

        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 57)) ||
                Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 114)) || Build.BRAND
                .equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 193))
                ;
    }

    public static boolean isBrandGroupE() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 67)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 4))
                || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 17))
                ;
    }

    public static boolean isBrandGroupF() {
        // Besides manufacturer and brand, this group also matches when the upper-cased build
        // display string contains an encoded marker.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 101)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 230))
                || Build.DISPLAY.toUpperCase().contains(StringDecryptor.decodeString(new byte[] {}, 6))
                ;
    }

    public static boolean isBrandGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 45)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 68));
    }

    public static boolean isBrandGroupI() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 101)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 230));
    }

    public static boolean isBrandGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 72)) || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 226));
    }

    public static boolean isBrandGroupK() {
        // This group also matches any device where a particular system property is non-empty,
        // whatever its brand.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 39)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 130))
                || Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 53)) || !TextUtils.isEmpty(getSystemProperty(StringDecoder.decode(new byte[] {},
                55), ""));
    }

    public static boolean isBrandGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 244)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 0));
    }

    public static boolean isManufacturerMatch() {
        boolean isMatch = false;
        String manufacturer = Build.MANUFACTURER;
        // An empty manufacturer returns false before any string test.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        // Lower-casing first makes the test case-insensitive; the name matches if it contains one
        // encoded text or starts with another.
        if (manufacturer.toLowerCase().contains(StringDecoder.decode(new byte[] {}, 47)) ||
                manufacturer.toLowerCase().startsWith(StringDecoder.decode(new byte[] {}, 124))) {
            isMatch = true;
        }
        return isMatch;
    }

    public static boolean isBrandGroupN() {
        // Three alternatives: one manufacturer name and two brand names, each compared
        // case-insensitively.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 77)) || Build.BRAND
                .equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 41)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decodeString(new byte[] {}, 15))
                ;
    }

}
