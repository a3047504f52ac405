package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the service to open one of its pages (jump type) for the calling activity, with the page's parameters. */
public class JumpCommand extends BaseCommand {

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(20001);
        addParams(params);
        addParam("jumpType", String.valueOf(jumpType));
        if (activity != null) {
            addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
        }
    }
}
