package com.vivo.unionsdk.client;

/** Hands the login task (its activity) to the step that follows it. */
public class LoginTaskHolder {
    public final LoginTask outer;

    public LoginTaskHolder(LoginTask outer) {
        this.outer = outer;
    }
}
