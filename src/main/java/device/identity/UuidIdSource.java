/*
 * Returns a new random version-4 UUID string on every call and ignores all arguments.
 */
package device.identity;

import java.util.UUID;

public final class UuidIdSource extends CommandHost.CommandBase {
    @Override
    public Object compute(int cmd, long arg, String text, Object extra) throws Throwable {
        return UUID.randomUUID().toString();
    }
}
