package app.callback3;

/**
 * Sound side of a scene: sounds are keyed by path (load, then play); a video element also tells it
 * by element name when it plays or pauses.
 */
public interface SoundPlayer {
    void play(String path, float volume, boolean loop, boolean keepCurrent);
    void load(String path);
    void onPlay(String name);
    void onPause(String name);
}
