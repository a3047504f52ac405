/*
 * Runs a command element's command once its condition holds: unlock vibrates and calls the
 * bridge's hide, vibrate only vibrates, and any other name goes to the bridge's onAction with the
 * scene type and the resolved extend text. parseAttributes must run before execute, because it
 * creates the condition objects that execute reads.
 */
package app.ui.action;

import android.os.Handler;
import android.os.Looper;

import animation.AnimationConfig;

import app.ui.expression.AnimatedValue;

import org.xmlpull.v1.XmlPullParser;

public class CommandAction extends ViewAction {
	public String command;

	public CommandAction(AnimationConfig context) {
		super(context);
	}

	public Runnable commandRun = new Runnable() {
		@Override
		public void run() {
			// A missing command attribute makes the runnable do nothing.
			if (command == null) {
				return;
			}
			if (command.equals("unlock")) {
				context.vibrate(50);
				context.bridge.hide();
			} else if (command.equals("vibrate")) {

				context.vibrate(50);
			} else {
				String param = null;
				if (CommandAction.this.extendValue != null) {
					param = extendValue.getValue();
				}
				context.bridge.onAction(command, sceneType, param);
			}
		}
	};

	@Override
	public boolean parseAttributes(XmlPullParser xpp, String tagName) {
		try {
			command = xpp.getAttributeValue(null, "command");
			String str = xpp.getAttributeValue(null, "condition");
			condition = new AnimatedValue(context, null, str, 1f, null, false);
			str = xpp.getAttributeValue(null, "delay");
			if (str != null) {
				delay = Integer.parseInt(str);
			}
			str = xpp.getAttributeValue(null, "delayCondition");
			delayCondition = new AnimatedValue(context, null, str, 1f, null,
					false);
			// A bad scenetype is swallowed inside parseScene, so parsing still returns true.
			super.parseScene(xpp);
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
			// Uses the main looper, so delayed commands run on the UI thread whatever thread calls
			// execute.
			if (this.delayCondition.getFloatValue() == 1 && this.delay != 0) {
				new Handler(Looper.getMainLooper()).postDelayed(this.commandRun,
						this.delay);
			} else {
				this.commandRun.run();
			}
		}
	}
}
