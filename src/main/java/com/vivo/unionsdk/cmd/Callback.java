package com.vivo.unionsdk.cmd;

import android.content.Context;

/** A command the server sends back to this client; CommandClient runs it on arrival. */
public abstract class Callback extends BaseCommand {

    protected Callback(int commandId) {
        super(commandId);
    }

    @Override
    public abstract void doExec(Context context, boolean result);
}
