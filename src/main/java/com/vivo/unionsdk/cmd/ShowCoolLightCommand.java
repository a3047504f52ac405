package com.vivo.unionsdk.cmd;

/** Asks the service to light the device's game light at a level. */
public class ShowCoolLightCommand extends BaseCommand {

    public ShowCoolLightCommand() {
        super(20023);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
