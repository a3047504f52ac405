package app.listener;

/**
 * Callback handed to app.plugin.SdkConfig.requestAd (no caller in the tree names its members).
 */
public interface AdRequestListener {
}
