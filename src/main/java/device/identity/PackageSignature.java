/*
 * Answers a host command with the encoded bytes of the current app's first signing certificate, as
 * the package manager reports it under GET_SIGNATURES.
 */
package device.identity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageSignature extends CommandHost.Handler {

    // 获取当前应用的签名
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Returns null when no signatures are reported; only the first entry is used even when
        // several exist.
        if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
            return packageInfo.signatures[0].toByteArray();
        }
        return null;
    }

}
