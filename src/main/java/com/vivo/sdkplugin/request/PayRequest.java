package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the service to create the order of an authentication payment; answered by PayCallback2. */
public class PayRequest extends BaseCommand {

    public PayRequest() {
        super(50103);
    }

    public void setParams(Map<String, String> values) {
        addParams(values);
    }
}
