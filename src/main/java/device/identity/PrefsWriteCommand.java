package device.identity;

import android.content.Context;

public final class PrefsWriteCommand extends CommandHost.Handler {

    // stores the value (extra, as text) under key args; a null value removes the key
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        android.content.SharedPreferences.Editor editor =
                context.getSharedPreferences(PrefsReadCommand.PREFS, Context.MODE_PRIVATE).edit();
        if (result == null) {
            editor.remove(args);
        } else {
            editor.putString(args, String.valueOf(result));
        }
        return editor.commit();
    }
}
