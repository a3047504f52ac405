/*
 * Builds one statistics event record. The constructor captures the level, event id and count, and
 * the wall-clock time. It adds fixed runner identifiers, the host package name and version code,
 * OS level, brand, model and wifi state. fillJson writes these into a JSON object grouped as
 * runner, mainapp and device, followed by the event fields. toString serialises that result.
 */
package app.stats;

import animation.NetworkUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    public int level;
    public String eventId;
    public String eventCount;

    public String sdkType;
    public String runnerId;
    public String runnerVersion;
    public String runnerVersionName;
    public String runnerUiVersion;
    public String channel;
    public String packageName;
    public String appVersion;
    public String appChannel;
    public long eventTime;
    public int androidVersion;
    public String oaid;
    public String brand;
    public String model;
    public int networkType;
    public boolean isWifi;

    public EventPayload(Context context, int level, String eventId, String eventCount, String oaid) {
        this.level = level;
        this.eventId = eventId;
        this.eventCount = eventCount;
        // Records creation time, not send time.
        eventTime = System.currentTimeMillis();
        sdkType = "sdk";
        runnerId = "HD_SDK";
        runnerVersion = "310";
        runnerVersionName = "3.10.20221108.release";
        runnerUiVersion = "310";
        channel = "HD_A1019";

        packageName = context.getPackageName();
        // Any failure while reading package info falls back to version "0" instead of aborting
        // construction.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersion = String.valueOf(packageInfo.versionCode);
        } catch (Throwable e) {
            appVersion = "0";
        }
        // Copies the runner channel, so both channel entries in the JSON carry the same value.
        appChannel = channel;
        androidVersion = Build.VERSION.SDK_INT;
        brand = Build.BRAND;
        model = Build.MODEL;
        isWifi = NetworkUtils.isWifi(context);
        this.oaid = oaid;
    }

    /**
     * Writes into the caller's object, replacing any existing keys of the same names.
     */
    public void fillJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("level", level);

        JSONObject runner = new JSONObject();
        runner.put("type", sdkType);
        runner.put("id", runnerId);
        runner.put("version", runnerVersion);
        runner.put("channel", channel);
        runner.put("version_name", runnerVersionName);
        runner.put("ui_version", runnerUiVersion);
        jsonObject.put("runner", runner);

        JSONObject mainApp = new JSONObject();
        mainApp.put("pkg", packageName);
        mainApp.put("version", appVersion);
        mainApp.put("channel", appChannel);
        jsonObject.put("mainapp", mainApp);

        JSONObject device = new JSONObject();
        device.put("andver", androidVersion);
        device.put("oaid", oaid);
        device.put("brand", brand);
        device.put("model", model);
        device.put("net", networkType);
        device.put("iswifi", isWifi);
        jsonObject.put("device", device);

        jsonObject.put("eid", eventId);
        jsonObject.put("ecnt", eventCount);
        jsonObject.put("etime", eventTime);
        // This payload always reports retry as 0.
        jsonObject.put("retry", 0);
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Any error is swallowed. The output then holds only the keys written before the
            // failure, possibly just "{}".
            fillJson(jsonObject);
        } catch (Throwable ignore) {
        }
        return jsonObject.toString();
    }

}
