package sdk.ads.common.utils.display;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    /** Whether the context's configuration is landscape (false when there is no context). */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
