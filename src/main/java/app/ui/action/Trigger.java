package app.ui.action;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;

/**
 * A list of actions run together when the trigger fires. The "action" attribute names the event
 * it answers (for a button: down, up, click, double). Child tags: Command (view property),
 * VariableCommand (variable from an expression), ExternCommand (host command), SoundCommand
 * (sound) and VideoCommand (video element state).
 */
public class Trigger {
    public AnimationConfig context;
    public String event;
    public ArrayList<ViewAction> actions = new ArrayList<>();

    public Trigger(AnimationConfig context) {
        this.context = context;
    }

    public boolean parse(XmlPullParser parser, String tag) {
        try {
            event = parser.getAttributeValue(null, "action");
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    ViewAction action = createAction(parser.getName());
                    if (action != null && action.parseAttributes(parser, parser.getName())) {
                        actions.add(action);
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals(tag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final ViewAction createAction(String tag) {
        switch (tag) {
            case "Command": return new ViewAction(context);
            case "VariableCommand": return new VariableAction(context);
            case "ExternCommand": return new CommandAction(context);
            case "SoundCommand": return new SoundElement(context);
            case "VideoCommand": return new VideoAction(context);
            default: return null;
        }
    }

    public void fire() {
        for (ViewAction action : actions) {
            action.execute();
        }
    }
}
