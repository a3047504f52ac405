// Stand-in for vivo union SDK's com.vivo.unionsdk.open.IdInfo (device advertising ids).
package com.vivo.unionsdk.open;

public class IdInfo {

    private final String vaid;

    public IdInfo(String vaid) {
        this.vaid = vaid;
    }

    public String getVaid() {
        return vaid;
    }
}
