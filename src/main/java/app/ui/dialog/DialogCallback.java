/*
 * Reacts to SDK status events. On a SUCCESS status with a STARTUP event, and only while its
 * manager is not already running, it marks the manager running. It then schedules a
 * DialogResultRunnable after a delay taken from the manager's config, and that runnable later
 * hands the stored immediate flag back to the manager.
 */
package app.ui.dialog;

import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.bridge.stats.EventStatus;
import app.bridge.stats.EventType;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

public class DialogCallback implements SdkCore.EventCallback {

    public final boolean immediate;
    public final LaunchDialogManager manager;

    public DialogCallback(LaunchDialogManager manager, boolean immediate) {
        this.manager = manager;
        this.immediate = immediate;
    }

    @Override
    public void onStatusChanged(EventStatus status, EventType type) {
        // Identity comparisons on the enum constants decide the match, and the null checks add
        // nothing beyond them. The manager's running flag makes this fire once, so later matching
        // events are ignored.
        if (status != null
                && status == EventStatus.SUCCESS
                && type != null
                && type == EventType.STARTUP
                && !LaunchDialogManager.isRunning(manager)) {
            DebugLog.debug(
                    StringDecryptor.decodeString(new byte[]{}, 18),
                    StringDecoder.decode(new byte[]{}, 21) + status
                            + StringDecoder.decode(new byte[]{}, 20) + type
            );
            // The flag is set before posting, so a second matching event that arrives during the
            // delay cannot schedule another runnable.
            LaunchDialogManager.setRunning(manager, true);
            // The value comes from readConfigMaxWidth, which is the parsed config value, or 20000
            // when that value is absent or not a number.
            int delay = LaunchDialogManager.getConfigMaxWidth(manager);
            MainHandler.postDelayed(new DialogResultRunnable(this), delay);
        }
    }
}
