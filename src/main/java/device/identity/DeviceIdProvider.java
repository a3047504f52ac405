/*
 * Command handler that returns DeviceIdReader's device id for the context held by ContextHolder.
 */
package device.identity;

public final class DeviceIdProvider extends CommandHost.Handler {

    // the telephony device id (DeviceIdReader)
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        return DeviceIdReader.getDeviceId(ContextHolder.getInstance().getContext());
    }
}
