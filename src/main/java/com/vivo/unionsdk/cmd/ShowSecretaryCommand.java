package com.vivo.unionsdk.cmd;

/** Asks the service to open the secretary (messages) page. */
public class ShowSecretaryCommand extends BaseCommand {

    public ShowSecretaryCommand() {
        super(20024);
    }
}
