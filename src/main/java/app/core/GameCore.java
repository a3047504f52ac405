package app.core;

/**
 * The name SdkBridge reaches the core by: the same process-wide GameManager, its methods and its
 * callback types.
 */
public final class GameCore extends GameManager {

    private GameCore() {
    }
}
