// Stand-in for vivo's channel-reader library (com.vivounion.ic.channelreader.ChannelReaderUtil).
// The stand-in finds no channel block in any APK: mode 0, empty channel.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /** Which signing-scheme block holds the channel: 1 = v1, 2 = v2, 0 = none. */
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo("", null);
    }
}
