package com.vivo.unionsdk;

/** Tells the host app's own activities from the union SDK's pages. */
public final class ActivityFilter {

    private static final String[] SDK_PACKAGES = {"com.vivo.unionsdk.", "com.vivo.sdkplugin."};

    private ActivityFilter() {
    }

    /** True for a host activity (not one of the SDK's own pages). */
    public static boolean matches(String className) {
        if (className == null) {
            return false;
        }
        for (String prefix : SDK_PACKAGES) {
            if (className.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /** Same test as matches: the host activities are the ones followed. */
    public static boolean isTracked(String className) {
        return matches(className);
    }
}
