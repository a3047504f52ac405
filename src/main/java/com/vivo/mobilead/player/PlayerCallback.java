package com.vivo.mobilead.player;

/**
 * What the player of an ad's dialog reports to (the dialogs in the tree only pass it along).
 */
public interface PlayerCallback {
}
