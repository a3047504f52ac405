/*
 * Second empty tag interface, also without methods, used only as a type.
 */
package app.plugin;

public interface EmptyTag2 {}
