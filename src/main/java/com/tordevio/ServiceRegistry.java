/*
 * Supplies a fixed lookup table mapping ControllerAwareCallback to a SparseArray holding one
 * AdServiceImpl at key 0. The table is built once at class load, and getInstances returns that
 * same shared map to every caller.
 */
package com.tordevio;

import app.ad.manager.AdServiceImpl;
import app.core.sdk.module.service.InstanceProvider;
import app.plugin.ControllerAwareCallback;

import android.util.SparseArray;

import java.util.HashMap;

public final class ServiceRegistry implements InstanceProvider {
  private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<>();

  static {
    SparseArray<Object> brokerInstances = new SparseArray<>();
    brokerInstances.put(0, new AdServiceImpl());
    serviceMap.put(ControllerAwareCallback.class, brokerInstances);
  }

  @Override
  public HashMap<Class, SparseArray<Object>> getInstances() {
    return serviceMap;
  }
}
