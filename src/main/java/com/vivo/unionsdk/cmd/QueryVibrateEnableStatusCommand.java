package com.vivo.unionsdk.cmd;

/** Asks the service whether game vibration is enabled. */
public class QueryVibrateEnableStatusCommand extends BaseCommand {

    public QueryVibrateEnableStatusCommand() {
        super(20014);
    }
}
