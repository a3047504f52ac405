/*
 * Declares nothing, so implementers only gain this interface type.
 */
package app.core.sdk.module.service.callback;

public interface ScopeMarker {
}
