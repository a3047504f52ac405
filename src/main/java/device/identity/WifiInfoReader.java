/*
 * Reads an int from the current WifiInfo by invoking a declared method named by a looked-up string
 * passed through ByteTransform, and returns it as decimal text. Any failure, such as a missing
 * method or a null manager, returns a looked-up fallback string instead.
 */
package device.identity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class WifiInfoReader extends CommandHost.CommandBase {
    @Override
    public Object compute(int cmd, long arg, String input, Object extra) throws Throwable {
        String rssi = null;
        Context appCtx = ContextHolder.getInstance().getContext();
        try {
            WifiManager mgr = (WifiManager) appCtx.getApplicationContext()
                    .getSystemService((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
            WifiInfo info = mgr.getConnectionInfo();
            Method m = info.getClass().getDeclaredMethod(new String(ByteTransform.transform((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]))));
            m.setAccessible(true);
            // The cast assumes the method returns an Integer. Any other result throws and leads to
            // the fallback.
            int val = (Integer) m.invoke(info);
            rssi = Integer.toString(val);
        } catch (Throwable ignored) {
        }
        return TextUtils.isEmpty(rssi) ? (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]) : rssi.trim();
    }
}
