/*
 * Creates module classes named in a string map by reflection, registers each with the shared
 * ModuleRegistry, then starts every registered module. Only entries whose key carries a decoded
 * prefix are used. A class that fails to load, construct or cast is logged and reported, and the
 * loop moves on to the next entry.
 */
package com.vivo.unionsdk.module.registry;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * Module加载器
 * 负责在运行时从字符串映射表中反射创建Module对象
 */
public class ModuleLoader {

    /**
     * 注册所有Module
     * 从字符串映射表中反射创建Module实例并注册到ModuleRegistry
     */
    public static void registerModules(Context context, Map<String, String> moduleClassMap) {
        // The map must not be null. A class name listed under two matching keys is instantiated
        // and registered twice.
        for (String key : moduleClassMap.keySet()) {
            // 只处理带有指定前缀的键，其值为Module类名
            if (!TextUtils.isEmpty(key) && key.startsWith(StringDecoder.decode(new byte[]{}, 190))) {
                String className = moduleClassMap.get(key);
                if (!TextUtils.isEmpty(className)) {
                    try {
                        Class<?> clazz = Class.forName(className);
                        // newInstance needs an accessible no-argument constructor. A class that is
                        // not a Module throws ClassCastException here, which the catch below
                        // handles like any load failure.
                        Module module = (Module) clazz.newInstance();
                        ModuleRegistry.getInstance().register(module);
                    } catch (Exception e) {
                        String errMsg = StringDecoder.decode(new byte[]{}, 140) + className
                                + StringDecryptor.decode(new byte[]{}, 69);
                        LOG.e(StringDecoder.decode(new byte[]{}, 113), errMsg, e);
                        CrashReporter.getInstance().report(e, false);
                    }
                }
            }
        }

        // 启动所有模块
        ModuleRegistry.getInstance().startAll(context);
    }
}
