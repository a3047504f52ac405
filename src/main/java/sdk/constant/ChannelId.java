/*
 * Channel ids as int constants; checkChannel returns one of them, or -1 when none applies.
 */
package sdk.constant;

/**
 * 渠道id
 */
public @interface ChannelId {
    int CHANNEL_OPPO = 1001;
    int CHANNEL_VIVO = 1002;
    int CHANNEL_HUAWEI = 1003;
    int CHANNEL_XIAOMI = 1004;
    int CHANNEL_HONOR = 1005;
}
