/*
 * Answers a host command with the running app's version name, read from the package manager for
 * the context held by ContextHolder; any failure yields the empty string.
 */
package device.identity;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class AppVersion extends CommandHost.Handler {

    // 获取应用版本号
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        String versionName = "";
        // Any failure, including a context that was never stored, falls back to the empty default
        // instead of propagating.
        try {
            Context context = ContextHolder.getInstance().getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Throwable ignore) {
            String logTag = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{45, 57});
        }
        return versionName;
    }

}
