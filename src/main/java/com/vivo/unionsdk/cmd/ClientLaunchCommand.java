package com.vivo.unionsdk.cmd;

/** Tells the service the game has launched: its channel and package version. */
public class ClientLaunchCommand extends BaseCommand {

    public ClientLaunchCommand() {
        super(20003);
    }

    public void setParams(String channelInfo, String packageVersion) {
        addParam("channelInfo", channelInfo);
        addParam("packageVersion", packageVersion);
    }
}
