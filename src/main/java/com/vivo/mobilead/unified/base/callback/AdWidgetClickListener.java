package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Told when an ad widget view is clicked, with where and how. */
public interface AdWidgetClickListener {
    void onClick(View view, AdClickInfo clickInfo);
}
