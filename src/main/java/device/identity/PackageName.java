/*
 * Answers a host command with the held context's package name, or an empty string when no context
 * has been stored yet.
 */
package device.identity;

import android.content.Context;

public final class PackageName extends CommandHost.Handler {

    // 获取包名
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        return context != null ? context.getPackageName() : "";
    }

}
