/*
 * Static helpers that forward to the SdkCore singleton for the version code and context, read a
 * named text asset through that context, return the process id from Utils and load a native
 * library.
 */
package com.belvelor;

import app.bridge.stats.SdkCore;
import app.asset.loader.AssetLoader;

import android.content.Context;

import com.platform.device.info.process.util.Utils;

public class Bootstrap {
    public static int getVersionCode() {
        return SdkCore.getInstance().getVersionCode();
    }

    public static Context getContext() {
        return SdkCore.getInstance().getContext();
    }

    public static String getData(String name) {
        return AssetLoader.readText(SdkCore.getInstance().getContext(), name);
    }

    public static String getPid() {
        return Utils.getPid();
    }

    /**
     * System.loadLibrary takes the short library name and throws UnsatisfiedLinkError if it cannot
     * be found.
     */
    public static void init(String libraryName) {
        System.loadLibrary(libraryName);
    }
}
