/*
 * Supplies a fixed lookup table mapping ActivityCallbackAdapter to a SparseArray holding one
 * ActivityLifecycleService at key 0. The table is built once at class load, and getInstances
 * returns that same shared map to every caller.
 */
package com.zaltaria;

import net.ellazo.callback.ActivityLifecycleService;
import app.core.sdk.module.service.InstanceProvider;
import app.plugin.ActivityCallbackAdapter;

import android.util.SparseArray;

import java.util.HashMap;

public final class ModuleRegistry implements InstanceProvider {
  private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

  static {
    SparseArray<Object> brokerInstances = new SparseArray<>();
    brokerInstances.put(0, new ActivityLifecycleService());
    serviceMap.put(ActivityCallbackAdapter.class, brokerInstances);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getInstances() {
    return serviceMap;
  }
}
