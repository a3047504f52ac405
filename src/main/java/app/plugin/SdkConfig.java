/*
 * SDK configuration contract: init with a Context, debug flag, timeout, a typed callback, key
 * translation, ad requests by channel and placement id, a level query, and clear.
 */
package app.plugin;

import android.content.Context;

import app.callback.TypedCallback;
import app.listener.AdRequestListener;

public interface SdkConfig {
    void setCallback(TypedCallback<?> callback);
    void setDebugMode(boolean isAllowingAdd);
    void init(Context context);
    String translate(String configKey);
    void requestAd(String channelName, String adPlacePosId, AdRequestListener listener);
    int getLevel();
    void clear();
    void setTimeout(int timeout);
}
