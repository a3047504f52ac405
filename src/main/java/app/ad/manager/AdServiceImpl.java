package app.ad.manager;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ad.framework.common.plugin.callback.FinishCallback;
import app.plugin.ControllerAwareCallback;

@ServiceImpl
public class AdServiceImpl implements ControllerAwareCallback {
    @Override
    public void attachApplication(Application application) {
    }

    @Override
    public void init(Context context) {
        AdManager.getDefault().init();
    }

    @Override
    public void attachController(final FinishCallback callback) {
        AdManager.getDefault().setListener(new AdManager.FinishListener() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
