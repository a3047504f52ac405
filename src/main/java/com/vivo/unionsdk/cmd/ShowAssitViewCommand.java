package com.vivo.unionsdk.cmd;

/** Asks the service to show its floating assistant at a position. */
public class ShowAssitViewCommand extends BaseCommand {

    public ShowAssitViewCommand() {
        super(20022);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("reason", reason);
    }
}
