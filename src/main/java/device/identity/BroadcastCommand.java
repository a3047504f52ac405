/*
 * Command handler that sends a broadcast whose action is args, limited by setPackage to receivers
 * in this app, and reports whether it was sent.
 */
package device.identity;

import android.content.Context;
import android.content.Intent;

public final class BroadcastCommand extends CommandHost.Handler {

    // sends a broadcast with action args to this app only
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        // An empty or null action returns false and sends nothing.
        if (args == null || args.length() == 0) {
            return false;
        }
        Context context = ContextHolder.getInstance().getContext();
        Intent intent = new Intent(args);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        return true;
    }
}
