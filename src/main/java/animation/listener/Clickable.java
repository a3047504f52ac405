/*
 * Contract for a touch target: a hit test, the touch phases, a clip flag and click callbacks.
 */
package animation.listener;

public interface Clickable {

    boolean acceptsTouch(float x, float y);

    void onTouchStart(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchEnd(float x, float y);

    void onTouchMove(float x, float y);

    boolean isClipped();

    void onClick();

    void onDoubleClick();
}
