/*
 * Plays a sound when the action runs, with its file, volume, looping and keep-current flag taken
 * from XML attributes. The file is resolved against the context's base path and loaded at parse
 * time, so execute only asks the shared player to play it.
 */
package app.ui.action;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;

public class SoundElement extends ViewAction {

    public String soundPath;
    public float volume = 1f;
    public boolean loop = false;
    public boolean keepCurrent = false;

    public SoundElement(AnimationConfig res) {
        super(res);
    }

    @Override
    public void execute() {
        context.soundPlayer.play(
                soundPath,
                volume,
                loop,
                keepCurrent
        );
    }

    @Override
    public boolean parseAttributes(
            XmlPullParser parser,
            String elementName) {

        try {
            // The "sound" attribute is required; without it the action is rejected.
            soundPath = parser.getAttributeValue(null, "sound");
            if (soundPath == null)
                return false;

            soundPath = context.basePath + soundPath;

            // Loading happens before the optional attributes are read, so a later parse failure
            // still leaves the sound loaded.
            context.soundPlayer.load(soundPath);

            String s = parser.getAttributeValue(null, "volume");
            // A non-numeric volume throws NumberFormatException, caught below, and makes the whole
            // parse fail.
            if (s != null)
                volume = Float.parseFloat(s);

            s = parser.getAttributeValue(null, "loop");
            if (s != null)
                loop = Boolean.parseBoolean(s);

            s = parser.getAttributeValue(null, "keepCur");
            if (s != null)
                keepCurrent = Boolean.parseBoolean(s);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
