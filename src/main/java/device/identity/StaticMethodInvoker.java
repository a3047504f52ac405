/*
 * Calls the static no-argument method named by args in the form class#method through reflection
 * and answers its result. Malformed args answer null.
 */
package device.identity;

import java.lang.reflect.Method;

public final class StaticMethodInvoker extends CommandHost.Handler {

    // args "class#method": the result of that static no-argument method
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        // An index of 0 or less rejects both a missing '#' (index -1) and an empty class part such
        // as "#m" (index 0).
        if (args == null || args.indexOf('#') <= 0) {
            return null;
        }
        int split = args.indexOf('#');
        // getDeclaredMethod sees only methods declared on the named class itself, and lookup or
        // call failures propagate.
        Method method = Class.forName(args.substring(0, split)).getDeclaredMethod(args.substring(split + 1));
        method.setAccessible(true);
        return method.invoke(null);
    }
}
