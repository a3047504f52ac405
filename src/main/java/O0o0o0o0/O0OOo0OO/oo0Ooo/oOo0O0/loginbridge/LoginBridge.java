/*
 * A service implementation that passes each non-null callback registered here to the shared
 * AccountManager, which answers it with the open id; null callbacks are dropped.
 */
package O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.loginbridge;

import app.callback.StringCallback;
import app.plugin.CallbackRegistry;
import O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.account.AccountManager;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class LoginBridge implements CallbackRegistry {

    @Override
    public void registerCallback(StringCallback callback) {
        if (callback == null) {
            return;
        }
        AccountManager.getInstance().requestAccount(callback);
    }
}
