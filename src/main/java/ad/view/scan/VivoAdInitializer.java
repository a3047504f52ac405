package ad.view.scan;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.AdSdkManager;

/**
 * Start-up of the vivo ad channel for a media (app) id: remembers when it was started and tells the
 * callback once it is ready. The SDK's own parts get the application here; the ad API stand-ins
 * need no set-up, so it is ready once started.
 */
public class VivoAdInitializer {
    private static VivoAdInitializer instance;

    public interface InitCallback2 {
        void onSuccess();
    }

    private InitCallback2 initCallback;
    private boolean initSuccess;
    private long initTime;

    public static synchronized VivoAdInitializer getInstance() {
        if (instance == null) {
            instance = new VivoAdInitializer();
        }
        return instance;
    }

    public void setInitCallback(InitCallback2 callback) {
        this.initCallback = callback;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    /** When init was last called, in milliseconds; 0 before that. */
    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String mediaId) {
        if (initSuccess) {
            return;
        }
        initTime = System.currentTimeMillis();
        AdSdkManager.getInstance().init(application, mediaId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initSuccess = true;
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }
        });
    }
}
