/*
 * Collects analytics events and fans them out to analytics providers and to the event center,
 * which are created from class names listed in XML configuration texts. The event methods taking a
 * property map only queue a copy; a background thread drains the queue in batches and, for each
 * event, calls every registered provider, then keyBehaviorEvent and StatsFacade. Payment,
 * lifecycle and single-value events skip the queue and call providers directly on the caller's
 * thread. applicationAttachBaseContext or applicationOnCreate must supply the Application before
 * components are loaded, and applicationOnCreate must run before init, because init loads startup
 * classes from lists that only loadConfig fills.
 */
package app.analytics2;

import app.asset.loader.AssetLoader;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.events.base.SingletonBase;
import app.notice.NoticeManager;
import app.settings.SettingsManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talmetec.AnalyticsBridge;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 事件管理器单例。
 * 其他模块通过本类获取 Application、注册回调、读取激活标志等。
 *
 * 架构：
 * event() 入队 → 后台事件线程取出 → 分发给各 listener 及事件中心
 */
public class EventManager extends SingletonBase {
    /**
     * Providers whose init(application) returned true; filled by loadComponent and read on both
     * the caller's thread and the event thread without locking.
     */
    private List<AnalyticsProvider> listeners = new ArrayList<>();
    /**
     * Guards init so the thread is started once, since calling start() again on the same Thread
     * would throw IllegalThreadStateException.
     */
    private boolean initialized = false;
    /**
     * Set by applicationAttachBaseContext and again by applicationOnCreate; stays null until one
     * of them runs, and loadConfig returns early while it is null.
     */
    private Application application = null;
    // 激活标志
    private int activeFlag = 0;
    // 待处理事件队列（event() 入队，后台线程出队分发）
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<Map.Entry<String, HashMap<String, String>>>();
    // 后台事件分发线程
    private Thread eventThread = new Thread() {
        // Loops for the life of the process; a throwable in one pass is logged and the loop
        // continues, so one bad batch does not stop later dispatching.
        @Override
        public void run() {
            super.run();
            // Local batch reused each pass so the queue lock is held only for the copy and clear,
            // never while providers run.
            ArrayList<Map.Entry<String, HashMap<String, String>>> temp = new ArrayList<>();
            while (true) {
                try {
                    // 从待处理队列取出所有事件，交由 temp 处理
                    synchronized (pendingEvents) {
                        temp.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    // Dispatch uses the Application from SdkCore, while providers inside
                    // dispatchEvents receive this manager's own application field.
                    if (temp.size() > 0) {
                        dispatchEvents(SdkCore.getInstance().getApplication(), temp);
                        temp.clear();
                    }
                    // 等待 event() 的通知
                    synchronized (eventThread) {
                        // The check under the thread's monitor skips waiting when event() queued
                        // more work during the dispatch; event() notifies under the same monitor.
                        if (pendingEvents.isEmpty()) {
                            eventThread.wait();
                        }
                    }
                    // 被唤醒后先休眠200毫秒
                    Thread.sleep(200);
                } catch (Throwable e) {
                    // Reached for dispatch errors and for an interrupt during wait or sleep; the
                    // loop then continues.
                    e.printStackTrace();
                    String tag = StringDecoder.decode(new byte[]{}, 76);
                    String content = StringDecryptor.decodeString(new byte[]{}, 135) + e;
                    DebugLog.debug(tag, content);
                }
            }
        }
    };

    /**
     * 获取单例
     */
    public static EventManager getInstance() {
        // Delegates to SingletonBase, which keys the shared instance by class; the cast relies on
        // it returning an EventManager.
        return (EventManager) getInstance(EventManager.class);
    }

    /**
     * 初始化
     */
    public void init() {
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 188), StringDecryptor.decodeString(new byte[]{}, 172));
        // Repeat calls return after logging, so the bridge, startup components and event center
        // are each set up once per instance.
        if (initialized) {
            return;
        }
        initialized = true;
        // 开始事件分发线程
        if (eventThread != null) {
            // Start the dispatcher before anything else in init can queue events, so those events
            // are drained.
            eventThread.start();
        }
        // 初始化桥接
        AnalyticsBridge.yiFGmN();
        // 加载启动组件
        loadStartupClasses();
        // 初始化事件中心
        EventCenter.obtain().init();
    }

    /**
     * 加载启动时的组件
     */
    private void loadStartupClasses() {
        // Empty unless loadConfig already ran via applicationOnCreate; in that case no startup
        // component is loaded here.
        for (String startupClass : startupClasses) {
            loadComponent(startupClass);
        }
    }

    /**
     * 分发事件
     */
    private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents) {
        try {
            // An empty batch returns at once; the background loop already skips empty batches, so
            // this mainly guards the static wrapper.
            if (pendingEvents.isEmpty()) {
                return;
            }
            for (Map.Entry<String, HashMap<String, String>> data : pendingEvents) {
                String name = data.getKey();
                HashMap<String, String> properties = data.getValue();
                // A fresh map per event, so a provider that changes the map cannot alter the
                // queued copy.
                HashMap<String, String> allProperties = new HashMap<>();
                DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 127) + name);
                try {
                    if (properties.size() > 0) {
                        allProperties.putAll(properties);
                    }
                    // A provider throwing stops the remaining providers for that event, but
                    // keyBehaviorEvent and StatsFacade still run because they sit outside this
                    // try.
                    for (AnalyticsProvider listener : listeners) {
                        listener.event(getApplication(), name, allProperties);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Runs for every dispatched event, for example "login" with {"uid":"7"} reaches
                // the event center with that same merged map.
                keyBehaviorEvent(name, allProperties);
                StatsFacade.getInstance().dispatchEvent(name, allProperties);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String tag = StringDecoder.decode(new byte[]{}, 197);
            String content = StringDecoder.decode(new byte[]{}, 92) + e;
            DebugLog.debug(tag, content);
        }
    }

    /**
     * 获取后台事件队列
     */
    public static ArrayList getPendingEvents(EventManager eventManager) {
        // Exposes the live queue, not a copy; callers touching it should lock on the returned list
        // as event() and the thread do.
        return eventManager.pendingEvents;
    }

    /**
     * 在后台线程中分发事件
     */
    public static void dispatchEvents(EventManager eventManager, Application application, ArrayList list) {
        // Runs the dispatch on the caller's thread, not the background one.
        eventManager.dispatchEvents(application, list);
    }

    /**
     * 获取后台事件分发线程
     */
    public static Thread getEventThread(EventManager eventManager) {
        // Returns the thread object whose monitor event() uses to wake the dispatcher.
        return eventManager.eventThread;
    }

    // 配置中声明的组件类名：启动时加载 / 延迟加载
    private static final List<String> startupClasses = new ArrayList<>();
    /**
     * Static, so lists are shared across instances; loadConfig clears both before refilling.
     */
    private static final List<String> deferredClasses = new ArrayList<>();

    /**
     * 加载 XML 配置中的组件类名
     */
    private void loadConfig() {
        // Cleared even when application is null, so a call before the Application is set leaves
        // both lists empty.
        startupClasses.clear();
        deferredClasses.clear();
        if (application == null) {
            return;
        }
        String text = null;
        try {
            // The settings value is passed to AssetLoader.loadTexts, which yields one XML text per
            // entry.
            text = SettingsManager.getShared().getString(StringDecryptor.decodeString(new byte[]{}, 146));
            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 38) + text);
            List<String> dataList = AssetLoader.loadTexts(application, text);
            DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 18), StringDecryptor.decodeString(new byte[]{}, 234) + dataList.size());
            // Each text is parsed separately; a parse error in any text jumps to the outer catch,
            // so texts after it are not read while earlier results are kept.
            for (int i = 0; i < dataList.size(); i++) {
                text = dataList.get(i);
                DocumentBuilderFactory factory = null;
                DocumentBuilder builder = null;
                Document document = null;
                Element root = null;
                factory = DocumentBuilderFactory.newInstance();
                try {
                    // 禁止 DOCTYPE，防止外部实体注入
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // 解析器不支持该特性时忽略
                }
                builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, so the XML bytes follow that
                // encoding.
                document = builder.parse(new ByteArrayInputStream(text.getBytes()));
                root = document.getDocumentElement();
                if (root != null) {
                    // 启动
                    Element eleStart = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 217)).item(0);
                    // Only the first matching element per text is used, and a class name already
                    // listed is not added twice.
                    if (eleStart != null && !startupClasses.contains(eleStart.getTextContent())) {
                        startupClasses.add(eleStart.getTextContent());
                    }
                    // 延迟
                    Element eleDeferred = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 220)).item(0);
                    // Same rule for the deferred tag: first element only, duplicates skipped.
                    if (eleDeferred != null && !deferredClasses.contains(eleDeferred.getTextContent())) {
                        deferredClasses.add(eleDeferred.getTextContent());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable ex1) {
            ex1.printStackTrace();
        }
    }

    /**
     * 动态加载一个组件
     *
     * @param className 全类名
     */
    private boolean loadComponent(String className) {
        // A null name is rejected without logging.
        if (className == null) {
            return false;
        }
        DebugLog.debug(StringDecoder.decode(new byte[]{}, 10), className);
        try {
            Class<?> cls = Class.forName(className);
            // Provider types take precedence: a class implementing both interfaces is treated only
            // as an AnalyticsProvider.
            if (AnalyticsProvider.class.isAssignableFrom(cls)) {
                AnalyticsProvider providerImpl = (AnalyticsProvider) cls.newInstance();
                // newInstance needs a public no-argument constructor; a failing constructor lands
                // in the catch and returns false.
                if (providerImpl.init(application)) {
                    // 添加为监听
                    listeners.add(providerImpl);
                }
                // Returns true even when init rejected the provider, so the result means the class
                // was instantiated, not registered.
                return true;
            } else if (AppInitializer.class.isAssignableFrom(cls)) {
                AppInitializer appInitializer = (AppInitializer) cls.newInstance();
                appInitializer.init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Classes that cannot be found, or implement neither interface, end here.
        return false;
    }

    /**
     * 应用创建
     */
    public void applicationOnCreate(Application app) {
        // Must come before loadConfig, which does nothing while application is null.
        this.application = app;
        // 加载配置
        loadConfig();
        // 加载延迟组件
        for (String deferredClass : deferredClasses) {
            // Deferred components load here, at application creation, while startup components
            // load later in init.
            loadComponent(deferredClass);
        }
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 219) + deferredClasses.size() + StringDecryptor.decodeString(new byte[]{}, 145) + startupClasses.size());
    }

    /**
     * 获取application引用
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 获取激活标识
     */
    public int getActiveFlag() {
        try {
            // A non-empty notice value wins and is saved to the event center; for example "3"
            // returns 3 and calls saveCount(3).
            String value = NoticeManager.getInstance().getValue(StringDecoder.decode(new byte[]{}, 161));
            if (!TextUtils.isEmpty(value)) {
                // A non-numeric value throws NumberFormatException, which falls to the catch and
                // returns the in-memory field.
                int activeId = Integer.parseInt(value);
                EventCenter.obtain().saveCount(activeId);
                return activeId;
            } else {
                // Without a notice value the stored integer is read, with 0 when none is stored;
                // the field is not consulted on this path.
                return MmkvStore.getInt(StringDecryptor.decodeString(new byte[]{}, 163), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            String tag = StringDecoder.decode(new byte[]{}, 91);
            String message = StringDecoder.decode(new byte[]{}, 207) + e;
            DebugLog.debug(tag, message);
        }
        // Reached only after an exception in the steps above.
        return activeFlag;
    }

    /**
     * 设置激活标识
     */
    public void setActiveFlag(int activeFlag) {
        // Updates memory and the event center, but not the store read by getActiveFlag.
        this.activeFlag = activeFlag;
        EventCenter.obtain().saveCount(activeFlag);
    }

    /**
     * 注册监控事件
     *
     * @param eventList 事件id列表
     */
    public void registerMonitorEvent(ArrayList<String> eventList) {
        // Passes the list straight to StatsFacade.
        StatsFacade.getInstance().setAllowedEvents(eventList);
    }

    /**
     * 触发事件
     *
     * @param eventName 事件id
     * @param value     事件值
     */
    public void event(String eventName, String value) {
        // Unlike the map variant, this call is synchronous and bypasses the event center and
        // StatsFacade.
        for (AnalyticsProvider listener : listeners) {
            listener.event(getApplication(), eventName, value);
        }
    }

    /**
     * 触发事件
     *
     * @param eventName  事件id
     * @param properties 事件属性
     */
    public void event(String eventName, HashMap<String, String> properties) {
        // A null map becomes empty so the log line and queue entry never carry null.
        if (properties == null) {
            properties = new HashMap<>();
        }
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 58), StringDecryptor.decodeString(new byte[]{}, 203) + eventName + StringDecoder.decode(new byte[]{}, 232) + properties);
        try {
            synchronized (pendingEvents) {
                // The map is copied on enqueue, so later changes by the caller do not reach the
                // dispatched event.
                pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventName, new HashMap<>(properties)));
            }
            synchronized (eventThread) {
                // Wakes the dispatcher if it is waiting; if it is mid-dispatch, its empty check
                // before waiting finds the new entry.
                eventThread.notify();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String tag = StringDecryptor.decodeString(new byte[]{}, 178);
            String content = StringDecryptor.decodeString(new byte[]{}, 182) + throwable;
            DebugLog.debug(tag, content);
        }
    }

    /**
     * 查询否关注事件的触发
     *
     * @param data 事件id
     */
    public boolean isQueryEventTrigger(String data) {
        // The following query methods forward the event id unchanged to StatsFacade and return its
        // answer.
        return StatsFacade.getInstance().getFlag(data);
    }

    /**
     * 查询关注事件最新的时间戳
     *
     * @param data 事件id
     */
    public long queryEventTriggerNewTime(String data) {
        return StatsFacade.getInstance().getTimestamp(data);
    }

    /**
     * 查询重要事件某种广告类型的显示次数
     *
     * @param data 事件id
     */
    public int queryAdTypeDisPlayCount(String data) {
        return StatsFacade.getInstance().getCount(data);
    }

    /**
     * 查询重要事件某种广告类型的显示次数
     *
     * @param data 事件id
     */
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String data) {
        return StatsFacade.getInstance().getTotalCount(data);
    }

    /**
     * 支付事件
     */
    public void pay(double realMoney, double virtualMoney, int appStoreType) {
        // Payment calls go to providers only, synchronously.
        for (AnalyticsProvider listener : listeners) {
            listener.pay(realMoney, virtualMoney, appStoreType);
        }
    }

    /**
     * Same fan-out, with order id and currency type for providers that accept them.
     */
    public void pay(double realMoney, String orderId, int moneyType, double getVirtualMoney, int appStoreType) {
        for (AnalyticsProvider listener : listeners) {
            listener.pay(realMoney, orderId, moneyType, getVirtualMoney, appStoreType);
        }
    }

    /**
     * Activity回调
     */
    public void activityOnResume(Activity activity) {
        // Providers see the resume first, then the event center is told the app is in the
        // foreground.
        for (AnalyticsProvider listener : listeners) {
            listener.onResume(activity);
        }
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 46));
        EventCenter.obtain().onForeground();
    }

    /**
     * Activity回调
     */
    public void activityOnPause(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onPause(activity);
        }
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 154), StringDecryptor.decodeString(new byte[]{}, 122));
        EventCenter.obtain().onBackground();
    }

    /**
     * Activity回调
     */
    public void activityOnCreate(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onCreate(activity);
        }
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 127), StringDecryptor.decodeString(new byte[]{}, 35));
        // On creation the event center receives onResume, not a create notice.
        EventCenter.obtain().onResume();
    }

    /**
     * Activity回调
     */
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsProvider listener : listeners) {
            listener.onDestroy(activity);
        }
        // On destroy the event center receives onActivityStop with the activity.
        EventCenter.obtain().onActivityStop(activity);
    }

    /**
     * Activity回调
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsProvider listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Application.attachBaseContext 回调
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        // This Application is kept until applicationOnCreate replaces it.
        this.application = application;
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 22), StringDecryptor.decodeString(new byte[]{}, 7));
    }

    /**
     * 关键行为事件
     */
    public void keyBehaviorEvent(String key, HashMap<String, String> props) {
        // Null props are replaced so the event center always receives a map.
        if (props == null) {
            props = new HashMap<>();
        }
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 209) + key + StringDecoder.decode(new byte[]{}, 113) + props);
        EventCenter.obtain().event(key, props);
    }

    /**
     * 设置统计动态注册事件的监听器
     */
    public void setAppointEventListener(final StatsFacade.StatsCallback eventListener) {
        // Registers the callback on StatsFacade, replacing whatever it holds.
        StatsFacade.getInstance().setListener(eventListener);
    }
}
