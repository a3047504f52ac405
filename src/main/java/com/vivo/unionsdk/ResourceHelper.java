package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.HostContextHolder;

/** Looks up the app's string resources by name. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    /** The string resource of that name; "" when there is none. */
    public static String getString(String name) {
        Context context = HostContextHolder.getContext();
        if (context == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
