/*
 * A shared isValid check inherited by the banner, full-screen, interstitial and view delegates.
 */
package norbefen.sdk.impl.base.api;

public interface Validatable {
    boolean isValid();
}
