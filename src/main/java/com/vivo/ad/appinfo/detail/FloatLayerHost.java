package com.vivo.ad.appinfo.detail;

import android.view.View;

/**
 * The screen a float layer goes over: its view (a ViewGroup takes the layer) and a call when a layer was added.
 */
public interface FloatLayerHost {
    View getView();

    void onFloatLayerAdded();
}
