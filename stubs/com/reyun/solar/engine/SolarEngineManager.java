// Stand-in for Reyun SolarEngine's manager. Nothing is sent anywhere: tracked events are kept in memory
// (getTrackedEvents()), initialization succeeds at once (state 0), and attribution, which needs the
// SolarEngine server, fails (code ATTRIBUTION_UNAVAILABLE) with no attribution data.
package com.reyun.solar.engine;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SolarEngineManager {
    public static final int ATTRIBUTION_UNAVAILABLE = -1;

    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    private final List<Object> trackedEvents = Collections.synchronizedList(new ArrayList<Object>());
    private final String distinctId = UUID.randomUUID().toString();
    private String appKey;
    private String channel;
    private SolarEngineConfig config;
    private boolean initialized;

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        this.appKey = appKey;
        this.config = config;
        this.initialized = true;
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
        OnAttributionListener listener = config == null ? null : config.getOnAttributionListener();
        if (listener != null) {
            listener.onAttributionFail(ATTRIBUTION_UNAVAILABLE);
        }
    }

    /** No attribution is ever received here. */
    public JSONObject getAttribution() {
        return null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    /**
     * Each of the three track methods only appends its model, unchecked, to the in-memory list,
     * where SolarEngine sends events on to its server.
     */
    public void trackAppRegister(com.reyun.solar.engine.infos.SERegisterEventModel event) {
        trackedEvents.add(event);
    }

    public void trackPurchase(com.reyun.solar.engine.infos.SEPurchaseEventModel event) {
        trackedEvents.add(event);
    }

    public void track(com.reyun.solar.engine.infos.SECustomEventModel event) {
        trackedEvents.add(event);
    }

    public List<Object> getTrackedEvents() {
        synchronized (trackedEvents) {
            return new ArrayList<Object>(trackedEvents);
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
