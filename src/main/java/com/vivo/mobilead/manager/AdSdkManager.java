package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * Holds what the ad SDK was started with: the application context and the media id.
 */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    private volatile Context context;
    private volatile String mediaId;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK for the given application; the other parts read the context from here.
     */
    public void init(Context context, String mediaId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.mediaId = mediaId;
    }

    public Context getContext() {
        return context;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
