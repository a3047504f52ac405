package com.vivo.unionsdk.module.model.update.data;

import com.vivo.unionsdk.net.DataResult;

/** The update server's answer for the SDK plugin module. */
public class UpdateData extends DataResult {
    public boolean needUpdate;
    public String moduleName;
    public int latestVersionCode;
    public String downloadUrl;
    public String md5;
}
