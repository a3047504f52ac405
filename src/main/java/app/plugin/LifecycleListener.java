/*
 * Lifecycle listener type adding nothing to the inherited LifecycleCallbacks methods.
 */
package app.plugin;

public interface LifecycleListener extends LifecycleCallbacks {}
