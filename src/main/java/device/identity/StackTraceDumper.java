/*
 * Returns the last recorded error's stack trace as one bracketed, comma-separated string, or an
 * empty string if no error is recorded.
 */
package device.identity;

import java.util.Arrays;

public final class StackTraceDumper extends CommandHost.CommandBase {
    @Override
    public Object compute(int cmd, long arg, String section, Object extra) throws Throwable {
        Throwable t = ErrorCollector.getInstance().getLastError();
        return t != null ? Arrays.toString(t.getStackTrace()) : "";
    }
}
