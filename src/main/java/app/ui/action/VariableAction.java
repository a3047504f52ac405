/*
 * Sets a named variable on the shared context to the value of an expression, gated by a condition
 * and optionally delayed. It reuses ViewAction's condition, delay and delayCondition fields but
 * reads no target or scene attributes, so those inherited fields keep their defaults.
 */
package app.ui.action;

import android.os.Handler;

import animation.AnimationConfig;

import app.ui.expression.AnimatedValue;

import org.xmlpull.v1.XmlPullParser;

public class VariableAction extends ViewAction {
	public String name;
	public AnimatedValue expression;
	public String expressionText;

	public VariableAction(AnimationConfig context) {
		super(context);
	}

	public Runnable delayedRun = new Runnable() {
		@Override
		public void run() {
			expression.onVariableChanged(null, null);
			// Stores the float's string form, so an expression that evaluates to 3 is saved as
			// "3.0".
			String newValue = expression.getFloatValue() +"";
			context.setVariable(name, newValue);
		}
	};

	@Override
	public boolean parseAttributes(XmlPullParser xpp, String tagName) {
		try {
			name = xpp.getAttributeValue(null, "name");
			expressionText = xpp.getAttributeValue(null, "expression");
			expression = new AnimatedValue(context, null, expressionText, 0f, null, false);
			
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

	@Override
	public void execute() {
		this.condition.onVariableChanged(null, null);
		if (this.condition.getFloatValue() != 0) {
			if (this.delayCondition.getFloatValue() == 1 && this.delay != 0) {
				// Unlike CommandAction, this Handler is bound to the calling thread's looper, and
				// the variable is written delay milliseconds later.
				new Handler().postDelayed(this.delayedRun, this.delay);
			} else {
				delayedRun.run();
			}
		}
	}

}
