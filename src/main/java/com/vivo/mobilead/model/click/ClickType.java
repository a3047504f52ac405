package com.vivo.mobilead.model.click;

/** Where an ad click came from. */
public enum ClickType {
    CLICK,
    WIDGET,
    AREA,
    WEB,
    GESTURE,
    ITEM_CLICK,
    INTERACTION
}
