/*
 * Answers this app's versionName from its own PackageInfo, fetched with no flags. The value is
 * null when the manifest sets no version name.
 */
package device.identity;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionNameProvider extends CommandHost.Handler {

    // this app's version name
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return info.versionName;
    }
}
