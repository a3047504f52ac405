/*
 * Takes the last error recorded by ErrorCollector. For stack frames 1 to 3, it collects every
 * declared method of the frame's class whose name equals the frame's method name, so all overloads
 * appear. Returns null when no error is recorded or the trace has fewer than four frames.
 */
package device.identity;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StackMethodCollector extends CommandHost.CommandBase {
    @Override
    public Object compute(int cmd, long arg, String section, Object extra) throws Throwable {
        Throwable t = ErrorCollector.getInstance().getLastError();
        if (t == null) return null;
        StackTraceElement[] frames = t.getStackTrace();
        if (frames.length < 4) return null;

        List<Object> out = new ArrayList<>();
        // Frame 0 is skipped and i takes the values 1, 2 and 3, so four frames is the minimum
        // length that keeps the index in range.
        for (int i = 1; i < 4; i++) {

            StackTraceElement frame = frames[i];
            if (frame == null || TextUtils.isEmpty(frame.getClassName())) continue;

            // Class.forName throws if a frame's class cannot be loaded, and compute passes that
            // Throwable on to its caller.
            Class<?> clazz = Class.forName(frame.getClassName());
            ErrorCollector collector = ErrorCollector.getInstance();
            String methodName = frame.getMethodName();
            Objects.requireNonNull(collector);
            // Declared methods of the frame's class that carry the frame's method name
            List<Method> hits = new ArrayList<>();
            if (!TextUtils.isEmpty(methodName)) {
                for (Method method : clazz.getDeclaredMethods()) {
                    if (method != null && method.getName().equals(methodName)) {
                        hits.add(method);
                    }
                }
            }
            out.addAll(hits);
        }
        return out;
    }
}
