/*
 * Static entry point delegating to the ServiceManager singleton: initialize forwards the context
 * and service name to init, and getService returns that singleton as a TextFormatter.
 */
package app.core.service;

import android.content.Context;

/**
 * 服务入口
 */
public class ServiceFacade {

    public static void initialize(Context context, String serviceName) {
        ServiceManager.getInstance().init(context, serviceName);
    }

    /**
     * 获取服务
     *
     * @return 服务
     */
    public static TextFormatter getService() {
        return ServiceManager.getInstance();
    }
}
