package com.vivo.unionsdk.init;

import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

/**
 * Dex class loader that hands classes under a configured prefix, and classes
 * it cannot load itself, to a fallback class loader.
 */
public class PluginClassLoader extends DexClassLoader {

    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory,
                             String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader loader) {
        this.fallbackLoader = loader;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve)
        throws ClassNotFoundException {
        // Classes under the prefix go straight to the fallback loader
        if (fallbackLoader != null && !TextUtils.isEmpty(name) && name.startsWith(StringDecryptor.decodeString(new byte[]{}, 160))) {
            return fallbackLoader.loadClass(name);
        }

        // 1. First attempt normal loading
        try {
            return super.loadClass(name, resolve);
        } catch (Throwable e) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 174), StringDecryptor.decodeString(new byte[]{}, 72) + name);
        }

        // 2. Fallback: delegate to the fallback loader
        return fallbackLoader.loadClass(name);
    }
}
