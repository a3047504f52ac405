package animation.listener;

import animation.AnimationConfig;

/**
 * Receives transform, size, timing, label and lifecycle values; getHandler returns an
 * AnimationConfig.
 */
public interface AlphaView {
    void setAlpha(float alpha);

    void setRotation(float rotation);

    void setScale(float scale);

    void setPivot(float x, float y);

    void setTranslation(float x, float y);

    void onStart();

    void setLabel(String value);

    void onEnd();

    void onCancel();

    void setTranslationX(float x);

    void setSize(float width, float height);

    void setDuration(float duration);

    AnimationConfig getHandler();

    void setDelay(float delay);

}
