/*
 * Answers the Android system property named by args, read by reflection on SystemProperties.get
 * with "" as the default for an unset property.
 */
package device.identity;

import java.lang.reflect.Method;

public final class SystemPropertyReader extends CommandHost.Handler {

    // the system property named by args, "" when unset
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        // Class and method are resolved on every call, and reflection failures propagate.
        Class<?> properties = Class.forName("android.os.SystemProperties");
        Method get = properties.getMethod("get", String.class, String.class);
        return get.invoke(null, args, "");
    }
}
