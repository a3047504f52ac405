/*
 * Answers a host command with whatever the DeviceInfoProvider for the held context returns from
 * reportStatus.
 */
package device.identity;

public final class SdkStatusReporter extends CommandHost.Handler {

    // 委托给 DeviceInfoProvider
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        return DeviceInfoProvider.of(ContextHolder.getInstance().getContext()).reportStatus();
    }

}
