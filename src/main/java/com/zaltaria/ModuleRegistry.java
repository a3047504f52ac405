package com.zaltaria;

import app.analytics2.StatsLifecycleService;
import app.core.sdk.module.service.InstanceProvider;
import app.plugin.LifecycleHook;

import android.util.SparseArray;

import java.util.HashMap;

public final class ModuleRegistry implements InstanceProvider {
  private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

  static {
    SparseArray<Object> brokerInstances = new SparseArray<>();
    brokerInstances.put(0, new StatsLifecycleService());
    serviceMap.put(LifecycleHook.class, brokerInstances);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getInstances() {
    return serviceMap;
  }
}
