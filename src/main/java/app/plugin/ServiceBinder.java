/*
 * Offers a setter for an app id and a fetch taking a ScopeMarker.
 */
package app.plugin;

import app.core.sdk.module.service.callback.ScopeMarker;

public interface ServiceBinder {
    void setAppId(String appId);
    void fetch(ScopeMarker scopeMarker);
}
