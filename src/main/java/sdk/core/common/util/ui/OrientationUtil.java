package sdk.core.common.util.ui;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtil {

    /** Whether the screen of the context is in portrait orientation (true without a context). */
    public static boolean isPortrait(Context context) {
        if (context == null) {
            return true;
        }
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
