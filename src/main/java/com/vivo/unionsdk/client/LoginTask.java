package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Login of the in-app client (no vivo service): an account already logged in is reported at once, else the
 * login page is opened (LoginPromptTask).
 */
public class LoginTask extends SafetyTask {
    public final Activity activity;

    public LoginTask(UnionSdkImpl client, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doTask() {
        final RequestParams account = LoginManager.getInstance().getLoginInfo();
        if (account != null && account.isValid()) {
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    LoginManager.getInstance().onLoginResult(0, account, 0);
                }
            });
        } else {
            ThreadUtils.runOnUiThread(new LoginPromptTask(new LoginTaskHolder(this)));
        }
    }
}
