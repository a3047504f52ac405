package app.media.proxy;

import device.identity.TokenManager;

/**
 * Forwards calls to the token session it wraps.
 */
public class DelegatingPgla {

    public final TokenManager.TokenHandle delegate;

    public DelegatingPgla(TokenManager.TokenHandle delegate) {
        this.delegate = delegate;
    }

    public void reportEvent(String action) {
        delegate.reportEvent(action);
    }
}
