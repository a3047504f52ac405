/*
 * Reads child binder elements until the end tag named by tag, handing ContentProviderBinder
 * elements to ContentProviderBinderParser and SensorBinder elements to VariableArrayParser. Both
 * share xrp, so a child parser advances the stream before this loop reads on.
 */
package app.ui.binding;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;

public class BinderParser {
    public AnimationConfig host;

    public BinderParser(AnimationConfig host) {
        this.host = host;
    }

    public boolean parse(XmlPullParser xrp, String tag) {

        try {
            int event;
            while ((event = xrp.next()) != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (xrp.getName().equals("ContentProviderBinder")) {
                            new ContentProviderBinderParser(host).parse(xrp, "ContentProviderBinder");
                        } else if (xrp.getName().equals("SensorBinder")) {
                            new VariableArrayParser(host).parse(xrp, "SensorBinder");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // True only on the matching end tag; the end of the document or an
                        // exception gives false.
                        if (xrp.getName().equals(tag)) {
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
