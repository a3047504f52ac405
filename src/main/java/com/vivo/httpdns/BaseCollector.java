package com.vivo.httpdns;

import android.content.Context;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.ParamSource;

/**
 * Receives the SDK's events (for statistics).
 */
public abstract class BaseCollector {

    /**
     * Called once the SDK has its configuration and request parameters.
     */
    public void init(Context context, Config config, ParamSource params) {
        init(context);
    }

    public abstract void init(Context context);

    public abstract void onEvent(String eventId);
}
