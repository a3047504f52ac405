package com.app.registry;

import app.core.sdk.module.service.InstanceProvider;
import app.plugin.IntentHandler;
import app.core.ui.dialog.ImageNumberElement;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements InstanceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        SparseArray<Object> services0 = new SparseArray<>();
        // IntentHandler maps to slot 0, which holds an ImageNumberElement.
        services0.put(0, new ImageNumberElement());
        services.put(IntentHandler.class, services0);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        // Hands out the shared static map itself, not a copy.
        return services;
    }
}
