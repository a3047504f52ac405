/*
 * Command handler that reports, as a Boolean, whether the app's ApplicationInfo has
 * FLAG_DEBUGGABLE set.
 */
package device.identity;

import android.content.pm.ApplicationInfo;

public final class DebuggableChecker extends CommandHost.Handler {

    // whether this app is built debuggable
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        // Needs ContextHolder to hold a context first.
        ApplicationInfo info = ContextHolder.getInstance().getContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
