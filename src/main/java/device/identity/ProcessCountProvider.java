/*
 * Answers how many processes of this app ActivityManager reports as running, and 0 when the
 * service or its list is unavailable. The command arguments are ignored.
 */
package device.identity;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ProcessCountProvider extends CommandHost.Handler {

    // number of running processes of this app
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // A null list and an empty list both give 0, so a caller cannot tell "none" from "not
        // known".
        return processes == null ? 0 : processes.size();
    }
}
