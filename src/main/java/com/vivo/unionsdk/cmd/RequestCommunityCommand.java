package com.vivo.unionsdk.cmd;

/** Asks the service for the game's community entry. */
public class RequestCommunityCommand extends BaseCommand {

    public RequestCommunityCommand() {
        super(20017);
    }
}
