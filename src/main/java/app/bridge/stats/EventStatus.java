package app.bridge.stats;

/** How a step of the SDK's start-up ended, as told to {@link SdkCore.EventCallback}s. */
public enum EventStatus {
    SUCCESS
}
