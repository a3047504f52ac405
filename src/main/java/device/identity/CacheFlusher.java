/*
 * Answers a host command by telling the DeviceInfoProvider for the held context to flush, and
 * returns null.
 */
package device.identity;

public final class CacheFlusher extends CommandHost.Handler {

    // 委托给 DeviceInfoProvider 刷新
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        DeviceInfoProvider.of( ContextHolder.getInstance().getContext()).flush();
        return null;
    }

}
