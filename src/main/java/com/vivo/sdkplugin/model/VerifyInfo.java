/*
 * Holds the fields of a verify answer on top of DataResult's code. They are filled through
 * setters, and only toString reads them back here.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.DataResult;

/** The verify server's answer (code and message are the DataResult's). */
public class VerifyInfo extends DataResult {

    private int type;
    private String sign;
    private String packageName;
    private int versionCode;
    private int timeout;

    public void setType(int type) {
        this.type = type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        // Shows whether a sign is present but not its value, so logging the object never prints
        // the sign itself.
        return "VerifyInfo{code=" + getCode() + ", type=" + type + ", packageName=" + packageName
                + ", versionCode=" + versionCode + ", timeout=" + timeout + ", signed=" + (sign != null) + "}";
    }
}
