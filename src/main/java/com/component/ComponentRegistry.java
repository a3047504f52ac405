package com.component;

import app.sdk.core.common.component.ComponentProvider;
import app.sdk.core.common.component.api.EventDispatcher;
import app.core.analytics.dispatcher.EventDispatcherImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentRegistry implements ComponentProvider {
    private static final HashMap<Class, SparseArray<Object>> componentMap = new HashMap<>();

    // Instances are stored per type, keyed by their index.
    static {
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new EventDispatcherImpl());
        componentMap.put(EventDispatcher.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return componentMap;
    }
}
