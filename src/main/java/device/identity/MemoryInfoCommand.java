/*
 * Command handler that returns available and total system memory in bytes as a two-element long
 * array, {availMem, totalMem}.
 */
package device.identity;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryInfoCommand extends CommandHost.Handler {

    // available and total memory in bytes: {avail, total}
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryInfo fills in the object passed to it.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return new long[]{info.availMem, info.totalMem};
    }
}
