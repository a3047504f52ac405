/*
 * Reads one system property by reflection on android.os.SystemProperties.get(key, default), with
 * the key taken from PglStrings.lookup. An empty or absent value becomes null.
 */
package device.identity;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the id from the vendor's system property; null when unset.
 */
public class PropIdReader {
    public PropIdReader(Context context) {
    }

    public String read() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            // The default passed here is what an unset property returns, and the next line turns
            // an empty value into null.
            String value = (String) get.invoke(null, (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]), "");
            return value == null || value.length() == 0 ? null : value;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
