/*
 * Answers a host command by passing its argument and the string form of its result object to
 * SdkInitializer.verify, returning a fixed resolved string on success and null on failure.
 */
package device.identity;

import android.content.Context;

public final class TokenVerifier extends CommandHost.Handler {

    // 调用 SdkInitializer.verify，成功时返回结果字符串，否则返回 null
    @Override
    public Object compute(int type,long id, String args, Object result) throws Throwable {
        boolean ok;
        try {
            Context context = ContextHolder.getInstance().getContext();
            // A null result throws here and, like any other error, counts as failure.
            ok = SdkInitializer.verify(context, args, result.toString());
        } catch (Throwable ignore) {
            String token = (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{});
            ok = false;
        }
        return ok ? (String) PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}) : null;
    }

}
