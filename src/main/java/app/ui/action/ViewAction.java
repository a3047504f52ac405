/*
 * Holds one conditional, optionally delayed change to a named element's property, read from XML
 * attributes. execute checks condition and either runs delayedAction at once or posts it.
 * delayedAction finds the target in the context's element map, passes visibility, animation and
 * clickable as text, and parses other properties as floats for a BaseView. Subclasses override
 * execute with their own runnables.
 */
package app.ui.action;

import android.os.Handler;

import animation.AnimationConfig;
import animation.listener.Container;

import app.media.texture.BaseView;
import app.ui.expression.AnimatedValue;
import app.ui.expression.ExtendParser;

import org.xmlpull.v1.XmlPullParser;

public class ViewAction {
	public AnimationConfig context;
	public String targetId;
	public String property;
	public String value;
	public AnimatedValue condition;
	public int delay;
	public AnimatedValue delayCondition;
	public String report;
	public ExtendParser extendValue;
	public String scene;
	/**
	 * Stays -1 when scenetype is absent.
	 */
	public int sceneType = -1;
	public Runnable delayedAction = new Runnable() {
		@Override
		public void run() {
			// find view by id
			Container view = context.elementsByName
					.get(targetId);
			if (view != null) {
				if (property.equals("visibility")) {
					view.setVisibility(value);
				} else if(property.equals("animation")){
					view.setAnimation(value);
				}else if(property.equals("clickable")){
					view.setClickable(value);
				}
				else {
					// A non-numeric value, or a target that is not a BaseView, is printed and
					// skipped.
					try {
						float fv = Float.parseFloat(value);
						((BaseView)view).setProperty( property, fv);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public ViewAction(AnimationConfig context) {
		this.context = context;
	}

	public void execute() {
		this.condition.onVariableChanged(null, null);
		if (this.condition.getFloatValue() != 0) {
			// Delays only when delayCondition is exactly 1 and delay is non-zero: delay 500 waits
			// 500 ms, while a delayCondition of 0.5 runs at once.
			if (this.delayCondition.getFloatValue() == 1 && this.delay != 0) {
				new Handler().postDelayed(this.delayedAction, this.delay);
			} else {
				delayedAction.run();
			}
		}
	}

	public boolean parseAttributes(XmlPullParser xpp, String tagName) {
		try {
			String targetProp = xpp.getAttributeValue(null, "target");
			// Splits at the first dot, so "clock.alpha" gives id "clock" and property "alpha"; a
			// target with no dot, or no target at all, throws and the method returns false.
			int index = targetProp.indexOf('.');
			targetId = targetProp.substring(0, index);
			property = targetProp.substring(index + 1);

			value = xpp.getAttributeValue(null, "value");
			String str = xpp.getAttributeValue(null, "condition");
			condition = new AnimatedValue(context, null,//
					str, 1f, null, false);
			str = xpp.getAttributeValue(null, "delay");
			if (str != null) {
				delay = Integer.parseInt(str);
			}
			str = xpp.getAttributeValue(null, "delayCondition");
			delayCondition = new AnimatedValue(context, null,//
					str, 1f, null, false);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public void parseScene(XmlPullParser xpp){
		try {
			String actionStr = xpp.getAttributeValue(null, "scenetype");
			// A non-numeric scenetype throws before extend, report and scene are read, and the
			// error is swallowed.
			if (actionStr != null) {
				this.sceneType = Integer.parseInt(actionStr);
			}
			
			actionStr = xpp.getAttributeValue(null, "extend");
			if (actionStr != null) {
				extendValue = new ExtendParser(context, actionStr, null);
			}
			this.report = xpp.getAttributeValue(null, "report");
			this.scene = xpp.getAttributeValue(null, "scene");
		} catch (Throwable e) {
		}
	}
}
