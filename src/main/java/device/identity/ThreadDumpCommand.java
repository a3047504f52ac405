/*
 * Builds a text snapshot of every live thread, one line each: the thread name, a colon and its
 * frames as Arrays.toString renders them.
 */
package device.identity;

import java.util.Arrays;
import java.util.Map;

public final class ThreadDumpCommand extends CommandHost.Handler {

    // the stack of every live thread, one thread a line
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        StringBuilder dump = new StringBuilder();
        // getAllStackTraces takes its snapshot once; threads started later are absent and the line
        // order is not fixed.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            dump.append(entry.getKey().getName()).append(": ").append(Arrays.toString(entry.getValue())).append('\n');
        }
        return dump.toString();
    }
}
