package com.vivo.unionsdk.cmd;

/** Asks the service for the account's real-name state and age. */
public class GetRealNameInfoCommand extends BaseCommand {

    public GetRealNameInfoCommand() {
        super(20009);
    }
}
