package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.plugindata.RequestParams;

import org.json.JSONObject;

/** Gives the service the logged-in account (and its parent account) to restore. */
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super(20018);
    }

    public void setCommandPrams(RequestParams account) {
        addParams(account.toMap());
    }

    public void addParentParam(RequestParams parent) {
        addParam("parent", new JSONObject(parent.toMap()).toString());
    }
}
