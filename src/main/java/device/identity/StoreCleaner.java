/*
 * Empties the private preferences file named by args and answers whether the commit succeeded. A
 * null or empty name answers false and touches no file.
 */
package device.identity;

import android.content.Context;

public final class StoreCleaner extends CommandHost.Handler {

    // clears the SharedPreferences file named by args
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        if (args == null || args.length() == 0) {
            return false;
        }
        Context context = ContextHolder.getInstance().getContext();
        // commit writes synchronously and returns its success, which is the value answered.
        return context.getSharedPreferences(args, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
