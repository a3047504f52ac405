/*
 * Supplies a fixed service table: when the class loads, a static initializer registers one
 * ServiceApiImpl at key 0 under ServiceApi.class, and getInstances hands back that map.
 */
package com.service.registry;

import app.core.sdk.module.service.InstanceProvider;
import sdk.core.base.common.service.api.ServiceApi;
import sdk.core.impl.ServiceApiImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements InstanceProvider {
    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new ServiceApiImpl());
        serviceMap.put(ServiceApi.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        // Returns the shared static map itself, so a change made through any caller is seen by
        // every other caller.
        return serviceMap;
    }
}
