/*
 * Answers this app's integer versionCode from its own PackageInfo, fetched with no extra flags.
 * The command arguments are ignored.
 */
package device.identity;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionCodeProvider extends CommandHost.Handler {

    // this app's version code
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionCode;
    }
}
