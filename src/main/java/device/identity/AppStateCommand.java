/*
 * Command handler that answers whether this app is in the foreground, by reusing the
 * process-importance result of ProcessStateCommand.
 */
package device.identity;

import android.app.ActivityManager;

public final class AppStateCommand extends CommandHost.Handler {

    // whether this app is in the foreground
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Object importance = new ProcessStateCommand().compute(type, id, args, result);
        // Anything that is not an Integer, including null, gives false. Only IMPORTANCE_FOREGROUND
        // counts.
        return importance instanceof Integer
                && (Integer) importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
