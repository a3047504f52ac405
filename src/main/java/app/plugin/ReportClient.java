/*
 * Reporting client contract: per-app config read as a JSONObject, event and error logging, url
 * blocking checks and count queries, state checks, report sending through a ReportCallback, a
 * readiness check, and flushing.
 */
package app.plugin;

import org.json.JSONObject;

import app.listener.ReportCallback;

public interface ReportClient {
    JSONObject readConfig(String appId, boolean isAllowingAdd);
    void flush();
    void logError(int errorCode, String errMsg);
    boolean isBlocked(String url);
    void logEvent(int logType, String eventName, String eventContent);
    boolean checkState(boolean isAllowingAdd, String urlKey, String packageName);
    void sendReport(ReportCallback callback, int code, String oId, String aId);
    int queryCount(String url, String callback);
    boolean isReady();
}
