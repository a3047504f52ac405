/*
 * Marker interface with no methods; implementers only carry the type.
 */
package app.callback;

public interface EmptyCallback {}
