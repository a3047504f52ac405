/*
 * Collects Trigger children from an XML pull stream and later fires those whose event matches a
 * name.
 */
package app.ui.action;

import java.util.ArrayList;

import animation.AnimationConfig;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TriggerGroup {
	public ArrayList<Trigger> triggers;
	public AnimationConfig context;
	
	public TriggerGroup(AnimationConfig context){
		this.context = context;
		triggers = new ArrayList<Trigger>();
	}
	public boolean parseTriggers(XmlPullParser xpp, String tagName){
		
			int eventType;
			try {
				// Stops at the end tag named tagName and returns true; reaching the document end
				// or an exception gives false, and triggers added so far are kept.
				while ((eventType = xpp.next()) != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("Trigger")) { // Trigger
							Trigger trigger = new Trigger(context);
							// A trigger whose parse fails is dropped.
							if (trigger.parse(xpp, "Trigger")) {
								triggers.add(trigger);
							}
						}
						break;
					case XmlPullParser.END_TAG:

						if (xpp.getName().equals(tagName)) {
							return true;
						}

						break;

					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		
		return false;
	}
	public void fire(String trigger){
		// All matching triggers fire in parse order, and ones without an event never match.
		for (int i = 0; i < triggers.size(); i++) {
			Trigger t = triggers.get(i);
			if (t.event != null && t.event.equals(trigger)) {
				t.fire();
			}
		}
	}
}
