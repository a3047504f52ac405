/*
 * Controls a named video element through the shared context: depending on which attributes were
 * given, it sets a sound value, loads a new video file, or only changes play and reset state.
 * Attributes are wrapped in AnimatedValue objects at parse time and evaluated each time execute
 * runs.
 */
package app.ui.action;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import app.ui.expression.AnimatedValue;

public class VideoAction extends ViewAction {

    public String elementName;
    public String srcPath;
    public AnimatedValue onPlay;
    public AnimatedValue onSound;
    public AnimatedValue onReset;

    public VideoAction(AnimationConfig res) {
        super(res);
    }

    @Override
    public void execute() {
        // Branch order matters: a sound value other than the -1 default wins over any source path,
        // and the path wins over the play flag.
        if (onSound.getValue() != -1) {
            float v = onSound.getValue();
            context.setFloatValue(elementName, v);
            context.notifyFloatChanged(elementName, v);
        }
        else if (srcPath != null) {
            context.loadVideo(elementName, context.basePath + srcPath, scene,
                    sceneType, (extendValue != null) ? extendValue.getValue() : "",
                    report);
            // After loading, playback is always requested; reset is true only when the reset value
            // equals exactly 1.
            context.setElementState(elementName, true, onReset.getValue() == 1);
        }
        else {
            // Example: play="1" with reset left at its default of 1 calls setElementState(name,
            // true, true); play left at -1 stops playback.
            context.setElementState(elementName, onPlay.getValue() == 1, onReset.getValue() == 1);
        }
    }

    @Override
    public boolean parseAttributes(XmlPullParser parser, String elementName) {
        try {
            // The target comes from the "name" attribute; the elementName parameter is shadowed
            // and not used.
            this.elementName = parser.getAttributeValue(null, "name");
            srcPath = parser.getAttributeValue(null, "src");
            // Defaults of -1 for play and sound mark them as unset for execute, while reset
            // defaults to 1.
            onPlay = new AnimatedValue(context, "play", parser.getAttributeValue(null, "play"),
                    -1, null, false);
            onSound = new AnimatedValue(context, "sound", parser.getAttributeValue(null, "sound"),
                    -1, null, false);
            onReset = new AnimatedValue(context, "reset", parser.getAttributeValue(null, "reset"),
                    1, null, false);
            parseScene(parser);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
