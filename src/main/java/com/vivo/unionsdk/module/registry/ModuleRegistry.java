/*
 * Keeps one process-wide list of Module instances, filled by register and started in registration
 * order by startAll. The single instance is created by the nested holder class when getInstance is
 * first called.
 */
package com.vivo.unionsdk.module.registry;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

/**
 * Module注册表
 */
public class ModuleRegistry {
    private List<Module> modules = new ArrayList<>();

    /**
     * 获取实例
     */
    public static ModuleRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 获取所有模块
     */
    public List<Module> getModules() {
        // Returns the backing list itself, so changes made through it alter what startAll will
        // start.
        return modules;
    }

    /**
     * 构造函数
     */
    private ModuleRegistry() {
    }

    /**
     * 注册模块
     * @param module 模块
     */
    public void register(Module module) {
        // No duplicate check is made, so registering the same module twice makes startAll start it
        // twice.
        modules.add(module);
    }

    /**
     * 启动所有模块
     * @param context 上下文
     */
    public void startAll(Context context) {
        for (Module module : modules) {
            try {
                module.start(context);
            } catch (Throwable t) {
                LOG.e(StringDecoder.decode(new byte[]{}, 136), StringDecryptor.decode(new byte[]{}, 93), t);
                CrashReporter.getInstance().report(t, false);
            }
        }
    }


    /**
     * 实例持有者
     */
    public static class InstanceHolder {
        /**
         * The JVM initialises this field when InstanceHolder is first used, which happens on the
         * first getInstance call.
         */
        private static final ModuleRegistry instance = new ModuleRegistry();

        /**
         * 获取实例
         */
        public static ModuleRegistry getInstance() {
            return instance;
        }
    }
}
