package com.vivo.unionsdk.cmd;

/** Asks the service to hide its floating assistant, after a delay. */
public class HideAssitViewCommand extends BaseCommand {

    public HideAssitViewCommand() {
        super(20010);
    }

    public void setCommandParams(long delay, String reason) {
        addParam("delay", String.valueOf(delay));
        addParam("reason", reason);
    }
}
