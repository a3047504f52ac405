package com.vivo.mobilead.model.event;

/**
 * Kinds of ad events that are reported.
 */
public enum AdEventType {
    SHOW,
    CLICK,
    EXPOSE,
    VIDEO_START,
    VIDEO_COMPLETE
}
