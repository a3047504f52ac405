package app.ad.core.util.screen;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenHelper {

    /** Whether the activity is in portrait orientation (true when there is no activity). */
    public static boolean isPortrait(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
