/*
 * Wraps the Umeng game analytics SDK behind static helpers. init configures the SDK once and
 * records a start time. The logEvent family builds a map of common app values plus timing fields,
 * then sendEvent hands it to MobclickAgent after merging the common values again through
 * buildUmengParams. Events are dropped while SdkCore has no Context, and timing depends on init
 * having set startTime first. logPageEvent goes through the ServiceLocator event bridge instead of
 * Umeng.
 */
package app.analytics.bridge.umeng;

import app.bridge.stats.SdkCore;
import app.bridge.stats.StatsReporter;
import app.core.sdk.module.service.ServiceLocator;
import app.asset.loader.DebugLog;
import app.asset.loader.DeviceUtil2;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.crash.callback.CrashCallbackClient;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 集成UMENG的游戏统计
 */
public class UmengAnalytics {
    public static final String tag = StringDecryptor.decodeString(new byte[]{}, 4);
    /**
     * Milliseconds at the first init call; it stays 0 before that, so elapsed-time fields are then
     * measured from the epoch.
     */
    private static long startTime;
    /**
     * Set before any SDK work, so repeated calls return at once and a failure later in init is not
     * retried.
     */
    private static boolean initialized;
    private static String lastChannel = "";

    /**
     * 构建公共的属性Map
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> paramsMap) {
        // The base and common values are always put, while the two optional values are added only
        // when non-empty. Caller entries go in last and replace any default under the same key.
        HashMap<String, Object> baseParams = new HashMap<>();
        baseParams.put(StringDecoder.decode(new byte[]{}, 153), Utils.getBaseParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            baseParams.put(StringDecoder.decode(new byte[]{}, 123), Utils.getOptionalParam());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            baseParams.put(StringDecryptor.decodeString(new byte[]{}, 206), Utils.getExtraParam());
        }
        baseParams.put(StringDecryptor.decodeString(new byte[]{}, 70), Utils.getCommonParam());
        if (paramsMap != null) {
            Set<String> keys = paramsMap.keySet();
            for (String key : keys) {
                baseParams.put(key, paramsMap.get(key));
            }
        }
        return baseParams;

    }

    /**
     * 发送一个事件名的事件
     */
    public static void logEvent(String eventId) {
        if (StringDecoder.decode(new byte[]{}, 71).equals(eventId)) {
            lastChannel = Utils.getCurrentChannel();
        }
        HashMap<String, Object> paramsMap = buildEventParams(eventId, 0);
        sendEvent(eventId, paramsMap);
    }


    /**
     * 发送一个事件，并发送map参数
     */
    public static void logEventWithParams(String eventId, Map<String, Object> paramsMap) {
        // Defaults are built first and caller entries are put over them, so a caller key matching
        // a default wins.
        HashMap<String, Object> mapParams = buildEventParams(eventId, 0);
        if (paramsMap != null) {
            mapParams.putAll(paramsMap);
        }
        sendEvent(eventId, mapParams);
    }

    /**
     * 发送时间事件，单位秒
     */
    public static void logTimedEvent(String eventId, int seconds) {
        // Passing 0 does not send 0: buildEventParams treats it as a request to use the time since
        // StatsReporter's start.
        HashMap<String, Object> mapParams = buildEventParams(eventId, seconds);
        sendEvent(eventId, mapParams);
    }

    /**
     * data参数，seconds为0时按启动后经过的秒数计算
     */
    private static HashMap<String, Object> buildEventParams(String eventId, int seconds) {
        HashMap<String, Object> mapParams = buildBaseParams(null);
        // Elapsed milliseconds since init, cast to int; a negative value, for example after the
        // clock moves back, is clamped to 0.
        int offLineFlag = (int) (System.currentTimeMillis() - startTime);
        if (offLineFlag < 0) {
            offLineFlag = 0;
        }
        mapParams.put(StringDecryptor.decodeString(new byte[]{}, 165), offLineFlag);
        if (seconds == 0) {
            // The cast binds before the division, so the millisecond difference is narrowed to int
            // and then divided; for example, a 25,400 ms difference gives 25.
            seconds = (int) (System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000;
        }

        // Durations cap at 40. A value of 90 is stored as int 40 and string "40", plus a third
        // fixed entry. A value of 25 is stored as int 25 and string "25" under keys from separate
        // decode calls.
        if (seconds > 40) {
            mapParams.put(StringDecoder.decode(new byte[]{}, 27), 40);
            mapParams.put(StringDecryptor.decodeString(new byte[]{}, 161), 40 + "");
            mapParams.put(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 151));
        } else {
            mapParams.put(StringDecryptor.decodeString(new byte[]{}, 75), seconds);
            mapParams.put(StringDecryptor.decodeString(new byte[]{}, 204), seconds + "");
        }
        return mapParams;
    }


    public static void init(Context context) {
        if (initialized) return;
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        // Per the parameter notes below, the third UMConfigure argument is the channel and the
        // fifth the push secret. Utils.getChannel fills the channel slot, and the meta-data value
        // read into channel fills the secret slot.
        String umengAppKey = DeviceUtil2.getMetaData(context, StringDecryptor.decodeString(new byte[]{}, 47));
        String channel = DeviceUtil2.getMetaData(context, StringDecoder.decode(new byte[]{}, 40));
        String uuid = Utils.getChannel();
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 38) + uuid);
        /***
         * 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(context, umengAppKey, uuid, UMConfigure.DEVICE_TYPE_PHONE, channel);
        // SDK logging turns on only when the flag equals exactly 1; any other value leaves it off.
        int value=Utils.getLogFlag();
        boolean logEnable = false;
        if (value==1) {
            logEnable = true;
        }
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 125), StringDecryptor.decodeString(new byte[]{}, 116) + logEnable);
        UMConfigure.setLogEnabled(logEnable);
        UMConfigure.setProcessEvent(true);
        // In manual mode, page starts and ends are not collected automatically and must be
        // reported through explicit calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        registerCrashClient();
    }

    private static void registerCrashClient() {
        try {
            CrashCallbackClient crashCallbackClient = new CrashCallbackClient();
            // The crash service class and its registration method are looked up by name and
            // invoked statically with a CrashCallbackClient. Any failure, including a missing
            // class, is caught and only logged, so init still completes.
            Class serverClazz = Class.forName(StringDecryptor.decodeString(new byte[]{}, 246));
            Method defaultInst = serverClazz.getMethod(StringDecoder.decode(new byte[]{}, 169), ICrashClient.class);
            defaultInst.invoke(null, crashCallbackClient);
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 92), StringDecryptor.decodeString(new byte[]{}, 130));
        } catch (Throwable cr) {
            cr.printStackTrace();
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 60), StringDecryptor.decodeString(new byte[]{}, 99) + cr);
        }
    }

    /**
     * 只保留与解码后的正则匹配的字符，出错时返回原字符串
     */
    public static String filterAllowedChars(String charSequence) {
        try {
            // Each character is matched on its own against the whole pattern and kept only if it
            // matches, so input with no matching characters yields an empty string.
            Pattern pattern = Pattern.compile(StringDecryptor.decodeString(new byte[]{101, 104, 115, 50, 84, 65, 48, 103, 101, 107, 112, 110, 88, 103, 70, 100, 99, 67, 119, 67, 88, 110, 85, 111, 65, 103, 61, 61, 10}, 33));
            StringBuilder builder = new StringBuilder();
            char[] tempCharSequence = charSequence.toCharArray();
            for (char value : tempCharSequence) {
                Matcher matcher = pattern.matcher(String.valueOf(value));
                if (matcher.matches()) {
                    builder.append(value);
                }
            }
            return builder.toString();
        } catch (Throwable er) {
            er.printStackTrace();
            Log.d(StringDecoder.decode(new byte[]{}, 136), StringDecryptor.decodeString(new byte[]{}, 161) + er);
            return charSequence;

        }
    }

    public static void sendEvent(String eventId, Map<String, Object> paramsMap) {
        Log.i(StringDecryptor.decodeString(new byte[]{}, 17), StringDecryptor.decodeString(new byte[]{}, 93) + eventId + StringDecryptor.decodeString(new byte[]{}, 160) + paramsMap);
        // Without an SdkCore Context the event is dropped with no error, having only been logged
        // above.
        Context context = SdkCore.getInstance().getContext();
        if (context != null) {
            if (paramsMap != null) {
                // A non-null map is merged with the common values before sending, with caller keys
                // put last; a null map sends the bare event id.
                MobclickAgent.onEventObject(context, eventId, buildUmengParams(paramsMap));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    public static HashMap<String, Object> buildUmengParams(Map<String, Object> paramsMap) {
        HashMap<String, Object> baseParams = new HashMap<>();
        baseParams.put(StringDecoder.decode(new byte[]{}, 48), Utils.getBaseParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            baseParams.put(StringDecryptor.decodeString(new byte[]{}, 18), Utils.getOptionalParam());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            baseParams.put(StringDecryptor.decodeString(new byte[]{}, 33), Utils.getExtraParam());
        }
        baseParams.put(StringDecryptor.decodeString(new byte[]{}, 53), Utils.getCommonParam());
        if (paramsMap != null) {
            Set<String> keys = paramsMap.keySet();
            for (String key : keys) {
                baseParams.put(key, paramsMap.get(key));
            }
        }
        return baseParams;
    }

    public static void logPageEvent(String pageActivityName) {
        Log.d(StringDecryptor.decodeString(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 58) + pageActivityName);
        // Page events go to the EventBridge held by ServiceLocator rather than to Umeng; if none
        // is set, only the log line above is written.
        if (ServiceLocator.eventBridge != null) {
            HashMap<String, Object> paramObject = new HashMap<>();
            paramObject.put(StringDecoder.decode(new byte[]{}, 109), pageActivityName);
            paramObject.put(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 123));
            ServiceLocator.eventBridge.sendEvent(StringDecryptor.decodeString(new byte[]{}, 141), paramObject);
        }

    }
}
