/*
 * Carries one authentication request's parameters through a fixed chain of three StepHandlers.
 * send() resets the cursor and calls proceed(). Each step receives this request as its Session and
 * either calls proceed() to hand it to the next step or ends the chain there. When the cursor
 * passes the last step, AuthManager is told the verification succeeded. The getters let the steps
 * read the caller's activity, callback and client credentials.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.ParamCheckHandler;
import com.vivo.sdkplugin.verify.Session;
import com.vivo.sdkplugin.verify.AbilityCheckHandler;
import com.vivo.sdkplugin.verify.StepHandler;
import com.vivo.sdkplugin.verify.VerifyHandler;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * An authentication request: runs the parameter check, the service ability check and the credential check in
 * turn; when all pass the authentication succeeds (each step reports its own failure).
 */
public class PluginRequest implements Session {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String clientId;
    private final String clientKey;
    private final String accessToken;
    private final String redirectUrl;
    /**
     * The order is fixed: the parameter check first, then the ability check, then the credential
     * check.
     */
    private final StepHandler[] steps = {new ParamCheckHandler(), new AbilityCheckHandler(), new VerifyHandler()};
    /**
     * Index of the next step to run. proceed() increments it before calling the step, so a step
     * that calls proceed() reaches the one after it.
     */
    private int next;

    private PluginRequest(AuthenticCallback callback, Activity activity, String clientId, String clientKey,
            String accessToken, String redirectUrl) {
        this.callback = callback;
        this.activity = activity;
        this.clientId = clientId;
        this.clientKey = clientKey;
        this.accessToken = accessToken;
        this.redirectUrl = redirectUrl;
    }

    public static PluginRequest create(AuthenticCallback callback, Activity activity, String clientId,
            String clientKey, String accessToken, String redirectUrl) {
        return new PluginRequest(callback, activity, clientId, clientKey, accessToken, redirectUrl);
    }

    public void send() {
        // Resetting to 0 makes a repeated send() start again from the first step.
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        // With three steps, calls 1 to 3 run steps 0, 1 and 2, and the fourth call reports
        // success. A step that never calls proceed() ends the chain without success.
        if (next < steps.length) {
            steps[next++].process(this);
        } else {
            AuthManager.getInstance().onVerifySuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
