package com.vivo.unionsdk.cmd;

/** Tells the service the game's configuration (orientation, size) has changed. */
public class ConfigurationChangedCommand extends BaseCommand {

    public ConfigurationChangedCommand() {
        super(20007);
    }
}
