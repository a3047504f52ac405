package com.vivo.unionsdk.cmd;

/** Asks the service to log the game's account out, with the reason code. */
public class ClientRequestLogoutCommand extends BaseCommand {

    public ClientRequestLogoutCommand() {
        super(20006);
    }

    public void setCommandParams(int code) {
        addParam("code", String.valueOf(code));
    }
}
