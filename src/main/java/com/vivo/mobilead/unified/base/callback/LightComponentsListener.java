package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Events of the light components page shown inside an ad (hidden, interaction shown, load progress, clicked).
 */
public interface LightComponentsListener {
    void onComponentHide();

    void onInteractiveShown();

    void onProgressChanged(int progress);

    /** clickType: 1 = a click on the component's button, 2 = a click elsewhere on it. */
    void onLightComponentClick(int clickType, AdClickInfo info);
}
