/*
 * Empty placeholder interface declaring no methods for implementers to provide.
 */
package app.plugin;

public interface PlaceholderHandler {}
