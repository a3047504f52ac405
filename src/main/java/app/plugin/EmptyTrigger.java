/*
 * Empty trigger interface with no methods; used only as a type.
 */
package app.plugin;

public interface EmptyTrigger {}
