package com.vivo.unionsdk.cmd;

/** A generic call to the service: a key and its parameters (answered by key). */
public class VivoUnionCommand extends BaseCommand {

    public VivoUnionCommand() {
        super(20025);
    }

    public void setCommandParams(String key, String params) {
        addParam("key", key);
        addParam("params", params);
    }
}
