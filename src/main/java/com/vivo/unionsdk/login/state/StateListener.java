package com.vivo.unionsdk.login.state;

/** Hears the SDK's lifecycle state changes (see StateManager.setState). */
public interface StateListener {
    void onStateChanged(int state);
}
