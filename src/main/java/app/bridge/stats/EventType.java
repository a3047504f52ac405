package app.bridge.stats;

/** The step of the SDK's start-up that a {@link SdkCore.EventCallback} hears about. */
public enum EventType {
    STARTUP,
    CONFIG_LOADED
}
