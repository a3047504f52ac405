/*
 * Command handler that returns the whole text of /proc/cpuinfo, decoded as UTF-8.
 */
package device.identity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

public final class CpuInfoReader extends CommandHost.Handler {

    // the text of /proc/cpuinfo
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        FileInputStream in = null;
        // The file is read to its end into memory. An IOException reaches the caller after the
        // stream is closed.
        try {
            in = new FileInputStream("/proc/cpuinfo");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copy(in, out);
            return out.toString("UTF-8");
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
