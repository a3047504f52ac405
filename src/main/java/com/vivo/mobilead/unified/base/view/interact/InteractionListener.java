package com.vivo.mobilead.unified.base.view.interact;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Clicks made through an ad's interaction: on the interaction itself, or on one of its widgets.
 */
public interface InteractionListener {
    void onAdClick(AdClickInfo clickInfo);

    void onWidgetClick(View widgetView, AdClickInfo clickInfo);
}
