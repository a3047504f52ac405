/*
 * Contract for elements that can play and pause.
 */
package animation.listener;

public interface Playable {
    void play();
    void pause();
}
