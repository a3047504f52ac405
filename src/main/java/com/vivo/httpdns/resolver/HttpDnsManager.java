/*
 * Resolves host names to IP addresses over HTTP and returns them as IP arrays or DnsResult
 * objects, either blocking or through callbacks. init stores the options and context, marks the
 * manager as initializing and hands an InitTask to the executor. That task loads config, builds
 * the request params, request factory and result cache, and finally sets the state to ready. Each
 * lookup goes through requestSync or requestAsync. Both refuse to work before the state is ready,
 * then screen the host, apply whitelist and flag rules, and build a DnsHttpRequest from the
 * factory. enqueue and dequeue share two deques that cap how many DnsTasks run at once on the
 * shared executor.
 */
package com.vivo.httpdns.resolver;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.Callback;
import com.vivo.httpdns.ConfigOptions;
import com.vivo.httpdns.DegradationFilter;
import com.vivo.httpdns.DnsCallback;
import com.vivo.httpdns.DnsResult;
import com.vivo.httpdns.cache.DnsCacheManager;
import com.vivo.httpdns.callback.ResponseCallback;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.config.ConfigManager;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.http.HttpRequest;
import com.vivo.httpdns.http.HttpRequestFactory;
import com.vivo.httpdns.log.DnsLogger;
import com.vivo.httpdns.network.NetworkChangeWatcher;
import com.vivo.httpdns.params.ParamSource;
import com.vivo.httpdns.params.RequestParams;
import com.vivo.httpdns.request.BaseRequest;
import com.vivo.httpdns.resolver.listener.NetChangeListener;
import com.vivo.httpdns.result.DnsResult2;
import com.vivo.httpdns.test.ApiInterface;
import com.vivo.httpdns.trace.RequestTraceListener;
import com.vivo.httpdns.util.AppInfoUtil;
import com.vivo.httpdns.util.HostUtils;
import com.vivo.httpdns.util.NetworkState;
import com.vivo.httpdns.util.ProcessNameHelper;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Passes itself as the manager to ConfigManager, DnsCacheManager and every newCall, so those
 * objects receive this instance and can reach its getters and its enqueue and dequeue methods.
 */
public class HttpDnsManager implements DnsManager2 {

    private static final String placeholder = null;
    private ProcessNameHelper processNameHelper;
    private Context context;
    /**
     * Stays null when init received null options, because only the non-null branch copies the app
     * id.
     */
    private String appId;
    private ParamSource paramSource;
    private ConfigOptions configOptions;
    private BaseCollector collector;
    /**
     * Optional; when null, no host is treated as degraded.
     */
    private DegradationFilter degradationFilter;
    private DnsCacheManager resultCache;
    /**
     * Only ever non-null when verbose logging was on at the moment setApiInterface ran.
     */
    private ApiInterface apiInterface;
    /**
     * Null until InitTask runs; the lookup methods dereference it only after the ready check has
     * passed.
     */
    private HttpRequestFactory httpRequester;
    private final ConfigManager configManager;
    /**
     * Written on the caller's thread by init (initializing) and on an executor thread by InitTask
     * (ready). Being volatile, the ready write also publishes the fields InitTask set before it to
     * threads that later read the state.
     */
    private volatile int state = 0; // default state is UNINITIALIZED

    // 最大请求并发数
    private int maxRunningTasks = 16;
    // 任务执行线程池
    private final ExecutorService executor;

    // 排队队列
    private final Deque<DnsTask> waitingQueue;

    // 正在运行队列
    private final Deque<DnsTask> runningQueue;

    @Override
    public ProcessNameHelper getProcessNameHelper() {
        return processNameHelper;
    }

    @Override
    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * DNS 请求状态
     */
    public interface RequestState {
        /**
         * 未初始化
         */
        int STATE_UNINITIALIZED = 0;
        /**
         * 正在初始化
         */
        int STATE_INITIALIZING = 1;
        /**
         * 已经初始化完成
         */
        int STATE_READY = 2;
    }

    /**
     * The queues, executor and ConfigManager are built here rather than in init. That makes
     * enqueue usable and getConfigManager non-null as soon as the object exists, which InitTask
     * depends on.
     */
    public HttpDnsManager() {
        this.waitingQueue = new ArrayDeque<>();
        this.runningQueue = new ArrayDeque<>();
        this.executor = ThreadPools.createCachedExecutor();
        this.configManager = new ConfigManager(this);
    }

    /**
     * Returns true once initialization has been scheduled, not once it is finished. Until InitTask
     * sets the ready state, sync lookups return null or empty results and async lookups fail with
     * code 0. With null options, a default with sensitive flag 0 is built and appId stays null. A
     * null context returns false, but configOptions and collector have already been assigned by
     * then.
     */
    public boolean init(Context context, ConfigOptions configOptions) {
        if (configOptions == null) {
            this.configOptions = new ConfigOptions.Builder().setSensitiveFlag(0).build();
            collector = this.configOptions.getCollector();
        } else {
            this.configOptions = configOptions;
            appId = configOptions.getAppId();
            collector = configOptions.getCollector();
        }

        if (context == null) {
            String tag = StringDecryptor.decodeString(new byte[]{}, 84);
            String msg = StringDecryptor.decodeString(new byte[]{}, 2);
            DnsLogger.error(tag, msg);
            return false;
        }

        // Keeps the application context when one exists and falls back to the given context
        // otherwise.
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        // A second call after the first has started returns true without scheduling another
        // InitTask. The options, collector and context above have still been overwritten by this
        // call.
        if (state != RequestState.STATE_UNINITIALIZED) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecoder.decode(new byte[]{}, 200);
                String message = StringDecryptor.decodeString(new byte[]{}, 47);
                DnsLogger.info(tag, message);
            }
            return true;
        }
        // Set before the task is submitted, so a repeated init call sees a non-uninitialized state
        // and does not start initialization again.
        state = RequestState.STATE_INITIALIZING;

        // The logger and process helper are set up synchronously before the InitTask is submitted.
        // The InitTask receives the context passed into this method, not the application context
        // stored in the field.
        DnsLogger.init(this.context, false);
        processNameHelper = new ProcessNameHelper(this.context);
        // 在工作线程中init
        executor.execute(new InitTask(this, StringDecryptor.decodeString(new byte[]{}, 4), new Object[0], context));
        return true;
    }

    /**
     * Returns true when the host must not be resolved, checking three conditions in order: not a
     * valid hostname (code 3), an IP literal (code 3), or degraded by the filter (code 4). The
     * first match returns, so a non-null callback gets at most one failed call. With a null
     * callback, a rejection is only logged.
     */
    private boolean isHostRejected(String s, Callback callback) {
        // 域名不合法
        if (!HostUtils.isValidHostname(s)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 30);
                String message = StringDecryptor.decodeString(new byte[]{}, 250) + s;
                DnsLogger.error(tag, message);
            }
            if (callback != null) {
                callback.failed(3, StringDecryptor.decodeString(new byte[]{}, 187));
            }
            return true;
        }
        // 域名是ip
        if (HostUtils.isIpAddress(s)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 171);
                String message = StringDecoder.decode(new byte[]{}, 150) + s;
                DnsLogger.error(tag, message);
            }
            if (callback != null) {
                callback.failed(3, StringDecryptor.decodeString(new byte[]{}, 243));
            }
            return true;
        }
        // 当前域名已经降级
        DegradationFilter degradationFilter = this.degradationFilter;
        if (degradationFilter != null && degradationFilter.shouldDegradeHttpDNS(s)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 51);
                String message = StringDecoder.decode(new byte[]{}, 190) + s;
                DnsLogger.error(tag, message);
            }
            if (callback != null) {
                callback.failed(4, StringDecoder.decode(new byte[]{}, 223));
            }
            return true;
        }
        return false;
    }

    /**
     * Flags 14 equal 0xe: 14 & 2 is 2, so a non-whitelisted host still proceeds; 14 is not 4, so
     * the HTTP-only branch is skipped. Returns an empty array rather than null for every failure,
     * including not ready, rejected host, IOException and empty data.
     */
    public String[] getIps(String host) {
        DnsResult2 result = requestSync(host, 14, false, null);
        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
            return result.getData().getIps();
        }
        return new String[0];
    }

    /**
     * The caller's flags drive the checks in requestSync. For example, flags 4 give 4 & 2 = 0, so
     * a non-whitelisted host yields an empty array, and a whitelisted one proceeds only if the
     * config allows HTTP-only.
     */
    public String[] getIpsWithFlags(String host, int flags) {
        DnsResult2 result = requestSync(host, flags, false, null);
        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
            return result.getData().getIps();
        }
        return new String[0];
    }

    /**
     * Maps three outcomes. Non-empty data builds a DnsResult from the data with code 0. A result
     * without data gives an empty IP array carrying that result's code and message. A null result,
     * from any early return or an IOException in requestSync, gives DnsResult.empty(host).
     */
    public DnsResult resolveHost(String host) {
        DnsResult customResult = null;
        DnsResult2 result = requestSync(host, 14, false, null);
        if (result != null) {
            if (result.getData() != null && !result.getData().isEmpty()) {
                customResult = new DnsResult(result.getData());
                customResult.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 128));
            } else {
                customResult = new DnsResult(host, new String[0]);
                customResult.setCode(result.getCode()).setMsg(result.getMsg());
            }
        } else {
            customResult = DnsResult.empty(host);
        }
        return customResult;
    }

    /**
     * Same mapping as resolveHost, but the request is marked as a backup prefetch and carries the
     * caller's ips, which are passed through unchanged even when null.
     */
    public DnsResult resolveHostWithIps(String host, String[] ips) {
        DnsResult customResult = null;
        DnsResult2 result = requestSync(host, 14, true, ips);
        if (result != null) {
            if (result.getData() != null && !result.getData().isEmpty()) {
                customResult = new DnsResult(result.getData());
                customResult.setCode(0).setMsg(StringDecryptor.decodeString(new byte[]{}, 197));
            } else {
                customResult = new DnsResult(host, new String[0]);
                customResult.setCode(result.getCode()).setMsg(result.getMsg());
            }
        } else {
            customResult = DnsResult.empty(host);
        }
        return customResult;
    }

    @Override
    public void onEvent(BaseRequest request) {
    }

    @Override
    public BaseCollector getCollector() {
        return collector;
    }

    @Override
    public DnsCacheManager getResultCache() {
        return resultCache;
    }

    /**
     * 更新数据收集其
     *
     * @param baseCollector 数据采集器
     */
    public void setCollector(BaseCollector baseCollector) {
        // The collector is stored before the checks, so later requests wrap it in their
        // RequestTraceListener even when it cannot be initialized now. Before init has stored a
        // context, only storage happens; InitTask later initializes whatever collector is stored
        // at that time.
        collector = baseCollector;
        Context context = this.context;
        if (context == null) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 15);
                String message = StringDecoder.decode(new byte[]{}, 221);
                DnsLogger.error(tag, message);
            }
            return;
        }
        if (baseCollector == null) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 67);
                String message = StringDecoder.decode(new byte[]{}, 221);
                DnsLogger.error(tag, message);
            }
            return;
        }
        baseCollector.init(context, configManager.getConfig(), paramSource);
    }

    /**
     * 同步解析域名
     *
     * @param host host
     * @return {@link DnsResult2}
     */
    private DnsResult2 requestSync(String host, int flags, boolean prefetchBackup, String[] ips) {
        // Returns null instead of throwing before initialization finishes, which getIps and
        // resolveHost turn into empty results.
        if (state != RequestState.STATE_READY) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 210);
                String message = StringDecryptor.decodeString(new byte[]{}, 87) + host + StringDecoder.decode(new byte[]{}, 237);
                DnsLogger.error(tag, message);
            }
            return null;
        }

        // The whitelist and HTTP-only checks below use this Config reference, which is read before
        // updateConfig runs.
        Config config = configManager.getConfig();
        // 请求IP接口回调
        ApiInterface apiInterface = this.apiInterface;
        // Local copy so the null check and the call see the same reference.
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostSync(config);
        }

        // 判断是否需要更新配置
        if (configManager.needsUpdate()) {
            // This runs before the host is screened, so even a host rejected below still triggers
            // the config update check.
            configManager.updateConfig();
        }

        // A null callback is passed, so rejections are only logged and the sync caller simply
        // receives null.
        if (isHostRejected(host, null)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 232);
                String message = StringDecryptor.decodeString(new byte[]{}, 133) + host + StringDecryptor.decodeString(new byte[]{}, 222);
                DnsLogger.error(tag, message);
            }
            return null;
        }
        // The cast requires createRequest to produce a DnsHttpRequest; any other HttpRequest type
        // would throw ClassCastException here.
        DnsHttpRequest httpRequest = (DnsHttpRequest) httpRequester.createRequest(host);
        if (prefetchBackup) {
            httpRequest.setPrefetchBackup(true);
            httpRequest.setBackupIps(ips);
        }

        // 是否在白名单中
        if (!isInWhiteList(host, config)) {
            // Hosts outside the whitelist are flagged on the request and continue only when flag
            // bit 2 is set. With flags 14 the request continues flagged; with flags 4 the method
            // returns null.
            if (DnsLogger.verboseLogging) {
                String tag = StringDecoder.decode(new byte[]{}, 145);
                String message = StringDecryptor.decodeString(new byte[]{}, 112) + host + StringDecryptor.decodeString(new byte[]{}, 98);
                DnsLogger.error(tag, message);
            }
            // 标记为非白名单域名
            httpRequest.setNotWhiteListed(true);

            // 非白名单域名且flags不含0x2时直接返回
            if ((flags & 2) == 0) {
                if (DnsLogger.verboseLogging) {
                    String tag = StringDecoder.decode(new byte[]{}, 49);
                    String message = StringDecoder.decode(new byte[]{}, 42);
                    DnsLogger.error(tag, message);
                }
                return null;
            }
        }

        // flags为4时只走HTTP请求，需配置允许
        if (flags == 4) {
            // The branch is chosen by exact equality, not a bit test: flags 6 contain bit 4 but
            // skip it. Because 4 & 2 is 0, only whitelisted hosts reach this point with flags 4,
            // and they are refused when the config disallows HTTP-only.
            if (config.isAllowHttpOnly()) {
                httpRequest.setHttpOnly(true);
                // provider为1时添加请求头
                if (config.getProvider() == 1) {
                    httpRequest.addHeader(StringDecryptor.decodeString(new byte[]{}, 18), StringDecryptor.decodeString(new byte[]{}, 146));
                }
            } else {
                if (DnsLogger.verboseLogging) {
                    String tag = StringDecoder.decode(new byte[]{}, 50);
                    String message = StringDecoder.decode(new byte[]{}, 222);
                    DnsLogger.error(tag, message);
                }
                return null;
            }
        }

        // 设置请求类型标志
        httpRequest.setRequestFlags(flags & 0xe);
        // 发起带有listener回调的请求
        try {
            // Blocks the calling thread until the call completes. A new RequestTraceListener is
            // built per request around the current collector, so a collector swapped by
            // setCollector affects only later requests. Only IOException is caught; other
            // exceptions reach the caller.
            DnsResult2 result2 = httpRequester.newCall(this, httpRequest, new RequestTraceListener(collector)).execute();
            if (DnsLogger.verboseLogging) {
                if (result2 != null && result2.getData() != null) {
                    if (!result2.getData().isEmpty()) {
                        String message = StringDecoder.decode(new byte[]{}, 58) + host + StringDecoder.decode(new byte[]{}, 161);
                        DnsLogger.info(StringDecoder.decode(new byte[]{}, 119), message);
                    } else {
                        String message = StringDecoder.decode(new byte[]{}, 214) + host + StringDecoder.decode(new byte[]{}, 155);
                        DnsLogger.error(StringDecoder.decode(new byte[]{}, 145), message);
                    }
                } else {
                    String message = StringDecoder.decode(new byte[]{}, 185) + host + StringDecoder.decode(new byte[]{}, 43);
                    DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 172), message);
                }
            }
            // Returned even when the data is empty, so resolveHost can forward the result's own
            // code and message.
            return result2;
        } catch (IOException e) {
            if (DnsLogger.verboseLogging) {
                String message = StringDecryptor.decodeString(new byte[]{}, 158) + host + StringDecryptor.decodeString(new byte[]{}, 195) + e.toString();
                String tag = StringDecoder.decode(new byte[]{}, 198);
                DnsLogger.error(tag, message);
            }
        }
        // Reached only after an IOException.
        return null;
    }

    /**
     * 异步解析域名IP
     *
     * @param host 待解析的域名
     */
    public void lookupHostAsync(String host, final Callback callback) {
        // The listener turns a null response into failure code 6, empty data into code 5, and data
        // into succeed with the IP array. Early rejections and transport failures never reach the
        // listener; requestAsync reports those to the callback directly.
        requestAsync(host, 14, false, null, callback, new ResultListener<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 t) {
                if (t == null) {
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 236) + host);
                } else {
                    if (t.getData() != null && !t.getData().isEmpty()) {
                        String[] ips = t.getData().getIps();
                        callback.succeed(ips);
                    } else {
                        callback.failed(5, StringDecryptor.decodeString(new byte[]{}, 156) + host);
                    }
                }
            }
        });
    }

    /**
     * Backup-prefetch variant: the caller's ips ride on the request. Empty data is reported with
     * the response's own code and message instead of a fixed code, and success delivers a
     * DnsResult with code 0.
     */
    public void lookupHostAsync(final String host, String[] ips, final DnsCallback<DnsResult> callback) {
        requestAsync(host, 14, true, ips, callback, new ResultListener<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 t) {
                if (null == t) {
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 148) + host);
                } else {
                    if (t.getData() != null && !t.getData().isEmpty()) {
                        DnsResult customResult = new DnsResult(t.getData());
                        customResult.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 134));
                        callback.succeed(customResult);
                    } else {
                        callback.failed(t.getCode(), t.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 异步解析域名
     *
     * @param host     域名
     * @param callback {@link com.vivo.httpdns.DnsCallback}
     */
    public void lookupHostAsync(final String host, final DnsCallback<DnsResult> callback) {
        // The DnsCallback is also handed to requestAsync as its Callback, so early failures reach
        // it through failed. succeed(DnsResult) is called only from this listener.
        requestAsync(host, 14, false, null, callback, new ResultListener<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 t) {
                if (null == t) {
                    callback.failed(6, StringDecoder.decode(new byte[]{}, 48) + host);
                } else {
                    if (t.getData() != null && !t.getData().isEmpty()) {
                        DnsResult customResult = new DnsResult(t.getData());
                        customResult.setCode(0).setMsg(StringDecoder.decode(new byte[]{}, 54));
                        callback.succeed(customResult);
                    } else {
                        callback.failed(t.getCode(), t.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 异步指定类型解析IP
     *
     * @param host     域名
     * @param callback {@link com.vivo.httpdns.Callback}
     */
    public void lookupHostAsync(final String host, int flags, final Callback callback) {
        // Uses the caller's flags, so, as in getIpsWithFlags, flags without bit 2 fail
        // non-whitelisted hosts with code 7, and flags 4 need HTTP-only permission.
        requestAsync(host, flags, false, null, callback, new ResultListener<DnsResult2>() {
            @Override
            public void onResult(DnsResult2 t) {
                if (t == null) {
                    callback.failed(6, StringDecryptor.decodeString(new byte[]{}, 133) + host);
                } else {
                    if (t.getData() != null && !t.getData().isEmpty()) {
                        String[] ips = t.getData().getIps();
                        callback.succeed(ips);
                    } else {
                        callback.failed(5, StringDecryptor.decodeString(new byte[]{}, 202) + host);
                    }
                }
            }
        });
    }

    /**
     * 异步请求时的判断逻辑
     *
     * @param host     域名
     * @param callback {@link com.vivo.httpdns.Callback}
     */
    private void requestAsync(final String host, int flags, boolean prefetchBackup, String[] ips, final Callback callback, final ResultListener<DnsResult2> listener) {

        // Checks run in a fixed order, and each failure stops the request. A null callback returns
        // silently, so the listener never runs. Not ready fails with code 0. Host rejection fails
        // with code 3 or 4. A non-whitelisted host without bit 2, or a refused HTTP-only request,
        // fails with code 7. A transport failure fails with code 6.
        if (callback == null) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 170);
                String message = StringDecoder.decode(new byte[]{}, 116) + host + StringDecoder.decode(new byte[]{}, 128);
                DnsLogger.error(tag, message);
            }
            return;
        }
        if (state != RequestState.STATE_READY) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 0);
                String message = StringDecryptor.decodeString(new byte[]{}, 130) + host + StringDecoder.decode(new byte[]{}, 140);
                DnsLogger.error(tag, message);
            }
            callback.failed(0, StringDecryptor.decodeString(new byte[]{}, 245) + host);
            return;
        }

        // Captured once and used for the whitelist and HTTP-only checks, even if updateConfig
        // below changes the manager's current config.
        final Config config = configManager.getConfig();

        // 请求IP接口回调
        ApiInterface apiInterface = this.apiInterface;
        if (apiInterface != null) {
            apiInterface.doRequestIpsByHostAsync(config);
        }

        // 判断是否需要更新配置
        if (configManager.needsUpdate()) {
            // Update check runs before host screening, as in requestSync; the else branch only
            // logs.
            configManager.updateConfig();
        } else {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 157);
                String message = StringDecryptor.decodeString(new byte[]{}, 160);
                DnsLogger.info(tag, message);
            }
        }

        // isHostRejected has already called callback.failed with its own code, so this branch only
        // returns, which keeps the callback from being notified twice.
        if (isHostRejected(host, callback)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecoder.decode(new byte[]{}, 1);
                String message = StringDecoder.decode(new byte[]{}, 216) + host + StringDecryptor.decodeString(new byte[]{}, 174);
                DnsLogger.error(tag, message);
            }
            return;
        }
        // Same cast requirement as in requestSync: the factory must produce a DnsHttpRequest.
        DnsHttpRequest httpRequest = (DnsHttpRequest) httpRequester.createRequest(host);
        if (prefetchBackup) {
            httpRequest.setPrefetchBackup(true);
            httpRequest.setBackupIps(ips);
        }
        // 是否在白名单中
        if (!isInWhiteList(host, config)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecoder.decode(new byte[]{}, 64);
                String message = StringDecoder.decode(new byte[]{}, 96) + host + StringDecryptor.decodeString(new byte[]{}, 13);
                DnsLogger.error(tag, message);
            }
            // 标记为非白名单域名
            httpRequest.setNotWhiteListed(true);
            // 非白名单域名且flags不含0x2时直接返回
            if ((flags & 2) == 0) {
                if (DnsLogger.verboseLogging) {
                    String tag = StringDecoder.decode(new byte[]{}, 81);
                    String message = StringDecoder.decode(new byte[]{}, 67);
                    DnsLogger.error(tag, message);
                }
                // Code 7 is used for a non-whitelisted host without bit 2; the same code is reused
                // below when HTTP-only is refused.
                callback.failed(7, StringDecryptor.decodeString(new byte[]{}, 248));
                return;
            }
        }

        // flags为4时只走HTTP请求，需配置允许
        if (flags == 4) {
            if (config.isAllowHttpOnly()) {
                httpRequest.setHttpOnly(true);
                // provider为1时添加请求头
                if (config.getProvider() == 1) {
                    httpRequest.addHeader(StringDecryptor.decodeString(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 212));
                }
            } else {
                if (DnsLogger.verboseLogging) {
                    String tag = StringDecoder.decode(new byte[]{}, 61);
                    String message = StringDecoder.decode(new byte[]{}, 82);
                    DnsLogger.error(tag, message);
                }
                callback.failed(7, StringDecryptor.decodeString(new byte[]{}, 133));
                return;
            }
        }

        // 设置请求类型标志
        httpRequest.setRequestFlags(flags & 0xe);

        // 发起带有listener回调的请求
        httpRequester.newCall(this, httpRequest, new RequestTraceListener(collector)).enqueue(new ResponseCallback<DnsResult2>() {
            // Forwards every response to the listener, including null. The listener, not this
            // method, decides between succeed and failed. Logging here depends only on the verbose
            // flag.
            @Override
            public void succeed(DnsResult2 response) {
                if (DnsLogger.verboseLogging) {
                    if (response == null) {
                        String message = StringDecryptor.decodeString(new byte[]{}, 228) + host + StringDecoder.decode(new byte[]{}, 45);
                        DnsLogger.error(StringDecoder.decode(new byte[]{}, 115), message);
                    } else {
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            String message = StringDecryptor.decodeString(new byte[]{}, 228) + host + StringDecoder.decode(new byte[]{}, 235);
                            DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 34), message);
                        } else {
                            String message = StringDecryptor.decodeString(new byte[]{}, 49) + host + StringDecryptor.decodeString(new byte[]{}, 3);

                            DnsLogger.error(StringDecryptor.decodeString(new byte[]{}, 93), message);
                        }
                    }
                }
                if (listener != null) {
                    listener.onResult(response);
                }
            }

            // The transport's own code and message appear only in the verbose log. The callback
            // always receives code 6 with the host appended, and the listener is not called.
            @Override
            public void failed(int code, String errorMsg) {
                if (DnsLogger.verboseLogging) {
                    String message = StringDecoder.decode(new byte[]{}, 91) + host + StringDecryptor.decodeString(new byte[]{}, 67) + code + StringDecoder.decode(new byte[]{}, 156) + errorMsg;
                    String tag = StringDecryptor.decodeString(new byte[]{}, 69);
                    DnsLogger.error(tag, message);
                }
                callback.failed(6, StringDecryptor.decodeString(new byte[]{}, 105) + host);
            }
        });
    }

    /**
     * 在工作线程中执行的初始化任务
     */
    public static class InitTask extends DnsTask {
        private final HttpDnsManager manager;
        /**
         * Holds the context that was passed into init, which may differ from the manager's stored
         * application context; here it is used only to look up the process or package name for the
         * final log line.
         */
        private final Context context;

        /**
         * The key and args go to DnsTask; the key string is used only by the superclass.
         */
        public InitTask(HttpDnsManager manager, String key, Object[] args, Context context) {
            super(key, args);
            this.manager = manager;
            this.context = context;
        }

        /**
         * The steps run in order because each uses earlier results. The config must be loaded
         * before the params, factory and collector read getConfig. The ready state is set only
         * after the factory and cache exist, so no lookup passes the ready check while they are
         * still null.
         */
        @Override
        public void runTask() {
            // 在这里执行初始化流程
            // 1.准备好config信息
            manager.getConfigManager().load(manager.getContext(), manager.getAppId());

            // 2.放置请求参数信息
            manager.setParamSource(new RequestParams(manager.getContext(), manager.getAppId(), manager.getConfigManager().getConfig()));

            // 3.初始化http请求属性
            manager.setHttpRequester(new HttpRequestFactory(manager.getConfigManager().getConfig(), manager.getParamSource()));
            // A collector supplied through init's options is initialized here, on the worker
            // thread, with the freshly loaded config and params.
            if (manager.getCollector() != null) {
                manager.getCollector().init(manager.getContext(), manager.getConfigManager().getConfig(), manager.getParamSource());
            }

            // 4.初始化网络探测
            new NetworkChangeWatcher(manager.getContext()).listenNetworkChanges(new NetChangeListener() {
                @Override
                public void onNetChanged(String bssid) {
                }

                @Override
                public void netType(int netType) {
                }
            });

            // 5.初始化缓存管理器
            manager.setResultCache(new DnsCacheManager(manager.getContext(), manager.getAppId(), manager));

            // 6.启动config管理
            manager.getConfigManager().start();

            // 7.初始化完成
            manager.setState(RequestState.STATE_READY);
            // Logged unconditionally, not behind the verbose flag, once the state is ready.
            String text = StringDecoder.decode(new byte[]{}, 101) + AppInfoUtil.getProcessNameOrPackage(this.context, manager.getAppId());
            DnsLogger.info(StringDecryptor.decodeString(new byte[]{}, 62), text);
        }
    }

    /**
     * synchronized together with dequeue, so both deques change under one lock. At most
     * maxRunningTasks (16) tasks run at once. For example, with 16 already running, a 17th task
     * goes to the waiting queue and is started only by a later dequeue.
     */
    @Override
    public synchronized void enqueue(final DnsTask task) {
        // 运行队列未满时直接执行，否则排队
        if (runningQueue.size() < maxRunningTasks) {
            runningQueue.add(task);
            executor.execute(task);
            return;
        } else {
            waitingQueue.add(task);
        }
    }

    /**
     * Removes the task from the running queue, then starts waiting tasks in FIFO order until the
     * running queue is full again. For example, with 16 running and 3 waiting, one dequeue drops
     * running to 15, starts one waiting task and leaves 2 waiting. A task that was not running
     * leaves the count unchanged, so nothing new starts.
     */
    @Override
    public synchronized void dequeue(DnsTask task) {
        runningQueue.remove(task);

        if (runningQueue.size() >= maxRunningTasks) {
            return;
        }
        if (waitingQueue.isEmpty()) {
            return;
        }

        Iterator<DnsTask> i = waitingQueue.iterator();
        while (i.hasNext()) {
            DnsTask item = i.next();
            // The task is removed from the waiting queue before it is added to the running queue,
            // so it is never in both.
            i.remove();
            runningQueue.add(item);
            final DnsTask next = item;
            executor.execute(next);
            if (runningQueue.size() >= maxRunningTasks) {
                return;
            }
        }
    }

    @Override
    public HttpRequestFactory getHttpRequester() {
        return this.httpRequester;
    }

    /**
     * Runs the request on the calling thread and only logs the outcome. Unlike requestSync, it
     * does no config update and no ApiInterface call, uses no flags, and still requests
     * non-whitelisted hosts after flagging them.
     */
    @Override
    public void prefetch(String host) {
        if (state != RequestState.STATE_READY) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 225);
                String message = StringDecryptor.decodeString(new byte[]{}, 55) + host + StringDecoder.decode(new byte[]{}, 51);
                DnsLogger.error(tag, message);
            }
            return;
        }

        // The empty-host check comes before isHostRejected, so an empty or null host returns here
        // with its own log entry.
        if (TextUtils.isEmpty(host)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecryptor.decodeString(new byte[]{}, 2);
                String message = StringDecoder.decode(new byte[]{}, 134);
                DnsLogger.error(tag, message);
            }
            return;
        }

        if (isHostRejected(host, null)) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecoder.decode(new byte[]{}, 249);
                String message = StringDecoder.decode(new byte[]{}, 59) + host;
                DnsLogger.error(tag, message);
            }
            return;
        }
        // No cast is needed here, since only setNotWhiteListed is used, which the base HttpRequest
        // type offers.
        HttpRequest httpRequest = httpRequester.createRequest(host);
        // 是否在白名单中
        if (!isInWhiteList(host, configManager.getConfig())) {
            if (DnsLogger.verboseLogging) {
                String tag = StringDecoder.decode(new byte[]{}, 191);
                String message = StringDecryptor.decodeString(new byte[]{}, 156) + host + StringDecryptor.decodeString(new byte[]{}, 172);
                DnsLogger.error(tag, message);
            }
            // 标记为非白名单域名
            httpRequest.setNotWhiteListed(true);
        }

        try {
            // Blocks until the call completes; the result is used only to choose a log message.
            final DnsResult2 result2 = httpRequester.newCall(this, httpRequest, new RequestTraceListener(collector)).execute();

            if (result2 == null || result2.getData() == null) {
                if (DnsLogger.verboseLogging) {
                    String tag = StringDecryptor.decodeString(new byte[]{}, 21);
                    String message = StringDecryptor.decodeString(new byte[]{}, 239) + host;
                    DnsLogger.error(tag, message);
                }
                return;
            }

            // 正常
            if (!result2.getData().isEmpty()) {
                if (DnsLogger.verboseLogging) {
                    String tag = StringDecoder.decode(new byte[]{}, 237);
                    String message = StringDecoder.decode(new byte[]{}, 180) + host;
                    DnsLogger.info(tag, message);
                }
            } else {
                // 请求成功，但是返回为空
                if (DnsLogger.verboseLogging) {
                    String message = StringDecryptor.decodeString(new byte[]{}, 139) + host;
                    DnsLogger.error(StringDecoder.decode(new byte[]{}, 155), message);
                }
            }
        } catch (IOException e) {
            // Unlike the other log calls in this method, this one is not guarded by the verbose
            // flag, so an IOException is always logged.
            String message = StringDecoder.decode(new byte[]{}, 139) + host + StringDecryptor.decodeString(new byte[]{}, 207) + e.toString();
            String tag = StringDecryptor.decodeString(new byte[]{}, 244);
            DnsLogger.error(tag, message);
        }
    }

    private void setParamSource(ParamSource paramSource) {
        this.paramSource = paramSource;
    }


    private void setHttpRequester(HttpRequestFactory httpRequester) {
        this.httpRequester = httpRequester;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public ParamSource getParamSource() {
        return paramSource;
    }

    public void setResultCache(DnsCacheManager resultCache) {
        this.resultCache = resultCache;
    }

    /**
     * Public because InitTask, a static nested class, sets the ready state through it.
     */
    public void setState(int state) {
        this.state = state;
    }

    public ConfigOptions getConfigOptions() {
        return this.configOptions;
    }

    public void setDegradationFilter(DegradationFilter degradationFilter) {
        this.degradationFilter = degradationFilter;
    }

    /**
     * Ignored unless verbose logging is on when this is called; turning logging on later does not
     * attach an interface passed earlier.
     */
    public void setApiInterface(ApiInterface apiInterface) {
        if (!DnsLogger.verboseLogging) {
            return;
        }
        this.apiInterface = apiInterface;
    }

    /**
     * An empty whitelist matches nothing. Empty entries are skipped, and entries starting with a
     * fixed prefix get another fixed string prepended before matching. A host matches when the
     * trimmed entry equals it exactly, or when the host fully matches the untrimmed entry as a
     * Java regex. For example, the entry "a.example.com" matches that host by equality; by regex
     * it also matches "aXexample.com", since "." matches any character.
     */
    private boolean isInWhiteList(String host, Config config) {
        List<String> whiteList = config.getWhiteList();
        if (whiteList.isEmpty()) {
            return false;
        }

        boolean result = false;
        for (String item : whiteList) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            if (item.startsWith(StringDecryptor.decodeString(new byte[]{}, 9))) {
                item = StringDecryptor.decodeString(new byte[]{}, 100) + item;
            }

            if (item.trim().equals(host) || host.matches(item)) {
                return true;
            }
        }

        return result;
    }

    /**
     * Replaces the options and passes the new sensitive flag to NetworkState as a boolean
     * (non-zero is true) along with the stored context, which is null before a successful init. It
     * does not refresh appId or the collector.
     */
    public void setConfigOptions(ConfigOptions configOptions) {
        this.configOptions = configOptions;
        NetworkState.updateNetworkDescription(this.context, configOptions.getSensitiveFlag() != 0);
    }
}
