/*
 * Answers a host command with true only when the telephony service, looked up under a resolved
 * name, exists and reports SIM_STATE_READY.
 */
package device.identity;

import android.telephony.TelephonyManager;

public final class SimReadyChecker extends CommandHost.Handler {

    // 检测SIM卡是否就绪
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        boolean ready = false;
        TelephonyManager telephonyManager = (TelephonyManager) ContextHolder.getInstance().getContext()
                .getApplicationContext().getSystemService((String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
        // A missing service or any other SIM state, such as absent or locked, yields false; a
        // context that was never stored throws instead.
        if (telephonyManager != null
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            ready = true;
        }
        return ready;
    }

}
