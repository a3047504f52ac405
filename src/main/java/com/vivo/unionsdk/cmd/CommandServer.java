package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * Server end of the command channel. Here the game is only ever a client (the server is the vivo service app),
 * so no other package has launched through this process.
 */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    /** App type a client package launched with; -1 = unknown (no client served by this process). */
    public int getAppType(String packageName) {
        return -1;
    }
}
