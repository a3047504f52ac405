/*
 * Another LifecycleCallbacks subtype with no extra methods beyond the inherited hooks.
 */
package app.plugin;

public interface ActivityLifecycleListener extends LifecycleCallbacks {}
