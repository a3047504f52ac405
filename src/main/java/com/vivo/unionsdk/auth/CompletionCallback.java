package com.vivo.unionsdk.auth;

/** Told when a cookie sync has finished. */
public interface CompletionCallback {
    void onComplete();
}
