package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/** Answer of the channel config request: code (200 = success), message and the channel's on/off flag. */
public class FetchResult extends DataResult {
    private boolean flag;

    public boolean isSuccess() {
        return getCode() == 200;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
