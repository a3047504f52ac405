// Stand-in for vivo's channel-reader library (com.vivounion.ic.channelreader.V1ChannelReader): finds no channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class V1ChannelReader {

    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo("", null);
    }
}
