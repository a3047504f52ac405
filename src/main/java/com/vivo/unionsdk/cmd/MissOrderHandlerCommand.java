package com.vivo.unionsdk.cmd;

/** Tells the service the game handles missed (paid, undelivered) orders. */
public class MissOrderHandlerCommand extends BaseCommand {

    public MissOrderHandlerCommand() {
        super(20012);
    }
}
