package com.vivo.unionsdk.cmd;

/** Tells the service the game's account has logged in (or was restored). */
public class ClientLoginCommand extends BaseCommand {

    public ClientLoginCommand() {
        super(20004);
    }

    public void setCommandParams(String loginInfo, boolean restored) {
        addParam("loginInfo", loginInfo);
        addParam("restored", String.valueOf(restored));
    }
}
