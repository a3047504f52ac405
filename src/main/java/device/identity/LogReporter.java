package device.identity;

import android.util.Log;

public final class LogReporter extends CommandHost.Handler {

    // a log line from the engine: args is the message, type the android.util.Log priority
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        int priority = type >= Log.VERBOSE && type <= Log.ASSERT ? type : Log.INFO;
        Log.println(priority, SdkConstants.getSdkTag(), String.valueOf(args));
        return null;
    }
}
