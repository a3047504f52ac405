/*
 * Collects up to four variable names from Variable children, each stored at the slot given by its
 * index attribute. On the closing tag it passes the element's type attribute and the name array to
 * host.bridge.playMusic.
 */
package app.ui.binding;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;

public class VariableArrayParser {
    public AnimationConfig host;
    public String names[];

    public VariableArrayParser(AnimationConfig host) {
        this.host = host;
        // A slot with no matching Variable child stays null when the array is handed on.
        names = new String[4];
    }

    public boolean parse(XmlPullParser xrp, String tag) {

        String type = xrp.getAttributeValue(null, "type");
        try {
            int event;
            while ((event = xrp.next()) != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (xrp.getName().equals("Variable")) {
                            String name = xrp.getAttributeValue(null, "name");
                            // An index outside 0 to 3, or one that is not a number, throws; the
                            // catch then returns false and playMusic is not called.
                            int index = Integer.parseInt(xrp.getAttributeValue(null, "index"));
                            names[index] = name;

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xrp.getName().equals(tag)) {
                            host.bridge.playMusic(type, names);
                            return true;
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
