package animation.listener;

import animation.AnimationConfig;

/**
 * A scene element that animations and groups drive: alpha (0..255), rotations, visibility and
 * active values, size, shift and position, its animations, and property-change notices from its
 * group; getVariables returns its AnimationConfig.
 */
public interface AlphaView {
    void setAlpha(float alpha);

    void setRotation(float rotation);

    void setRotationX(float rotation);

    void setRotationY(float rotation);

    void setVisibility(float visibility);

    void setActive(float active);

    void setSize(float width, float height);

    void setShift(float x, float y);

    void setPosition(float x, float y);

    void start();

    void pause();

    void stop();

    void onPropertyChanged(String name);

    AnimationConfig getVariables();
}
