// Stand-in for vivo's channel-reader library (com.vivounion.ic.channelreader.NetChannelReader), which asks vivo's
// server for the app's channel. No server here: it answers an empty channel at once.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public final class NetChannelReader {

    private NetChannelReader() {
    }

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult("");
        }
    }
}
