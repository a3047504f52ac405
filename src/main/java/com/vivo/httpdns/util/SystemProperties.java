/*
 * Reads platform properties by reflection on a class whose name is decoded in the static
 * initializer, exposing string, int, long and boolean getters that DeviceInfo builds on. Each
 * getter resolves its Method once into its own static field and then invokes it statically with
 * the key and the default. Failures return the default instead of throwing, so callers spot a
 * missing property by comparing the result with the default they passed.
 */
package com.vivo.httpdns.util;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.lang.reflect.Method;

/**
 * Reflective property accessors; looked-up methods are cached and every
 * accessor returns its default value on any failure.
 */
public class SystemProperties {
    /**
     * This stays null when Class.forName fails; each getter's getMethod call then throws a
     * NullPointerException, and its catch turns that into the default.
     */
    private static Class<?> systemPropertiesClass = null;
    /**
     * The Method caches are assigned only after getMethod succeeds, so a failed lookup leaves the
     * field null and the next call tries again.
     */
    private static Method getStringMethod = null;
    private static Method getStringDefaultMethod = null;
    private static Method getIntMethod = null;
    private static Method getLongMethod = null;
    private static Method getBooleanMethod = null;

    private static final String propKeyPrimary;
    private static final String propKeySecondary;

    static {
        // Catching Throwable keeps class initialization from failing, and the key decoding below
        // runs either way.
        try {
            systemPropertiesClass =
                    Class.forName(StringDecoder.decode(new byte[]{}, 23));
        } catch (Throwable e) {
        }
        propKeyPrimary = StringDecryptor.decodeString(new byte[]{}, 9);
        propKeySecondary = StringDecryptor.decodeString(new byte[]{}, 174);
    }

    public static String getString(String key) {
        try {
            if (getStringMethod == null) {
                getStringMethod =
                        systemPropertiesClass.getMethod(
                                StringDecoder.decode(new byte[]{}, 246), String.class);
            }
            // The call uses a null receiver because the target is static; a null result is
            // returned as is and is not turned into "".
            return (String) getStringMethod.invoke(null, key);
        } catch (Throwable t) {
            // fall back to the default
        }
        return "";
    }

    public static String getString(String key, String def) {
        try {
            if (getStringDefaultMethod == null) {
                getStringDefaultMethod =
                        systemPropertiesClass.getMethod(
                                StringDecryptor.decodeString(new byte[]{}, 189),
                                String.class,
                                String.class);
            }
            // The default is passed to the platform method as well, and it is returned directly if
            // the call fails.
            return (String) getStringDefaultMethod.invoke(null, key, def);
        } catch (Throwable t) {
            // fall back to the default
        }
        return def;
    }

    public static int getInt(String key, int def) {
        try {
            if (getIntMethod == null) {
                getIntMethod =
                        systemPropertiesClass.getMethod(
                                StringDecoder.decode(new byte[]{}, 120),
                                String.class,
                                int.class);
            }
            // Unboxing a null or non-Integer result throws inside the try, so that case also
            // returns def; getLong and getBoolean behave the same way.
            return (Integer) getIntMethod.invoke(null, key, def);
        } catch (Throwable t) {
            // fall back to the default
        }
        return def;
    }

    public static long getLong(String key, long def) {
        try {
            if (getLongMethod == null) {
                getLongMethod =
                        systemPropertiesClass.getMethod(
                                StringDecryptor.decodeString(new byte[]{}, 222),
                                String.class,
                                long.class);
            }
            return (Long) getLongMethod.invoke(null, key, def);
        } catch (Throwable t) {
            // fall back to the default
        }
        return def;
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            if (getBooleanMethod == null) {
                getBooleanMethod =
                        systemPropertiesClass.getMethod(
                                StringDecoder.decode(new byte[]{}, 133),
                                String.class,
                                boolean.class);
            }
            return (Boolean) getBooleanMethod.invoke(null, key, def);
        } catch (Throwable t) {
            // fall back to the default
        }
        return def;
    }
}
