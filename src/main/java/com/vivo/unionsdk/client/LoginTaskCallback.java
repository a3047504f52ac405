package com.vivo.unionsdk.client;

/** Hands the login task (its activity) to the step that follows it. */
public class LoginTaskCallback {
    public final LoginTask outer;

    public LoginTaskCallback(LoginTask outer) {
        this.outer = outer;
    }
}
