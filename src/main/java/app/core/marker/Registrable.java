/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package app.core.marker;

public interface Registrable {
}
