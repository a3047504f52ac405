/*
 * An empty base type passed as the ConfigBase argument to the delegate setters.
 */
package norbefen.sdk.impl.base.config;

public class ConfigBase {
}
