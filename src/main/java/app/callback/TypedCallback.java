/*
 * Generic marker carrying a type parameter but declaring no methods at all.
 */
package app.callback;

public interface TypedCallback<T> {}
