package com.vivo.sdkplugin.verify;

/** One step of a Session's chain. */
public interface StepHandler {
    void process(Session session);
}
