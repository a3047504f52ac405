/*
 * Resolves resource names to ids of a given type in the context's own package by name lookup,
 * returning 0 for any name that does not exist.
 */
package app.floating.view;

import android.content.Context;

public class ResourceIds {

    /**
     * Each lookup is by string at run time, so a renamed resource fails quietly with id 0 instead
     * of at compile time.
     */
    public static  int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style",
                context.getPackageName());
    }

    public static int getStringId(Context context,String name) {
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
    }

    public static  int getId(Context context,String name) {
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }
     public static  int getRawId(Context context,String name) {
        return context.getResources().getIdentifier(name, "raw",
                context.getPackageName());
    }
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color",
                context.getPackageName());
    }
}
