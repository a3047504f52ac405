package device.identity;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads the id from the vendor's id class: its static method taking a Context; null when absent.
 */
public class ReflectiveStringProvider {
    public final Context context;

    public ReflectiveStringProvider(Context context) {
        this.context = context;
    }

    public String invokeProvider() {
        try {
            Class<?> provider = Class.forName((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
            Method method = provider.getMethod((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]), Context.class);
            Object value = method.invoke(null, context);
            return value == null ? null : value.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
