package device.identity;

import android.util.SparseArray;

/**
 * The bridge to the native token engine. Java asks the engine through execute (native); the engine
 * asks Java through dispatch, which runs the handler registered for the command.
 */
public final class CommandHost {

    /** Answers one command asked by the engine. */
    public abstract static class Handler {
        public abstract Object compute(int type, long id, String args, Object extra) throws Throwable;
    }

    /** The same as Handler; some handlers are declared with this name. */
    public abstract static class CommandBase extends Handler {
    }

    private static final SparseArray<Handler> handlers = new SparseArray<>();

    private CommandHost() {
    }

    public static void register(int command, Handler handler) {
        synchronized (handlers) {
            handlers.put(command, handler);
        }
    }

    /** Runs the handler of the command; null when there is none or it fails. */
    public static Object dispatch(int command, int type, long id, String args, Object extra) {
        Handler handler;
        synchronized (handlers) {
            handler = handlers.get(command);
        }
        if (handler == null) {
            return null;
        }
        try {
            return handler.compute(type, id, args, extra);
        } catch (Throwable th) {
            ErrorCollector.getInstance().lastError = th;
            return null;
        }
    }

    public static native Object execute(int command, int type, long id, String args, Object extra);

    public static Object call(int command, String args) {
        return execute(command, 0, 0L, args, null);
    }
}
