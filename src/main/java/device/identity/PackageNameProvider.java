/*
 * Command handler that returns this app's package name, or "" when ContextHolder holds no context
 * yet.
 */
package device.identity;

import android.content.Context;

public final class PackageNameProvider extends CommandHost.Handler {

    // this app's package name
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        return context != null ? context.getPackageName() : "";
    }
}
