/*
 * Adds nothing to LifecycleCallbacks; implementers supply every inherited lifecycle method
 * themselves.
 */
package app.plugin;

public interface ActivityCallbackAdapter extends LifecycleCallbacks {}
