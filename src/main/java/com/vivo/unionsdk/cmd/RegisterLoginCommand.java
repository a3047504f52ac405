package com.vivo.unionsdk.cmd;

/** Registers an account the game logged in itself with the service. */
public class RegisterLoginCommand extends BaseCommand {

    public RegisterLoginCommand() {
        super(20015);
    }

    public void setCommandParams(String name, String token, String extra, String secondExtra) {
        addParam("name", name);
        addParam("token", token);
        addParam("extra", extra);
        addParam("secondExtra", secondExtra);
    }
}
