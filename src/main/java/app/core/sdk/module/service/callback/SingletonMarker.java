/*
 * Empty type: it declares no methods, constants or defaults.
 */
package app.core.sdk.module.service.callback;

public interface SingletonMarker {
}
