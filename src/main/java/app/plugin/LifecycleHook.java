/*
 * Lifecycle hook type adding nothing to the inherited LifecycleCallbacks methods.
 */
package app.plugin;

public interface LifecycleHook extends LifecycleCallbacks {}
