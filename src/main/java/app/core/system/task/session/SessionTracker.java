package app.core.system.task.session;

/** Holds when the current session started (the time it was first asked for, until one is recorded). */
public final class SessionTracker {

    private static SessionTracker instance;

    public long startTime = System.currentTimeMillis();

    public static synchronized SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }
}
