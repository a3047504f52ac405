/*
 * As a CommandHost.Handler, answers the string stored under key args in the app's private
 * device_identity preferences, ignoring type, id and result.
 */
package device.identity;

import android.content.Context;

public final class PrefsReadCommand extends CommandHost.Handler {
    /**
     * PrefsWriteCommand opens this same name, so both commands share one file.
     */
    static final String PREFS = "device_identity";

    // the stored value of key args, null when none
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(args, null);
    }
}
