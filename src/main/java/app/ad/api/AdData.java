/*
 * Empty interface for the payload that AdDispatcher.dispatchAd accepts.
 */
package app.ad.api;

public interface AdData {
}
