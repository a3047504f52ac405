/*
 * Returns the running app's APK path from its PackageManager ApplicationInfo, using the context
 * held by ContextHolder.
 */
package device.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApkPathSource extends CommandHost.CommandBase {
    @Override
    public Object compute(int cmd, long arg, String text, Object extra) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 0);
        // publicSourceDir is used only when sourceDir is null.
        return ai.sourceDir == null ? ai.publicSourceDir : ai.sourceDir;
    }
}
