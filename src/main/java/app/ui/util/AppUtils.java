package app.ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import app.settings.SettingsManager;

import java.util.List;

/** App-wide helpers of the pay and launch screens: switches from the settings, ending the app. */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Switch C of the settings: real-name certification is required before paying ("certification_check=true";
     * the key name is this class's own, the original is not in the tree).
     */
    public static boolean readFlagC() {
        return "true".equalsIgnoreCase(SettingsManager.getShared().getString("certification_check"));
    }

    /**
     * Switch B of the settings: the launch flow after start-up is turned off ("launch_flow_off=true";
     * the key name is this class's own, the original is not in the tree).
     */
    public static boolean readFlagB() {
        return "true".equalsIgnoreCase(SettingsManager.getShared().getString("launch_flow_off"));
    }

    /** Sleeps this thread for the given time; an interrupt ends the sleep early. */
    public static void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    /** Finishes the activity and ends every process of this app, this one last. */
    public static void killAllProcesses(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes =
                    manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                        Process.killProcess(info.pid);
                    }
                }
            }
        }
        Process.killProcess(Process.myPid());
    }
}
