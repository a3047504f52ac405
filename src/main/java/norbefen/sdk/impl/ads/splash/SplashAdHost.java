package norbefen.sdk.impl.ads.splash;

/** The host a splash ad delegate is created for (see AdProviderFactory.createSplashAd). */
public interface SplashAdHost {
}
