/*
 * Connects the host's analytics provider to the SolarEngine SDK, driven by callbacks that init
 * registers on EventCenter. A value callback starts SDK setup (preInit, then initSdk) with an app
 * key read from manifest metadata. A key-value callback routes event names into handleEvent.
 * handleEvent queues an event in pendingEvents until initialization reports state 0, or tracks it
 * at once, and also passes it to reportOnce. Attribution results go to handleAttribution, which
 * stores numeric ids and reports status. The shared static CloseCallback is notified on several of
 * these paths, and static helpers forward to private instance methods.
 */
package com.torlelia;

import app.analytics2.AnalyticsProvider;
import app.analytics2.EventCenter;
import app.asset.loader.DeviceUtil2;
import app.asset.loader.Logger;
import app.asset.loader.MmkvStore;
import app.asset.loader.StringConstants;
import app.bridge.stats.SdkCore;
import app.cache.store.ValueCallback2;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.core.sdk.module.service.callback.CloseCallback;
import app.core.sdk.module.service.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TorleLiaAgent extends AnalyticsProvider {
    /**
     * Static, so every instance shares it. onFinish can be fired from the stored-flag branch in
     * initSdk, from attribution failure with no cached attribution, or after handleAttribution.
     */
    private static CloseCallback callback;
    public static final String TAG = null;
    /**
     * Becomes true only when initialization completes with state 0. Until then handleEvent queues
     * events instead of tracking them.
     */
    public boolean initialized = false;
    /**
     * Holds event names, in arrival order, while initialized is false. It is flushed and cleared
     * only on successful initialization, so a nonzero init state leaves it filled.
     */
    private List<String> pendingEvents = new ArrayList<>();

    @Override
    public boolean init(Context context) {
        Logger.debugTraced(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 234));
        Utils.TBEmPNcHtjqctJiG(StringDecryptor.decodeString(new byte[]{}, 17), StringDecryptor.decodeString(new byte[]{}, 102));
        (EventCenter.obtain()).registerValueCallback(new ValueCallback2() {
            @Override
            public void onValue(String str) {
                Logger.debugTraced(StringDecoder.decode(new byte[]{}, 98), StringDecryptor.decodeString(new byte[]{}, 160) + str);
                if (TextUtils.isEmpty(str) || TextUtils.equals(StringDecryptor.decodeString(new byte[]{}, 251), str)) {
                    //直接初始化app
                    String appKey = DeviceUtil2.getMetaData(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 16));
                    // preInit must run before startInit, which calls initialize on the same
                    // manager.
                    SolarEngineManager.getInstance().preInit(context, appKey);
                    Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 219) + appKey);
                    startInit(TorleLiaAgent.this, context, appKey);
                }
            }
        });
        app.analytics2.EventCenter evcent = app.analytics2.EventCenter.obtain();
        // Second route, for events: only one specific key forwards its value to handleEvent, and
        // every other key is just logged.
        app.cache.store.KeyValueCallback callback = new app.cache.store.KeyValueCallback() {
            @Override
            public void onCallBack(String key, String value) {
                Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 97), StringDecryptor.decodeString(new byte[]{}, 64) + key + StringDecryptor.decodeString(new byte[]{}, 202) + value);
                // equals is called on key, so this expects a non-null key.
                if (key.equals(StringDecryptor.decodeString(new byte[]{}, 220))) {
                    TorleLiaAgent.dispatchEvent(TorleLiaAgent.this, value);
                }
            }
        };
        evcent.registerCallback(StringDecoder.decode(new byte[]{}, 62), callback);
        return true;
    }


    /**
     * Sets the channel and builds the config. It attaches an attribution listener unless a stored
     * flag is set, then calls initialize. The listener must be set on seConfig before initialize
     * receives it.
     */
    private void initSdk(Context context, String appKey) {
        String channel = Utils.FsHlIbsgzRrs();
        SolarEngineManager.getInstance().setChannel(channel);
        Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 207) + channel);

        // Debug mode is on only when the returned value is exactly 1.
        boolean debug = Utils.PADGRwvP() == 1;
        Logger.debugTraced(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 208) + debug);

        SolarEngineConfig seConfig = new SolarEngineConfig.Builder()
                .logEnabled()
                .enable2GReporting(true)
                .isDebugModel(debug) // 调试模式
                .build();

        // When the stored boolean is already true, no listener is attached and the close callback
        // fires right away instead of after attribution.
        if (!MmkvStore.getBoolean(StringDecryptor.decodeString(new byte[]{}, 123), false)){
            //设置归因监听
            seConfig.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionFail(int code) {
                    Logger.debugTraced(StringDecoder.decode(new byte[]{}, 221), StringDecryptor.decodeString(new byte[]{}, 123) + code);
                    // On failure it falls back to the SDK's cached attribution. If one exists it
                    // is handled like a success; otherwise only the close callback is notified.
                    JSONObject attribution = SolarEngineManager.getInstance().getAttribution();
                    Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 129) + attribution);
                    if (attribution != null) {
                        applyAttribution(TorleLiaAgent.this, attribution);
                        return;
                    }else
                        if (getCallback() != null){
                            getCallback().onFinish();
                        }

                }

                @Override
                public void onAttributionSuccess(JSONObject jo) {
                    Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 72) + jo);
                    applyAttribution(TorleLiaAgent.this, jo);
                }
            });
        }else {
            if (callback != null)
                callback.onFinish();
        }
        SolarEngineManager.getInstance().initialize(context, appKey, seConfig, new OnInitializationCallback() {
            @Override
            public void onInitializationCompleted(int state) {
                // State 0 is the only outcome treated as success. Any other state is logged, and
                // initialized stays false.
                if (state == 0) {
                    // Goes through reportOnce, so the fixed event is reported at most once across
                    // runs, subject to the same skip list.
                    markReported(TorleLiaAgent.this, StringDecoder.decode(new byte[]{}, 252));
                    initialized = true;
                    String did = SolarEngineManager.getInstance().getDistinctId();
                    Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 211) + state + StringDecryptor.decodeString(new byte[]{}, 217) + did);
                    // Replays queued events through trackEvent2 in the order they were added, now
                    // that the SDK is ready.
                    if (getPendingEvents(TorleLiaAgent.this) != null && getPendingEvents(TorleLiaAgent.this).size() > 0) {
                        for (String pendingEvent : (List<String>) getPendingEvents(TorleLiaAgent.this)) {
                            sendTrackEvent(TorleLiaAgent.this, pendingEvent);
                        }
                        // Cleared after the loop so the same events are not replayed. Later events
                        // go straight to trackEvent2 because initialized is now true.
                        getPendingEvents(TorleLiaAgent.this).clear();
                    }
                } else {
                    Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 239), StringDecryptor.decodeString(new byte[]{}, 5) + state);
                }
            }
        });
    }

    /**
     * Maps one name (case-insensitive) to a register event and another to a purchase event. Every
     * other name becomes a custom event. Catching Throwable keeps a failing SDK call from breaking
     * the flush loop or handleEvent.
     */
    private void trackEvent2(String event) {
        try {
            Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 97), StringDecryptor.decodeString(new byte[]{}, 100) + event);

            if (event.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 190))) {
                SERegisterEventModel eventModel = new SERegisterEventModel(StringDecryptor.decodeString(new byte[]{}, 134), StringDecryptor.decodeString(new byte[]{}, 49), null);
                SolarEngineManager.getInstance().trackAppRegister(eventModel);
            } else if (event.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 59))) {
                // Reports fixed values: amount 1.0 and both counts 1, with most string fields
                // empty.
                SEPurchaseEventModel eventModel = new SEPurchaseEventModel("", 1.0, StringDecoder.decode(new byte[]{}, 124), "", "", "", 1, 1, "", null);
                SolarEngineManager.getInstance().trackPurchase(eventModel);
            } else {
                // 自定义事件
                SECustomEventModel eventModel = new SECustomEventModel(event, null, null);
                SolarEngineManager.getInstance().track(eventModel);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads five fields from the attribution JSON. It stores the ids that pass isNumeric, writes a
     * marker, reports status and package through SdkCore, then notifies the close callback and
     * sets a stored flag.
     */
    private void handleAttribution(JSONObject jo) {
        String gidStr = StringDecoder.decode(new byte[]{}, 207);
        try {
            Logger.debugTraced(gidStr, StringDecoder.decode(new byte[]{}, 200) + jo.toString());
            if (jo == null) return;
            // optString returns an empty string for missing keys, so absent fields become ""
            // rather than null.
            String pName = jo.optString(StringDecoder.decode(new byte[]{}, 102));
            String dId = jo.optString(StringDecoder.decode(new byte[]{}, 175));
            String uId = jo.optString(StringDecryptor.decodeString(new byte[]{}, 95));
            String sId = jo.optString(StringDecoder.decode(new byte[]{}, 130));
            String af_status = jo.optString(StringDecryptor.decodeString(new byte[]{}, 202));

            // One particular status string is replaced by another before it is reported.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 241), af_status)) {
                af_status = StringDecoder.decode(new byte[]{}, 160);
            }

            // Each id is stored only if isNumeric accepts it, so empty or non-matching ids leave
            // any earlier stored value unchanged.
            if (isNumeric(dId)) {
                MmkvStore.putString(StringConstants.valueSeven, dId);
            }
            if (isNumeric(sId)) {
                MmkvStore.putString(StringConstants.valueFive, sId);
            }
            if (isNumeric(uId)) {
                MmkvStore.putString(StringConstants.valueSix, uId);
            }
            // Written before the report, so the marker is set even if reportAttribution then
            // throws.
            MmkvStore.putInt(StringDecryptor.decodeString(new byte[]{}, 169), 1);
            Logger.debugTraced(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 162));
            SdkCore.getInstance().reportAttribution(af_status, pName, 0);

            if (callback != null) {
                callback.onFinish();
                Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 119), StringDecryptor.decodeString(new byte[]{}, 197));
            }
            // Set last, after the callback, so an exception earlier in the block skips it.
            MmkvStore.putBoolean(StringDecryptor.decodeString(new byte[]{}, 23), true);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger.debug(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 44) + throwable);
        }

    }


    /**
     * Null or empty input gives false. If the input starts with a given prefix, exactly one
     * leading character is dropped and the rest is matched against one pattern. Otherwise the
     * whole string is matched against another pattern.
     */
    private boolean isNumeric(String param) {
        boolean ret = false;
        if (!TextUtils.isEmpty(param)) {
            if (param.startsWith(StringDecryptor.decodeString(new byte[]{}, 105))) {
                String valInteger = param.substring(1, param.length());
                ret = valInteger.matches(StringDecoder.decode(new byte[]{}, 107));
            } else {
                ret = param.matches(StringDecryptor.decodeString(new byte[]{}, 79));
            }
        }

        return ret;
    }


    /**
     * This and the following overrides are empty, so payments and events passed through them reach
     * neither SolarEngine nor reportOnce.
     */
    @Override
    public void pay(double total_amount, String currency_code, int product_id, double quantity, int product_count) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void event(Context context, String key) {

    }

    @Override
    public void event(Context context, String key, HashMap<String, String> properties) {

    }

    @Override
    public void event(Context context, String key, String value) {

    }

    @Override
    public void pay(double op1_usd, double op2_quantity, int op3_product_count) {

    }

    /**
     * Skips four listed event names outright. Every other event is reported through eventBridge at
     * most once, tracked by a stored boolean under a prefix plus the event name.
     */
    private void reportOnce(String event) {

        if (StringDecryptor.decodeString(new byte[]{}, 157).equals(event)
                || StringDecryptor.decodeString(new byte[]{}, 106).equals(event) ||
                  StringDecryptor.decodeString(new byte[]{}, 38).equals(event)  ||
                StringDecoder.decode(new byte[]{}, 141).equals(event)){
            Logger.debugTraced(StringDecoder.decode(new byte[]{}, 179),StringDecryptor.decodeString(new byte[]{}, 52));
            return;
        }

        String key = StringDecoder.decode(new byte[]{}, 220) + event;
        if (MmkvStore.getBoolean(key, false)) {
            Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 8), event + StringDecoder.decode(new byte[]{}, 193));
            return;
        }

        // The stored flag is written only after a report. While eventBridge is null nothing is
        // stored, so a later call for the same event tries again.
        if (ServiceLocator.eventBridge != null) {
            // The payload carries the event name plus four values from Utils. All are sent under a
            // single fixed event name, and the real event travels inside the map.
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecryptor.decodeString(new byte[]{}, 41), event);
            String pName = Utils.WlRojHy();
            map.put(StringDecoder.decode(new byte[]{}, 18), pName);
            String hash = Utils.IlWBlTpyvHU();
            map.put(StringDecryptor.decodeString(new byte[]{}, 21), hash);
            String pageCode = Utils.uzPGNFeYOyEnRXJVfT();
            map.put(StringDecryptor.decodeString(new byte[]{}, 144), pageCode);
            String pageName = Utils.xinYWnHWSXRMmikzxVWH();
            map.put(StringDecoder.decode(new byte[]{}, 17), pageName);
            ServiceLocator.eventBridge.reportEvent(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 15), map);
            MmkvStore.putBoolean(key, true);
        }
    }

    /**
     * One event name (case-insensitive) is first checked against a stored int. If that int is
     * nonzero the event is dropped entirely, including its reportOnce. Otherwise the event is
     * renamed and 1 is stored under a key.
     */
    private void handleEvent(String eventName) {
        //共用一个事件

        if (eventName.equalsIgnoreCase(StringDecryptor.decodeString(new byte[]{}, 136))) {
            if (MmkvStore.getInt(StringDecryptor.decodeString(new byte[]{}, 236), 0) != 0) {
                Logger.debugTraced(StringDecoder.decode(new byte[]{}, 49), StringDecryptor.decodeString(new byte[]{}, 207));
                return;
            }

            eventName = StringDecoder.decode(new byte[]{}, 51);
            MmkvStore.putInt(StringDecryptor.decodeString(new byte[]{}, 177), 1);
        }


        // The queue-or-track choice rests only on initialized. A null list would drop the event
        // silently.
        if (!initialized) {
            // queued until the SDK has finished initializing
            if (pendingEvents != null) {
                pendingEvents.add(eventName);
            }
        } else {
            trackEvent2(eventName);
        }

        // Runs whether the event was queued or tracked, so the once-only report does not wait for
        // SDK initialization.
        reportOnce(eventName);
    }

    public static void setCallback(CloseCallback cal) {
        callback = cal;
    }

    /**
     * These static helpers take the agent explicitly. The anonymous callbacks use them to reach
     * private instance methods.
     */
    public static void dispatchEvent(TorleLiaAgent agent, String event) {
        agent.handleEvent(event);
    }

    public static CloseCallback getCallback() {
        return callback;
    }

    public static void applyAttribution(TorleLiaAgent agent, JSONObject jo) {
        agent.handleAttribution(jo);
    }

    public static void startInit(TorleLiaAgent agent, Context context, String appKey) {
        agent.initSdk(context, appKey);
    }

    /**
     * Returns the live list, not a copy, so the clear after the flush empties the agent's own
     * queue.
     */
    public static List getPendingEvents(TorleLiaAgent agent) {
        return agent.pendingEvents;
    }

    public static void markReported(TorleLiaAgent agent, String event) {
        agent.reportOnce(event);
    }

    public static void sendTrackEvent(TorleLiaAgent agent, String event) {
        agent.trackEvent2(event);
    }
}
