/*
 * Extends IdInfo by passing the VAID to its constructor and keeping the OAID beside it for
 * getOaid.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

/** Device ids that include the OAID. */
public class OaidIdInfo extends IdInfo {

    private final String oaid;

    public OaidIdInfo(String oaid, String vaid) {
        super(vaid);
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
