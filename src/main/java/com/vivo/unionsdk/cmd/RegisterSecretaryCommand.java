package com.vivo.unionsdk.cmd;

/** Tells the service the game handles secretary (message) events. */
public class RegisterSecretaryCommand extends BaseCommand {

    public RegisterSecretaryCommand() {
        super(20016);
    }
}
