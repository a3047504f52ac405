package com.vivo.unionsdk.cmd;

/** Gives the service the game's channel id. */
public class SendChannelInfoCommand extends BaseCommand {

    public SendChannelInfoCommand() {
        super(20020);
    }

    public void setParams(String channelId) {
        addParam("channelId", channelId);
    }
}
