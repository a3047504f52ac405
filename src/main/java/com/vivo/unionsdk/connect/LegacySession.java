package com.vivo.unionsdk.connect;

import android.content.Context;

/**
 * Session used when the vivo service is missing or too old for the command channel: there is nothing to bind,
 * so it reports failure (3) and SessionHandler hands over to the in-process plug-in (PluginLauncher).
 */
public class LegacySession extends BaseSession {

    public LegacySession(Context context, String appId, int orientation, ConnectListener listener) {
        super(context, appId, orientation, listener);
    }

    @Override
    public void initConnection() {
        if (listener != null) {
            listener.onResult(3);
        }
    }
}
