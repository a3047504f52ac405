package com.vivo.unionsdk.cmd;

/** Stops the game vibration the service is playing. */
public class CancelVibrateCommand extends BaseCommand {

    public CancelVibrateCommand() {
        super(20002);
    }
}
