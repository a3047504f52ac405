/*
 * Singleton that builds ad providers by reflection from the class names in providerClasses, keeps
 * those whose init succeeds, and notifies one FinishListener. init runs once: it loads providers,
 * then reports status 1 at once if no class names are registered, or schedules status 2 after 5
 * seconds otherwise. reportStatus logs the status and posts the listener call through MainHandler;
 * the listener is cleared after it fires. A listener must be set before reportStatus runs, or that
 * notification is skipped.
 */
package app.ad.manager;

import app.events.base.SingletonBase;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdManager extends SingletonBase {
    /**
     * Whether init finishes at once or after the delay depends only on whether this list is empty,
     * not on how many providers load.
     */
    public static final List<String> providerClasses = new ArrayList<>();

    public interface Marker {
    }

    static {
        StringDecoder.decode(new byte[]{}, 98);
    }

    public interface FinishListener {
        void onFinish();
    }

    public static AdManager getDefault() {
        return (AdManager) SingletonBase.getInstance(AdManager.class);
    }

    public final List<AdProvider> providers = new ArrayList<>();
    /**
     * Set before loading starts, so a second init call returns without loading providers twice.
     */
    public boolean initialized = false;
    public FinishListener listener = null;

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void reportStatus(int status) {
        String msg = StringDecoder.decode(new byte[]{}, 241) + status;
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 189), msg);

        if (listener != null) {
            // 状态为2表示超时
            if (status == 2) {
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 82));
            }

            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read when the runnable runs, so a listener set after posting is
                    // still called, and a second queued post finds null and does nothing.
                    FinishListener current = listener;
                    if (current != null) {
                        current.onFinish();
                        listener = null;
                    }
                }
            });
        }
    }

    public void scheduleTimeout() {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportStatus(2);
            }
        }, 5000L);
    }

    public final void loadProviders() {
        for (String className : providerClasses) {
            loadProvider(className);
        }
    }

    /**
     * Returns true whenever the class exists and is an AdProvider, even if its init returns false;
     * only providers whose init succeeds are added. A missing class, failed instantiation or any
     * other exception prints the stack trace and returns false.
     */
    public final boolean loadProvider(String className) {
        if (className == null) {
            return false;
        }

        try {
            Class<AdProvider> cls = AdProvider.class;
            Class<?> clazz = Class.forName(className);

            if (cls.isAssignableFrom(clazz)) {
                AdProvider provider = (AdProvider) clazz.newInstance();

                if (provider.init(SdkCore.getInstance().getApplication())) {
                    providers.add(provider);
                }

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void init() {
        if (initialized) {
            return;
        }

        initialized = true;
        loadProviders();

        if (providerClasses.size() > 0) {
            // 5秒后以状态2通知完成
            scheduleTimeout();
        } else {
            reportStatus(1);
        }
    }
}
