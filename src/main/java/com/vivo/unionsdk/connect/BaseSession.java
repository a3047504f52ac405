package com.vivo.unionsdk.connect;

import android.content.Context;

/** A connection of this SDK to the vivo service; reports the outcome (0 = connected) to its listener. */
public abstract class BaseSession {

    public interface ConnectListener {
        void onResult(int result);
    }

    protected final Context context;
    protected final String appId;
    protected int orientation;
    protected final ConnectListener listener;

    protected BaseSession(Context context, String appId, int orientation, ConnectListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.orientation = orientation;
        this.listener = listener;
    }

    public void start() {
        initConnection();
    }

    public abstract void initConnection();

    public void disconnect() {
    }
}
