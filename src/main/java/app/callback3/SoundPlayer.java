package app.callback3;

/**
 * Sounds are keyed by asset path, and load, play and release all take that same path.
 */
public interface SoundPlayer {

    void playWithVolume(String path, float volume);

    void loadSound(String path);

    void stopAll();

    void release(String path);

}
