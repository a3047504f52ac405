package app.ads.controller;

import app.ads.controller.config.ConfigResponse.ItemInfo;
import app.ads.controller.config.ConfigResponse.ModuleInfo;
import app.ads.controller.config.ConfigResponse.SizeInfo;

import ad.control.NativeAdProxy;

import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.asset.loader.MmkvStore;

import app.bridge.stats.EventStatus;
import app.bridge.stats.EventType;
import app.bridge.stats.SdkCore;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import app.ads.sdk.asset.callback.listener.AutoCloseListener;

import android.app.Activity;

import com.talmetec.agent.EventAgent;
import com.config.RemoteConfig;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * 广告展示控制器
 * 负责控制广告的展示策略，包括配额管理、概率计算、自动关闭等
 */
public class PromoController {

    public static boolean enabled = true;

    public static HashMap<Integer, AutoCloseListener> listeners = new HashMap<>();

    public static AutoCloseListener pendingListener;

    // 预先触发字符串解码
    static {
        StringDecoder.decode(new byte[]{}, 121);
        StringDecryptor.decode(new byte[]{}, 154);
        StringDecoder.decode(new byte[]{}, 108);
        StringDecoder.decode(new byte[]{}, 172);
        StringDecryptor.decode(new byte[]{}, 30);
    }

    /**
     * 判断是否还有每日剩余配额
     *
     * @return true 表示今天还可以展示广告
     */
    public static boolean hasDailyQuota() {
        String TAG = AdController.TAG;

        if (AdController.adConfig == null) {
            DebugLog.debugTraced(TAG, StringDecryptor.decode(new byte[]{}, 146));
            return false;
        }

        DebugLog.debugTraced(TAG, StringDecoder.decode(new byte[]{}, 244) + MmkvStore.getInt(StringDecryptor.decode(new byte[]{}, 217), 0) + StringDecryptor.decode(new byte[]{}, 3) + AdController.adConfig.getCode());
        return MmkvStore.getInt(StringDecryptor.decode(new byte[]{}, 123), 0) < AdController.adConfig.getCode();
    }

    /**
     * 获取场景配置值
     *
     * @param sceneKey 场景键
     * @param itemKey 项目键
     * @param configKey 配置键
     * @return 配置值，未找到时为 0
     */
    public static int getSceneValue(String sceneKey, String itemKey, String configKey) {
        if (AdController.adConfig == null) {
            return 0;
        }

        SizeInfo targetInner = null;
        if (AdController.adConfig.getSecondary() != null && StringDecoder.decode(new byte[]{}, 202).equals(sceneKey)) {
            targetInner = AdController.adConfig.getSecondary();
        } else if (AdController.adConfig.getPrimary() != null && StringDecoder.decode(new byte[]{}, 127).equals(sceneKey)) {
            targetInner = AdController.adConfig.getPrimary();
        }

        if (targetInner == null) {
            return 0;
        }

        return configKey.equals(StringDecryptor.decode(new byte[]{}, 147)) ? targetInner.depth : targetInner.scale;
    }

    /**
     * 获取模块配置值
     *
     * @param target 目标类型
     * @param fallbackKey 模块未配置时使用的项目键
     * @param configKey 配置键
     * @return 配置值
     */
    public static int getWeight(String target, String fallbackKey, String configKey) {
        if (AdController.adConfig == null) {
            return 0;
        }

        if (AdController.adConfig.moduleMap.size() > 0 && AdController.adConfig.moduleMap.containsKey(target)) {
            ModuleInfo widthObj = AdController.adConfig.moduleMap.get(target);
            return configKey.equals(StringDecryptor.decode(new byte[]{}, 157)) ? widthObj.weight : widthObj.startPage;
        } else {
            return getRangeValue(fallbackKey, configKey);
        }
    }

    /**
     * 获取项目配置值
     *
     * @param target 目标类型
     * @param configKey 配置键
     * @return 配置值，未找到时为 0
     */
    public static int getRangeValue(String target, String configKey) {
        if (AdController.adConfig == null || AdController.adConfig.getItems() == null) {
            return 0;
        }

        if (AdController.adConfig.getItems().itemMap.size() > 0 && AdController.adConfig.getItems().itemMap.containsKey(target)) {
            ItemInfo resultObj = AdController.adConfig.getItems().itemMap.get(target);
            return configKey.equals(StringDecryptor.decode(new byte[]{}, 59)) ? resultObj.padding : resultObj.margin;
        } else {
            return 0;
        }
    }

    /**
     * 初始化
     * 从远程配置读取总开关，并监听 SDK 配置更新
     *
     * @return 当前是否启用
     */
    public static boolean initialize() {
        enabled = RemoteConfig.queryNative(StringDecryptor.decode(new byte[]{}, 22)).equals(StringDecoder.decode(new byte[]{}, 92));
        SdkCore.getInstance().addStateListener(new SdkCore.EventCallback() {
            /**
             * 配置状态变更回调
             */
            @Override
            public void onStatusChanged(EventStatus helper, EventType eventType) {
                if (helper == EventStatus.SUCCESS && eventType == EventType.CONFIG_LOADED) {
                    enabled = RemoteConfig.queryNative(StringDecoder.decode(new byte[]{}, 158)).equals(StringDecoder.decode(new byte[]{}, 44));
                    DebugLog.debugTraced(AdController.TAG, enabled ? StringDecoder.decode(new byte[]{}, 23) : StringDecryptor.decode(new byte[]{}, 175));
                }
            }
        });
        DebugLog.debugTraced(AdController.TAG, enabled ? StringDecoder.decode(new byte[]{}, 51) : StringDecoder.decode(new byte[]{}, 249));
        return enabled;
    }

    /**
     * 判断是否满足广告展示条件
     * 需要同时满足：总开关开启、总配额有余、每日配额有余；不跳过概率判断时还需随机概率命中
     *
     * @param useWeight true 时不做概率判断，false 时还需按概率命中
     * @param targetModule 目标模块名称
     * @param targetItem 目标项目名称
     * @return true 表示可以展示广告
     */
    public static boolean shouldShow(boolean useWeight, String targetModule, String targetItem) {
        if (useWeight) {
            return enabled && hasTotalQuota() && hasDailyQuota();
        } else {
            int randomValue = new Random().nextInt(100);
            int thresholdValue = getLimit(targetModule, targetItem);
            DebugLog.debugTraced(AdController.TAG, StringDecoder.decode(new byte[]{}, 170) + thresholdValue + StringDecryptor.decode(new byte[]{}, 239) + randomValue);
            return enabled && hasTotalQuota() && hasDailyQuota() && randomValue < thresholdValue;
        }
    }

    /**
     * 安排广告关闭任务，在随机的时间后自动关闭广告
     *
     * @param activityRef 关联的 Activity 弱引用
     * @param adId 广告 ID
     * @param triggerType 触发类型
     * @param trigger 触发场景
     */
    public static void scheduleClose(final WeakReference<Activity> activityRef, final int adId, final String triggerType, String trigger) {
        String TAG = AdController.TAG;
        incrementCounters();

        Random random = new Random();
        int range;
        int randomSeconds;

        if (isSpecialScene(triggerType)) {
            range = getSceneValue(triggerType, trigger, StringDecoder.decode(new byte[]{}, 6));
            int highTime = getSceneValue(triggerType, trigger, StringDecoder.decode(new byte[]{}, 5));
            range -= highTime;

            if (range <= 0) {
                range = 1;
            }
            randomSeconds = getSceneValue(triggerType, trigger, StringDecoder.decode(new byte[]{}, 135));
        } else {
            int highTime = getWeight(triggerType, trigger, StringDecoder.decode(new byte[]{}, 112));
            int lowTime = getWeight(triggerType, trigger, StringDecoder.decode(new byte[]{}, 240));
            range = highTime - lowTime;

            if (range <= 0) {
                range = 1;
            }
            randomSeconds = getWeight(triggerType, trigger, StringDecoder.decode(new byte[]{}, 232));
        }

        int autoCloseSeconds = randomSeconds + random.nextInt(range);
        DebugLog.debugTraced(TAG, StringDecoder.decode(new byte[]{}, 67) + autoCloseSeconds);

        MainHandler.postDelayed(new Runnable() {
            /**
             * 广告关闭任务执行
             */
            @Override
            public void run() {
                DebugLog.debugTraced(AdController.TAG, StringDecoder.decode(new byte[]{}, 143) + adId);
                if (activityRef == null || activityRef.get() == null) {
                    NativeAdProxy.getInstance().closeNativeAdById(adId);
                } else {
                    if (triggerType.equals(StringDecryptor.decode(new byte[]{}, 22))) {
                        SdkCore.getInstance().getCurrentActivity().moveTaskToBack(true);
                    }
                    activityRef.get().finish();
                }

                if (pendingListener != null) {
                    pendingListener.onClosed(adId);
                    pendingListener = null;
                }

                if (listeners != null && listeners.size() > 0) {
                    DebugLog.debugTraced(AdController.TAG, StringDecoder.decode(new byte[]{}, 80) + adId);
                    AutoCloseListener listener = listeners.get(adId);
                    if (listener != null) {
                        listener.onClosed(adId);
                    }
                }

                NativeAdProxy.getInstance().closeNativeAdById(adId);
            }
        }, 1000 * autoCloseSeconds);
    }

    /**
     * 重置每日计数，如果检测到新的一天
     */
    public static void resetDailyCountIfNewDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 83));
        String today = dateFormat.format(new Date());

        if (!today.equals(MmkvStore.getString(StringDecoder.decode(new byte[]{}, 74), ""))) {
            DebugLog.logDebug(AdController.TAG, AdController.TAG + StringDecoder.decode(new byte[]{}, 10) + MmkvStore.getInt(StringDecryptor.decode(new byte[]{}, 126), 0));
            MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 198), 0);
            MmkvStore.putString(StringDecryptor.decode(new byte[]{}, 94), dateFormat.format(new Date()));
            DebugLog.logDebug(AdController.TAG, AdController.TAG + StringDecryptor.decode(new byte[]{}, 133));
        }
    }

    /**
     * 增加配额计数
     */
    public static void incrementCounters() {
        int totalCount = MmkvStore.getInt(StringDecryptor.decode(new byte[]{}, 252), 0);
        int dailyCount = MmkvStore.getInt(StringDecryptor.decode(new byte[]{}, 194), 0);
        MmkvStore.putInt(StringDecryptor.decode(new byte[]{}, 64), ++totalCount);
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 104), ++dailyCount);
        DebugLog.debugTraced(AdController.TAG, StringDecryptor.decode(new byte[]{}, 32) + totalCount);
    }

    /**
     * 获取模块优先级
     *
     * @param key 模块键
     * @param key1 模块未配置时使用的项目键
     * @return 优先级值
     */
    public static int resolveValue(String key, String key1) {
        if (AdController.adConfig == null) {
            return -1;
        }

        int priority = (AdController.adConfig.moduleMap.size() > 0 && AdController.adConfig.moduleMap.containsKey(key)) ? AdController.adConfig.moduleMap.get(key).endPage : -1;

        if (priority == -1) {
            priority = getOrder(key1);
        }

        DebugLog.logDebug(AdController.TAG, AdController.TAG + StringDecryptor.decode(new byte[]{}, 9) + priority);
        return priority;
    }

    /**
     * 获取模块序号
     *
     * @param target 目标类型
     * @return 序号
     */
    public static int getOrder(String target) {
        if (AdController.adConfig == null || AdController.adConfig.getItems() == null) {
            return 0;
        }

        if (AdController.adConfig.getItems().itemMap.size() > 0 && AdController.adConfig.getItems().itemMap.containsKey(target)) {
            ItemInfo chainObj = AdController.adConfig.getItems().itemMap.get(target);
            return chainObj.limit;
        } else {
            return 0;
        }
    }

    /**
     * 构建 JSON 对象
     *
     * @param targetItem 目标项目
     * @param isExpand 是否扩展
     * @return JSON 对象
     */
    public static JSONObject buildConfigJson(String targetItem, boolean isExpand) {
        JSONObject data = new JSONObject();

        if (isExpand) {
            try {
                data.put(StringDecryptor.decode(new byte[]{}, 113), StringDecryptor.decode(new byte[]{}, 243));
                data.put(StringDecoder.decode(new byte[]{}, 69), StringDecryptor.decode(new byte[]{}, 255));
                data.put(StringDecoder.decode(new byte[]{}, 112), StringDecryptor.decode(new byte[]{}, 39));
                data.put(StringDecryptor.decode(new byte[]{}, 10), StringDecryptor.decode(new byte[]{}, 56));

                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (AdController.adConfig == null) {
            return null;
        }

        if ((AdController.adConfig != null) && (AdController.adConfig.getItems() != null) && AdController.adConfig.getItems().itemMap.size() > 0 && AdController.adConfig.getItems().itemMap.containsKey(targetItem)) {
            ItemInfo resultObj = AdController.adConfig.getItems().itemMap.get(targetItem);

            try {
                data.put(StringDecryptor.decode(new byte[]{}, 63), resultObj.rank);
                data.put(StringDecoder.decode(new byte[]{}, 25), resultObj.width);
                data.put(StringDecryptor.decode(new byte[]{}, 145), resultObj.height);
                data.put(StringDecryptor.decode(new byte[]{}, 33), resultObj.offsetX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 获取项目的默认概率阈值
     *
     * @param target 目标类型
     * @return 阈值，未找到时为 0
     */
    public static int getMaxCount(String target) {
        if (AdController.adConfig == null || AdController.adConfig.getItems() == null) {
            return 0;
        }

        return (AdController.adConfig.getItems().itemMap.size() > 0 && AdController.adConfig.getItems().itemMap.containsKey(target)) ? AdController.adConfig.getItems().itemMap.get(target).offsetY : 0;
    }

    /**
     * 上报事件
     *
     * @param adId 广告 ID
     * @param value 上报值
     */
    public static void reportEvent(int adId, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 245), adId + "");
        params.put(StringDecoder.decode(new byte[]{}, 223), value);
        EventAgent.getInstance().event(SdkCore.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 209), params);
    }

    /**
     * 获取展示概率阈值
     *
     * @param target 目标模块
     * @param defaultValue 模块未配置时使用的项目键
     * @return 阈值
     */
    public static int getLimit(String target, String defaultValue) {
        if (AdController.adConfig == null || AdController.adConfig.moduleMap.size() <= 0) {
            return 0;
        }

        int width;
        if (AdController.adConfig.moduleMap.containsKey(target)) {
            width = AdController.adConfig.moduleMap.get(target).priority;
            if (width == -1) {
                width = getMaxCount(defaultValue);
            }
        } else {
            width = getMaxCount(defaultValue);
        }

        return width;
    }

    /**
     * 判断总配额是否还有剩余
     *
     * @return true 表示还可以展示广告
     */
    public static boolean hasTotalQuota() {
        String TAG = AdController.TAG;

        if (AdController.adConfig == null) {
            DebugLog.debugTraced(TAG, StringDecryptor.decode(new byte[]{}, 82));
            return false;
        }

        DebugLog.debugTraced(TAG, StringDecryptor.decode(new byte[]{}, 49) + MmkvStore.getInt(StringDecryptor.decode(new byte[]{}, 107), 0) + StringDecoder.decode(new byte[]{}, 45) + AdController.adConfig.getCount());
        return MmkvStore.getInt(StringDecryptor.decode(new byte[]{}, 59), 0) < AdController.adConfig.getCount();
    }

    /**
     * 注册关闭监听器
     * 将监听器与广告 ID 绑定，用于后续回调
     *
     * @param listener 监听器
     * @param adId 广告 ID
     */
    public static void registerListener(AutoCloseListener listener, int adId) {
        if (listeners != null) {
            listeners.put(adId, listener);
        }
    }

    /**
     * 判断是否为特殊场景
     *
     * @param defaultValue 触发类型
     * @return true 表示特殊场景
     */
    public static boolean isSpecialScene(String defaultValue) {
        return StringDecryptor.decode(new byte[]{}, 197).equals(defaultValue) || StringDecryptor.decode(new byte[]{}, 13).equals(defaultValue);
    }

    /**
     * 设置 Pending 监听器
     */
    public static void setPendingListener(AutoCloseListener listener) {
        pendingListener = listener;
    }
}
