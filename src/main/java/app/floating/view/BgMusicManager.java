/*
 * Keeps one shared MediaPlayer that loops the music asset. initMusic, onResume and switching on
 * start it only when the stored flag allows, and the player is created lazily through create on
 * first start. onPause and switching off only pause it, so the same player is reused on the next
 * start. The stored flag reads as on when nothing is saved.
 */
package app.floating.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import app.asset.loader.AssetReader;
import app.asset.loader.MmkvStore;
import app.bridge.stats.SdkCore;

/**
 * Background music of the shell: a looping asset track, switched on and off from the floating
 * menu; the choice is kept in MmkvStore. Without the asset the feature is off.
 */
public class BgMusicManager {

    public static final String MUSIC_ASSET = "bg_music.mp3";
    public static final String KEY_MUSIC_ON = "bg_music_on";

    /**
     * Shared by every static method; it stays null until a create succeeds.
     */
    public static MediaPlayer player;

    public interface MusicCallback {
        void onMusic(boolean isOn);
    }

    /** Whether the game ships background music. */
    public static boolean hasBgMusic() {
        Context context = SdkCore.getInstance().getContext();
        return context != null && AssetReader.assetExists(MUSIC_ASSET, context);
    }

    public static boolean isMusicOn() {
        return MmkvStore.getBoolean(KEY_MUSIC_ON, true);
    }

    public static synchronized void initMusic() {
        if (hasBgMusic() && isMusicOn()) {
            start();
        }
    }

    /** Switches the music over and reports the new state. */
    public static synchronized void openMusicSw(MusicCallback callback) {
        // The stored flag is flipped before acting, so the callback gets the new state. Switching
        // on does not check hasBgMusic; without the asset, create fails and player stays null.
        boolean on = !isMusicOn();
        MmkvStore.putBoolean(KEY_MUSIC_ON, on);
        if (on) {
            start();
        } else if (player != null) {
            player.pause();
        }
        if (callback != null) {
            callback.onMusic(on);
        }
    }

    public static synchronized void onPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static synchronized void onResume() {
        if (isMusicOn()) {
            start();
        }
    }

    /**
     * Not synchronized itself; the synchronized callers hold the class lock around it.
     */
    public static void start() {
        if (player == null) {
            player = create();
            if (player == null) {
                return;
            }
        }
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public static MediaPlayer create() {
        Context context = SdkCore.getInstance().getContext();
        if (context == null) {
            return null;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The offset and length pick the track out of the package file that openFd points into. On
        // an IOException the half-set player is released and null is returned, so start does
        // nothing.
        try (AssetFileDescriptor fd = context.getAssets().openFd(MUSIC_ASSET)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return null;
        }
    }
}
