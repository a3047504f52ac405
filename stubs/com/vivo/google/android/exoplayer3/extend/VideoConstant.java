/*
 * Stand-in for the constants of vivo's ExoPlayer build (outside code): the player kinds.
 */
package com.vivo.google.android.exoplayer3.extend;

public final class VideoConstant {

    public enum PlayerType {
        EXO
    }
}
