package app.bridge.stats;

import app.asset.loader.EventReporter;
import app.core.system.task.session.SessionTracker;

import java.util.HashMap;

/** Reports bare event keys and tells when the session started. */
public final class StatsReporter {

    public static long getStartTime() {
        return SessionTracker.getInstance().startTime;
    }

    public static void reportKey(String key) {
        EventReporter.reportEvent(SdkCore.getInstance().getContext(), key, new HashMap<String, String>());
    }
}
