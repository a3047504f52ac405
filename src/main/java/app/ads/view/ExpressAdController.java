/*
 * Drives a view-based ad hosted in an AdContainerView, on top of AdBase. createAd asks the factory
 * for a view ad bound to the container and a ListenerAdapter. bindDelegate then pushes the stored
 * download policy, refresh interval, config and callback into the delegate, and replays loads
 * queued before initialization. Settings written before a delegate exists are kept in fields and
 * applied during binding, while loadAd, destroy and focus changes act on the delegate directly.
 * Failures reach the caller through onNoAD.
 */
package app.ads.view;

import app.ads.sdk.api.AdBase;
import app.ads.config.DownloadConfirmPolicy;
import app.ads.listener.AdMarker;
import norbefen.sdk.impl.base.api.AdProviderFactory;
import norbefen.sdk.impl.base.api.ViewAdDelegate;
import norbefen.sdk.impl.base.config.ConfigBase;
import norbefen.sdk.impl.base.util.AdErrorCodes;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带广告视图的广告控制器 , 与 AdContainerView 配合
 */
public class ExpressAdController extends AdBase {

    public final ListenerAdapter listenerAdapter;
    /**
     * Kept even while no delegate exists, so bindDelegate can apply it; defaults to 30.
     */
    public int refreshInterval = 30;
    public AdContainerView context;
    public ConfigBase adInstance;
    public AdNoAdListener noAdListener;
    public DownloadConfirmPolicy confirmPolicy;
    /**
     * Counts loadAd calls made before initialization so that bindDelegate can replay each one.
     */
    public AtomicInteger pendingLoads = new AtomicInteger(0);
    public volatile AdMarker adObject;

    /**
     * Chaining sets the listener and container first, so both are in place before init runs.
     */
    public ExpressAdController(Activity activity, AdContainerView adContainer, String placementID,
                               String customData, AdNoAdListener listener) {
        this(adContainer, listener);

        init(activity, placementID, customData);
    }

    public ExpressAdController(AdContainerView adContainer, AdNoAdListener listener) {
        this.noAdListener = listener;
        this.context = adContainer;
        this.listenerAdapter = new ListenerAdapter(listener);
    }

    public ExpressAdController(Activity activity, AdContainerView adContainer, String placementID, AdNoAdListener listener) {
        this(adContainer, listener);

        init(activity, placementID);
    }
    /*
     *
     *
     * 模版方法
     *
     * */
    /*
     * 创建广告
     * */
    @Override
    public Object createAd(Context context, AdProviderFactory factory, String appDefinedKey,
                           String placementId, String customData) {
        // The Context from init is cast to Activity, so init must receive an Activity, as both
        // initializing constructors supply. The container view, not that context, hosts the ad.
        return factory.createViewAd(this.context, (Activity) context, appDefinedKey, placementId,
                customData, listenerAdapter);
    }

    /*
     * 绑定值
     * */
    @Override
    public void bindDelegate(Object o) {
        // The argument is cast to ViewAdDelegate. Policy and config go to the inherited delegate
        // field, each only when it and the delegate are non-null, while the callback is set on the
        // argument itself.
        ViewAdDelegate controller = (ViewAdDelegate) o;
        //如果设置了广告下载策略，在广告初始化后设置到ads中
        DownloadConfirmPolicy policy = this.confirmPolicy;
        if (policy != null) {
            this.confirmPolicy = policy;
            Object current = delegate;
            if (current != null) {
                ((ViewAdDelegate) current).setAdData(policy);
            }
        }
        // Reapplies the stored interval, so a value set before binding reaches the delegate now.
        setRefreshInterval(refreshInterval);

        ConfigBase config = this.adInstance;
        Object current = delegate;
        if (current != null) {
            ((ViewAdDelegate) current).setConfig(config);
        }

        //设置广告回调
        controller.setCallback(this.adObject);

        // Drains the counter. With 2 queued calls, getAndDecrement returns 2 then 1, running
        // loadAd twice, and the next return of 0 ends the loop. Each replay passes through
        // loadAd's checks again.
        while (pendingLoads.getAndDecrement() > 0) {
            loadAd();
        }
        return;
    }

    /*
     * 通知无广告回调
     * */
    @Override
    public void notifyError(int code) {
        // Maps the code through AdErrorCodes and reports it as no ad; nothing happens without a
        // listener.
        AdNoAdListener noAdListener = this.noAdListener;
        if (noAdListener != null) {
            noAdListener.onNoAD(AdErrorCodes.fromCode(code));
        }
        return;
    }

    public void destroy() {
        Object current = delegate;
        if (current != null) {
            ((ViewAdDelegate) current).destroy();
        } else {
            logNotReady("destroy");
        }
        return;
    }

    /*
     * 开始加载广告
     * */
    public void loadAd() {
        if (!checkValid()) {
            return;
        }
        // Before initialization each call only increments the counter, and bindDelegate replays
        // the calls later.
        if (!isInitialized()) {
            pendingLoads.incrementAndGet();
            return;
        }
        Object current = delegate;
        if (current != null) {
            ((ViewAdDelegate) current).loadAd();
        } else {
            logNotReady("loadAD");
        }
        return;
    }

    /*
     * 设置刷新间隔
     */
    public void setRefreshInterval(int refreshInterval) {
        // The field is updated first, so the value survives until binding even while the delegate
        // is still null.
        this.refreshInterval = refreshInterval;

        Object current = delegate;
        if (current != null) {
            ((ViewAdDelegate) current).setRefreshInterval(refreshInterval);
        }
        return;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Unlike destroy and loadAd, this method ignores a missing delegate without logging.
        Object current = delegate;
        if (current != null) {
            ((ViewAdDelegate) current).onWindowFocusChanged(hasFocus);
        }
    }
}
