/*
 * Supplies a fixed service table keyed by class, where each entry holds instances indexed by
 * integer slot; the single entry maps CallbackRegistry slot 0 to one LoginBridge created when the
 * class loads.
 */
package com.app.registry;

import app.core.sdk.module.service.InstanceProvider;
import app.plugin.CallbackRegistry;
import O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.loginbridge.LoginBridge;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements InstanceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    static {
        SparseArray<Object> services0 = new SparseArray<>();
        services0.put(0, new LoginBridge());
        services.put(CallbackRegistry.class, services0);
    }
    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return services;
    }
}
