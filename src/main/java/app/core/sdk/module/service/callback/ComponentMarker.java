/*
 * Empty interface: implementing it adds no methods, only a type.
 */
package app.core.sdk.module.service.callback;

public interface ComponentMarker {
}
