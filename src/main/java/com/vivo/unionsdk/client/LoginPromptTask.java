/*
 * Runs as a task that has the login manager open a decoded URL in the holder's activity and then
 * reports a decoded event for that same activity.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.devinfo.ReportHelper;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginPromptTask extends SafetyTask {

    public final LoginTaskHolder owner;

    public LoginPromptTask(LoginTaskHolder owner){
        this.owner = owner;
    }

    @Override
    public void doTask() {
        // The activity comes from the holder's outer object, so that chain must be set before the
        // task runs.
        LoginManager.getInstance().openUrl(owner.outer.activity, StringDecryptor.decodeString(new byte[]{}, 71), 0);
        ReportHelper.reportEvent(owner.outer.activity, StringDecryptor.decodeString(new byte[]{}, 93), new String[]{});
    }

}
