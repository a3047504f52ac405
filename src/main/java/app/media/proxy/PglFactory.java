package app.media.proxy;

import device.identity.TokenManager;

/**
 * Wraps the token session registered under a key; null while there is none.
 */
public class PglFactory {

    public static DelegatingPgla create(String key) {
        TokenManager.TokenHandle handle = TokenManager.getSession(key);
        return handle == null ? null : new DelegatingPgla(handle);
    }
}
