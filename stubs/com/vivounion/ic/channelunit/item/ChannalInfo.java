// Stand-in for vivo's channel-reader library type com.vivounion.ic.channelunit.item.ChannalInfo
// (the channel read from an APK, or why none was read).
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {

    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /** True when a channel was read. */
    public boolean isRight() {
        return channel != null && channel.length() > 0;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }
}
