package com.vivo.unionsdk.cmd;

/** Asks the service for the missed orders of the game. */
public class QueryOrderCommand extends BaseCommand {

    public QueryOrderCommand() {
        super(20013);
    }
}
