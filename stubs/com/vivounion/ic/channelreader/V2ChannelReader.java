// Stand-in for vivo's channel-reader library (com.vivounion.ic.channelreader.V2ChannelReader): finds no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class V2ChannelReader {

    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo("", null);
    }
}
