package com.vivo.unionsdk.cmd;

/** Tells the service which missed orders the game has delivered. */
public class SendCompleteOrderCommand extends BaseCommand {

    public SendCompleteOrderCommand() {
        super(20021);
    }

    public void setParams(String transNos) {
        addParam("transNos", transNos);
    }
}
