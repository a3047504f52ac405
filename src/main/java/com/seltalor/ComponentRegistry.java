/*
 * Supplies one shared registry to InstanceProvider callers, mapping an interface class to a
 * SparseArray of instances built once when the class loads.
 */
package com.seltalor;

import app.analytics.bridge.EventBridgeImpl;
import app.core.sdk.module.service.InstanceProvider;
import app.plugin.EventBridge;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Maps each interface class to its implementations, keyed by index.
 */
public final class ComponentRegistry implements InstanceProvider {

    private static final HashMap<Class, SparseArray<Object>> registry;

    static {
        registry = new HashMap<>();
        SparseArray<Object> singletonArray = new SparseArray<>();
        // The only entry binds EventBridge to one EventBridgeImpl at index 0.
        singletonArray.put(0, new EventBridgeImpl());
        registry.put(EventBridge.class, singletonArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return registry;
    }
}
