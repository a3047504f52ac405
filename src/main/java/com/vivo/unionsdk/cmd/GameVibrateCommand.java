package com.vivo.unionsdk.cmd;

/** Asks the service to play a vibration effect. */
public class GameVibrateCommand extends BaseCommand {

    public GameVibrateCommand() {
        super(20008);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
