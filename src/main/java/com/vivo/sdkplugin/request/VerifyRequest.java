package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the service to verify a client's credentials; answered by VerifyResultCallback. */
public class VerifyRequest extends BaseCommand {

    public VerifyRequest() {
        super(50102);
    }

    public void setParams(Map<String, String> values) {
        addParams(values);
    }
}
