package app.sdk.core.base.util;

import android.app.Activity;
import android.content.Context;

/** Whether a context can still show the pay screens. */
public final class ContextUtil {

    /** False for no context and for an activity that is finishing or gone. */
    public static boolean isReady(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
