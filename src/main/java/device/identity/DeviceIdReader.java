/*
 * Reads two telephony identifiers by reflectively invoking no-argument methods on the system
 * TelephonyManager, and caches each in a static field so later calls skip the system service. Both
 * getters are synchronized on the class and pass their value through StringSanitizer, which turns
 * null into an empty string.
 */
package device.identity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class DeviceIdReader {
    /**
     * Stays null until a lookup returns a value; a failed or null lookup leaves it null, so the
     * next call tries again.
     */
    public static String cachedDeviceId;
    public static String cachedSerial;

    @SuppressLint("MissingPermission")
    public synchronized static String getDeviceId(Context context) {
        if (cachedDeviceId != null) {
            return StringSanitizer.sanitize(cachedDeviceId);
        }
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                throw new NullPointerException("null TM");
            }
            // The method name comes from IoUtils.bytesOf; getDeclaredMethod searches only the
            // runtime class itself, not its superclasses, and any exception here is swallowed.
            Method method = tm.getClass().getDeclaredMethod(new String(IoUtils.bytesOf("")));
            method.setAccessible(true);
            cachedDeviceId = (String) method.invoke(tm);
        } catch (Throwable th) {
        }
        return StringSanitizer.sanitize(cachedDeviceId);
    }

    @SuppressLint("MissingPermission")
    public synchronized static String getSimSerial(Context context) {
        if (cachedSerial != null) {
            return StringSanitizer.sanitize(cachedSerial);
        }
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                throw new NullPointerException("null TM");
            }
            Method method = tm.getClass().getDeclaredMethod(new String(IoUtils.bytesOf("")));
            method.setAccessible(true);
            cachedSerial = (String) method.invoke(tm);
        } catch (Throwable th) {
        }
        return StringSanitizer.sanitize(cachedSerial);
    }
}
