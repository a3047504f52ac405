/*
 * Publishes a fixed, static registry of instances grouped by type and indexed by an integer slot.
 * The static block fills the map once at class load, and getInstances hands out that same shared
 * map rather than a copy.
 */
package com.component;

import app.core.sdk.module.service.InstanceProvider;
import app.plugin.ActivityLifecycleListener;
import ad.lifecycle.AdServiceImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentRegistry implements InstanceProvider {
    private static final HashMap<Class, SparseArray<Object>> componentMap = new HashMap<>();

    // Instances are stored per type, keyed by their index.
    static {
        // Slot 0 holds the only registered instance; further implementations of the same type
        // would take further indexes in this array.
        SparseArray sparseArray = new SparseArray();
        sparseArray.put(0, new AdServiceImpl());
        componentMap.put(ActivityLifecycleListener.class, sparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return componentMap;
    }
}
