package app.core.sdk.module.service;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of plugin services: it gathers the instances of every {@link InstanceProvider} of
 * the app (found by class name, so a provider left out of the build is skipped) and hands out the
 * one registered first for an interface.
 */
public final class PluginServiceRegistry {

    private static final String[] PROVIDERS = {
            "com.tordevio.ServiceRegistry",
            "com.zaltaria.ModuleRegistry",
            "com.app.registry.ServiceRegistry",
            "com.service.registry.ServiceRegistry",
            "com.seltalor.ComponentRegistry",
            "com.component.ComponentRegistry",
    };

    public static final PluginServiceRegistry INSTANCE = new PluginServiceRegistry();

    private final HashMap<Class, SparseArray<Object>> instances = new HashMap<>();

    private PluginServiceRegistry() {
        for (String name : PROVIDERS) {
            try {
                InstanceProvider provider = (InstanceProvider) Class.forName(name).newInstance();
                for (Map.Entry<Class, SparseArray<Object>> entry : provider.getInstances().entrySet()) {
                    if (!instances.containsKey(entry.getKey())) {
                        instances.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** The service registered for that interface (lowest key), or null. */
    public <T> T get(Class<T> type) {
        SparseArray<Object> array = instances.get(type);
        if (array == null || array.size() == 0) {
            return null;
        }
        Object instance = array.valueAt(0);
        return type.isInstance(instance) ? type.cast(instance) : null;
    }
}
