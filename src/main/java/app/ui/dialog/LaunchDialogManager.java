/*
 * Coordinates a one-time launch flow on the SDK's current activity. checkAndShow registers a
 * DialogCallback unless a stored preference is already true, and that callback later triggers
 * handleResult. handleResult acts only when a remote config value matches and AppUtils.readFlagB
 * is false. It then either routes by launch type through launchByType or shows a ConfirmDialog
 * sized by buildLayoutParams. Launch types map to one of three activity targets or to a background
 * poll that ends in a toast. The singleton instance holds the shared state: the dialog, a
 * per-class width cache, and the running and launched flags.
 */
package app.ui.dialog;

import app.events.MessageDispatcher;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.asset.loader.PrefsHelper;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.notice.NoticeManager;
import app.ui.dialog2.ConfirmDialog;
import app.ui.toast.DensityUtils;
import app.ui.toast.ToastHelper;
import app.ui.util.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.alternate.AlternateLaunchActivity;
import com.auth.VivoAuthDialogActivity;
import com.config.RemoteConfig;
import com.grouped.GroupedLaunchActivity;
import com.obvara.EventReporter;
import com.shared.core.common.tools.util.Utils;
import com.ss.game.vivo.R;

import java.util.HashMap;
import java.util.Map;

public class LaunchDialogManager {

    /**
     * Key read by the polling thread; the loop in pollUntilReady ends once MmkvStore returns true
     * for it.
     */
    public static String prefKey = StringDecoder.decode(new byte[]{}, 99);
    private static LaunchDialogManager instance = new LaunchDialogManager();
    private ConfirmDialog dialog;
    private static final String logTag = StringDecoder.decode(new byte[]{}, 95);
    /**
     * Holds the smallest width computed so far for each dialog class name, so repeated resizes
     * never widen a dialog.
     */
    private Map<String, Integer> widthCache = new HashMap<>();
    /**
     * Set by the first launchByType call that passes its checks, which blocks every later launch;
     * nothing in this class resets it.
     */
    public boolean launched = false;
    /**
     * Guards DialogCallback so only one result runnable is scheduled; it is only ever set to true
     * in the shown code.
     */
    private boolean running;

    public static LaunchDialogManager getInstance() {
        return instance;
    }

    /**
     * Static accessors used by DialogCallback; setRunning returns the value it just stored.
     */
    public static boolean setRunning(LaunchDialogManager manager, boolean running) {
        manager.running = running;
        return running;
    }

    public static int getConfigMaxWidth(LaunchDialogManager manager) {
        return manager.readConfigMaxWidth();
    }

    public static boolean isRunning(LaunchDialogManager manager) {
        return manager.running;
    }

    /**
     * Only a dialog that is showing gets resized. A dialog that exists but is not showing gets its
     * current window attributes back unchanged, and a null dialog gives null. The width is written
     * into params before setAttributes so the window applies it.
     */
    private WindowManager.LayoutParams resizeDialog(Dialog dialog, float scale) {
        if (dialog != null && dialog.isShowing()) {
            Window window = dialog.getWindow();
            if (window == null) {
                return null;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            int targetWidth = computeDialogWidth(dialog.getClass().getName(), scale);
            params.width = targetWidth;
            window.setAttributes(params);
            return params;
        }
        return dialog != null ? dialog.getWindow().getAttributes() : null;
    }

    /**
     * The width is scale times the shorter screen side. For example, on a 1080x2400 portrait
     * screen with scale 0.8, baseWidth is 1080 and targetWidth is 864. That value is kept unless
     * it exceeds 750dp converted to pixels.
     */
    private int computeDialogWidth(String key, float scale) {
        Activity currentActivity = SdkCore.getInstance().getCurrentActivity();
        int widthPixels = currentActivity.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = currentActivity.getResources().getDisplayMetrics().heightPixels;
        boolean isPortrait = heightPixels > widthPixels;
        int baseWidth = isPortrait ? widthPixels : heightPixels;
        int targetWidth = (int) (baseWidth * scale);
        int maxWidth = DensityUtils.dpToPx(currentActivity, 750.0f);
        // When the scaled width is over the cap, the result is the cap times scale, not the cap
        // itself, so it ends up below the cap.
        if (targetWidth > maxWidth) {
            targetWidth = (int) (maxWidth * scale);
        }
        // The cache keeps the smaller of the stored and the new width, and a stored 0 counts as
        // absent. So a later call with a larger screen side still returns the earlier, narrower
        // width.
        Integer stored = widthCache.get(key);
        if (stored == null || stored == 0) {
            widthCache.put(key, targetWidth);
            return targetWidth;
        }
        if (stored > targetWidth) {
            widthCache.put(key, targetWidth);
            return targetWidth;
        }
        return stored;
    }

    /**
     * Registering the listener is the only effect, and the stored boolean defaults to false when
     * missing. Each call made while it is false adds another listener, but the running flag lets
     * only one of them schedule a result.
     */
    public void checkAndShow(boolean immediate) {
        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 132), StringDecryptor.decodeString(new byte[]{}, 89));
        boolean alreadyShown = PrefsHelper.getBoolean(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 187), false);
        DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 232), StringDecryptor.decodeString(new byte[]{}, 129) + alreadyShown);
        if (!alreadyShown) {
            SdkCore.getInstance().addStateListener(new DialogCallback(this, immediate));
        }
    }

    /**
     * Returns at once when there is no current activity. Otherwise a new thread checks the stored
     * launch flag once a second. Once the flag is true the thread ends, and if both AppUtils flags
     * are false it first posts work through MessageDispatcher. That work writes a preference,
     * reports an event and shows a toast on the activity captured here. If the flag never turns
     * true, the thread keeps looping.
     */
    private void pollUntilReady() {
        Activity cur = SdkCore.getInstance().getCurrentActivity();
        if (cur == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-check once per second until the launch flag is set
                while (true) {
                    boolean canLaunch = MmkvStore.getBoolean(prefKey, false);
                    boolean flagReady = !AppUtils.readFlagB() && !AppUtils.readFlagC();
                    DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 99), StringDecryptor.decodeString(new byte[]{}, 250) + canLaunch + StringDecoder.decode(new byte[]{}, 97) + flagReady);
                    // When canLaunch is true but flagReady is false, the thread still returns
                    // without posting, so the toast is skipped for good.
                    if (canLaunch) {
                        if (flagReady) {
                            MessageDispatcher.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 101), StringDecryptor.decodeString(new byte[]{}, 232));
                                    PrefsHelper.putBoolean2(StringDecoder.decode(new byte[]{}, 147), StringDecryptor.decodeString(new byte[]{}, 74), true);
                                    EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, 104));
                                    ToastHelper.showToast(cur, cur.getResources().getString(R.string.p8u));
                                }
                            });
                        }
                        return;
                    }
                    AppUtils.sleepMillis(1000);
                }
            }
        }).start();
    }

    /**
     * Requires API 17 for isDestroyed, matching the SDK_INT check in handleResult. The dialog is
     * shown before sizing because resizeDialog only resizes a showing dialog. The window is then
     * centred (gravity 17 is Gravity.CENTER) with wrap-content height (-2).
     */
    @RequiresApi(api = 17)
    public void showDialog() {
        Activity currentActivity = SdkCore.getInstance().getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            dialog = new ConfirmDialog(currentActivity, R.style.lyh);
            dialog.show();
            EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, 108));
            WindowManager.LayoutParams params = buildLayoutParams();
            Window window = dialog.getWindow();
            window.setGravity(17);
            params.height = -2;
            window.setAttributes(params);
        }
    }

    /**
     * Sizes the current dialog to 0.8 scale and sets a wrap-content height; returns null when
     * showDialog has not yet created a dialog.
     */
    public WindowManager.LayoutParams buildLayoutParams() {
        if (dialog == null) {
            return null;
        }
        WindowManager.LayoutParams params = resizeDialog(dialog, 0.8f);
        params.height = -2;
        dialog.getWindow().setAttributes(params);
        return params;
    }

    /**
     * Runs at most once per manager because of the launched flag, and only when the launch type is
     * non-empty and a current activity exists. The lowercased type is matched against ten names
     * into groups 0 to 9. Each group either reports an event and starts an activity, or starts
     * pollUntilReady. An unknown type stays at group -1 and only reaches the final preference
     * write.
     */
    public void launchByType() {
        String type = Utils.getLaunchType().toLowerCase();
        Activity activity = SdkCore.getInstance().getCurrentActivity();
        String tag = StringDecoder.decode(new byte[]{}, 50);
        String label = StringDecryptor.decodeString(new byte[]{}, 184);
        String empty = StringDecryptor.decodeString(new byte[]{}, 0);
        String tail = StringDecoder.decode(new byte[]{}, 226);
        StringBuilder sb = new StringBuilder();
        sb.append(label).append(type).append(empty).append(activity).append(tail).append(launched);
        DebugLog.debugTraced(tag, sb.toString());
        if (!TextUtils.isEmpty(type) && activity != null && !launched) {
            // Set before any routing, so an early flagB return or an unknown type still uses up
            // the single launch.
            launched = true;
            // Holds the result of AppUtils.readFlagC. When it is true, every activity-starting
            // group returns before the final preference write.
            boolean flagB = AppUtils.readFlagC();
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 207) + flagB);
            // Map the launch type to its handling group
            int group = -1;
            // hashCode narrows the type to one candidate and equals confirms it, so a different
            // string with a colliding hash stays at -1.
            switch (type.hashCode()) {
                case -1320380160:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 198))) {
                        group = 5;
                    }
                    break;
                case -1206476313:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 186))) {
                        group = 1;
                    }
                    break;
                case -934971466:
                    if (type.equals(StringDecryptor.decodeString(new byte[]{}, 79))) {
                        group = 6;
                    }
                    break;
                case -759499589:
                    if (type.equals(StringDecryptor.decodeString(new byte[]{}, 3))) {
                        group = 7;
                    }
                    break;
                case 3484:
                    if (type.equals(StringDecryptor.decodeString(new byte[]{}, 47))) {
                        group = 9;
                    }
                    break;
                case 3387436:
                    if (type.equals(StringDecryptor.decodeString(new byte[]{}, 124))) {
                        group = 3;
                    }
                    break;
                case 3418016:
                    if (type.equals(StringDecryptor.decodeString(new byte[]{}, 196))) {
                        group = 4;
                    }
                    break;
                case 3620012:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 210))) {
                        group = 0;
                    }
                    break;
                case 99462250:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 82))) {
                        group = 2;
                    }
                    break;
                case 108389869:
                    if (type.equals(StringDecryptor.decodeString(new byte[]{}, 197))) {
                        group = 8;
                    }
                    break;
                default:
                    break;
            }
            // Groups 1 to 3 share one target, 4 to 6 take the polling path and 7 to 9 share
            // another target; group 0 has a target of its own.
            switch (group) {
                case 0:
                    if (flagB) {
                        return;
                    }
                    EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, 155));
                    Intent bo = new Intent(activity, VivoAuthDialogActivity.class);
                    activity.startActivity(bo);
                    break;
                case 1:
                case 2:
                case 3:
                    if (flagB) {
                        return;
                    }
                    EventReporter.reportEvent(StringDecryptor.decodeString(new byte[]{}, 145));
                    Intent u3m = new Intent(activity, GroupedLaunchActivity.class);
                    activity.startActivity(u3m);
                    break;
                case 4:
                case 5:
                case 6:
                    // The polling groups skip the flagB check here, because each round of
                    // pollUntilReady checks readFlagC itself.
                    pollUntilReady();
                    break;
                case 7:
                case 8:
                case 9:
                    if (flagB) {
                        return;
                    }
                    EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, 221));
                    Intent yd = new Intent(activity, AlternateLaunchActivity.class);
                    activity.startActivity(yd);
                    break;
                default:
                    break;
            }
            // Reached after a started activity, a started poll or an unmatched type; only the
            // flagB returns skip it.
            PrefsHelper.putBoolean2(StringDecoder.decode(new byte[]{}, 38), StringDecryptor.decodeString(new byte[]{}, 211), true);
        }
    }

    /**
     * Acts only when the queried native config value is non-empty and equals the expected string,
     * and AppUtils.readFlagB is false. When immediate is true it routes to launchByType; otherwise
     * showDialog runs on API 17 or later, and below that nothing happens.
     */
    public void handleResult(boolean immediate) {
        String nativeVal = RemoteConfig.queryNative(StringDecryptor.decodeString(new byte[]{}, 244));
        boolean nativeEnabled = AppUtils.readFlagB();
        boolean useDynamic = !TextUtils.isEmpty(nativeVal) && nativeVal.equals(StringDecoder.decode(new byte[]{}, 91));
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 172), StringDecryptor.decodeString(new byte[]{}, 254) + nativeEnabled + StringDecryptor.decodeString(new byte[]{}, 251) + useDynamic + StringDecryptor.decodeString(new byte[]{}, 120) + immediate);
        if (!nativeEnabled && useDynamic) {
            if (immediate) {
                launchByType();
            } else if (Build.VERSION.SDK_INT >= 17) {
                showDialog();
            }
        }
    }

    /**
     * Parses the notice config value as an int, so a parsed zero or negative value is returned as
     * is. An empty, missing or unparsable value gives 20000.
     */
    private int readConfigMaxWidth() {
        String configuredWidth = NoticeManager.getInstance().getConfigValue(StringDecoder.decode(new byte[]{}, 224));
        if (!TextUtils.isEmpty(configuredWidth)) {
            try {
                return Integer.parseInt(configuredWidth);
            } catch (Exception e) {
                return 20000;
            }
        }
        return 20000;
    }
}
