/*
 * Wraps one AnimationConfig, built from the given context and host, and forwards each call to it.
 * The width, height, count, label and scale getters read that config's fields directly. Property
 * reads and writes go through the config's variables and are skipped, or return null, while those
 * variables are null. Text and image updates go straight to a view, but only when it is a
 * TextElement or an ImageElement.
 */
package animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import app.callback3.BitmapSource;
import app.callback3.InteractionListener;
import app.callback3.HostBridge;
import app.media.texture.ImageElement;
import app.media.texture.TextElement;

public class AnimationController {

    /**
     * This field is public and holds the single config that every accessor and command reads from
     * or forwards to.
     */
    public AnimationConfig engine;

    public AnimationController(Context context, HostBridge host) {
        this.engine = new AnimationConfig(context, host);
    }

    public void setProperty(String key, String value) {
        // A write is dropped silently while the config has no variables.
        if (engine.variables != null)
            engine.variables.setValue(key, value);
    }

    public int getWidth() {
        return engine.width;
    }

    public int getHeight() {
        return engine.height;
    }

    public View createView(String tagName, InteractionListener parentHandler) {
        return engine.createView(tagName, parentHandler);
    }

    public int getCount() {
        return engine.count;
    }

    public void setSpeed(int speed) {
        engine.setSpeed(speed);
    }

    public View findView(String name) {
        return engine.findView(name);
    }

    public String getLabel() {
        return engine.label;
    }

    public float getScale() {
        return engine.scale;
    }

    public float measureWidth(String content) {
        return engine.measureWidth(content);
    }

    public void setMode(int mode) {
        engine.setMode(mode);
    }

    public void reset() {
        engine.reset();
    }

    public void setVisible(boolean visible) {
        engine.setVisible(visible);
    }

    public void start() {
        engine.start();
    }

    public void setText(View view, String text) {
        // Any view other than a TextElement, including null, is ignored.
        if (view != null && view instanceof TextElement) {
            ((TextElement) view).onValueChanged(text);
        }
    }

    /**
     * Only a ImageElement takes the image; any other view, or null, is skipped.
     */
    public void setImage(View view, String key, Bitmap bitmap) {
        if (view != null && view instanceof ImageElement) {
            ((ImageElement) view).setSource(key, bitmap);
        }
    }

    public void onBitmapUpdated(BitmapSource source) {
        engine.onBitmapUpdated(source);
    }

    public void stop() {
        engine.stop();
    }

    /**
     * Returns null while the config has no variables, which matches the silent skip in
     * setProperty.
     */
    public String getProperty(String key) {
        if (engine.variables != null)
            return this.engine.variables.getValue(key);
        return null;
    }
}
