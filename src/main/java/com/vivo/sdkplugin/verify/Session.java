package com.vivo.sdkplugin.verify;

/** A request going through a chain of steps; a step calls proceed() to hand it to the next one. */
public interface Session {
    void proceed();
}
