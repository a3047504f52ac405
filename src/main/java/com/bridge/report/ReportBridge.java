package com.bridge.report;

import app.bridge.stats.EventStatus;
import app.bridge.stats.EventType;
import app.bridge.stats.SdkCore;

import com.config.RemoteConfig;

/** Starts the report side: once SdkCore has the remote config, RemoteConfig's listener is told it is ready. */
public final class ReportBridge {

    private static boolean started = false;

    private ReportBridge() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        SdkCore.getInstance().addStateListener(new SdkCore.EventCallback() {
            @Override
            public void onStatusChanged(EventStatus status, EventType type) {
                if (status == EventStatus.SUCCESS && type == EventType.CONFIG_LOADED) {
                    RemoteConfig.notifyListener();
                }
            }
        });
    }
}
