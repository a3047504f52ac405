/*
 * Sends ad-related analytics events by two routes. uploadParams and reportAdDetails first call
 * checkEnabled, which reads a JSON flag from remote config, and return without reporting unless
 * that flag is 1. reportRates does not call that check. uploadParams and reportRates pass a map to
 * ServiceLocator.eventBridge on a new thread. reportAdDetails builds its map from an AdModel one
 * second later through MainHandler and sends it via EventReporter. The static reportCount is
 * shared state that reportAdDetails attaches when nonzero and then resets.
 */
package app.stats.report;

import app.asset.loader.EventReporter;
import app.asset.loader.Logger;
import app.asset.loader.MainHandler;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.core.sdk.module.service.ServiceLocator;
import app.plugin.EventBridge;

import android.text.TextUtils;

import com.adapter.ads.MediationRates;
import com.config.RemoteConfig;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter  {

    public static HashMap<String, String> extraParams = new HashMap<>();
    public static int reportCount = 0;

    /**
     * The map is not copied, and the background thread reads it after this method returns, so a
     * caller that keeps changing it can change what is reported. If eventBridge is null when the
     * thread runs, the event is dropped, but the log line below is still written.
     */
    public static void uploadParams(final HashMap hashMap) {
        if (!checkEnabled()) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                EventBridge eventBridge = ServiceLocator.eventBridge;
                if (eventBridge != null) {
                    eventBridge.reportEvent(SdkCore.getInstance().getApplication(), StringDecryptor.decodeString(new byte[]{}, 192), hashMap);

                }
            }
        }).start();
        Logger.log(StringDecryptor.decodeString(new byte[]{}, 235), StringDecryptor.decodeString(new byte[]{}, 248) + hashMap.toString());

    }

    /**
     * There is no checkEnabled gate here, so this report goes out whenever eventBridge is set.
     * Each flag maps to one of two decoded values.
     */
    public static void reportRates(final boolean firstFlag, final boolean secondFlag) {
        new Thread(new Runnable() {
            public void run() {
                if (ServiceLocator.eventBridge != null) {
                    // decode is static; it is called through a null reference
                    StringDecoder stringDecoder = null;
                    HashMap hashMap = new HashMap();
                    hashMap.put(stringDecoder.decode(new byte[]{}, 229), firstFlag ? stringDecoder.decode(new byte[]{}, 160) : StringDecryptor.decodeString(new byte[]{}, 156));
                    hashMap.put(stringDecoder.decode(new byte[]{}, 98), secondFlag ? StringDecryptor.decodeString(new byte[]{}, 74) : stringDecoder.decode(new byte[]{}, 27));
                    // The mediation rates are read on the worker thread, so they reflect their
                    // values when the thread runs, not when reportRates was called.
                    hashMap.put(StringDecryptor.decodeString(new byte[]{}, 27), "" + MediationRates.x5_rate);
                    hashMap.put(stringDecoder.decode(new byte[]{}, 151), "" + MediationRates.x6_rate);
                    ServiceLocator.eventBridge.reportEvent(SdkCore.getInstance().getApplication(), StringDecryptor.decodeString(new byte[]{}, 58), hashMap);

                }
            }
        }).start();
        Logger.log(StringDecoder.decode(new byte[]{}, 51), StringDecryptor.decodeString(new byte[]{}, 161) + firstFlag + StringDecoder.decode(new byte[]{}, 35) + secondFlag);
    }


    /**
     * The model is read one second after this call, so the report reflects its state at that time
     * rather than at call time.
     */
    public static void reportAdDetails(final AdModel model) {
        if (!checkEnabled()) {
            return;
        }
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                try {
                    HashMap hashMap = new HashMap();
                    hashMap.put(StringDecoder.decode(new byte[]{}, 17), model.getAdId());
                    hashMap.put(StringDecryptor.decodeString(new byte[]{}, 176), "" + model.getStyleType());
                    hashMap.put(StringDecoder.decode(new byte[]{}, 169), "" + model.getMaterialType());
                    hashMap.put(StringDecryptor.decodeString(new byte[]{}, 4), model.isVideo() ? StringDecryptor.decodeString(new byte[]{}, 155) : StringDecryptor.decodeString(new byte[]{}, 122));
                    // This inner try keeps a malformed action JSON or a failing getter from
                    // discarding the id, style, material type and video entries already in the
                    // map. Any later keys are simply left out.
                    try {
                        if (model.getActionInfo() != null) {
                            AdActionInfo actionInfo = model.getActionInfo();
                            JSONObject jsonObject = new JSONObject(actionInfo.getJson());
                            hashMap.put(StringDecoder.decode(new byte[]{}, 10), jsonObject.optString(StringDecryptor.decodeString(new byte[]{}, 4)));
                        }
                        if (model.getMaterial() != null) {
                            hashMap.put(StringDecoder.decode(new byte[]{}, 163), model.getMaterial().getTitle());

                        }
                        if (model.getTagLabels() != null) {
                            hashMap.put(StringDecoder.decode(new byte[]{}, 251), model.getTagLabels().toString());
                        }
                    } catch (Exception e) {
                    }
                    // A count of zero omits this key entirely instead of reporting "0".
                    if (reportCount != 0) {
                        hashMap.put(StringDecoder.decode(new byte[]{}, 173), "" + reportCount);

                    }
                    EventReporter.reportEvent(SdkCore.getInstance().getContext(), StringDecryptor.decodeString(new byte[]{}, 157), hashMap);
                    // The count is cleared only after reportEvent returns. If building or sending
                    // throws, the outer catch logs the failure and the count carries over to the
                    // next report.
                    reportCount = 0;
                } catch (Exception e) {
                    Logger.log(StringDecryptor.decodeString(new byte[]{}, 223), StringDecryptor.decodeString(new byte[]{}, 245));

                }
            }
        }, 1000);
    }

    // Reporting is enabled only when the remote config holds the flag with value 1.
    private static boolean checkEnabled() {
        String query = RemoteConfig.queryNative(StringDecoder.decode(new byte[]{}, 210));
        boolean enabled = false;
        // A null or empty config takes the else branch and yields false. A JSON parse error is
        // caught and also falls through to return false.
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject jsonObject = new JSONObject(query);
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 97))) {
                    // getInt throws JSONException when the value is missing or not numeric, which
                    // lands in the catch and gives false. For example, a value of 2 is logged and
                    // returns false, while exactly 1 returns true.
                    int i = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 42));
                    Logger.log(StringDecoder.decode(new byte[]{}, 63), StringDecryptor.decodeString(new byte[]{}, 189) + i);
                    if (i == 1) {
                        enabled = true;
                    }
                    return enabled;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 28));

        }
        return false;
    }
}
