/*
 * Turns an extend string into text that stays current: a literal, a variable reference after @ or
 * #, an ifelse, a numeric expression containing #, or a +-joined concatenation. Nested pieces
 * become child parsers whose changeListener calls this parser's update, which recomputes value and
 * passes it to callback. ready is set only after all children exist, so updates that children send
 * while being built return early.
 */
package app.ui.expression;

import animation.AnimationConfig;

import app.ui.binding.ValueCallback2;

import java.util.ArrayList;

public class ExtendParser implements ValueCallback2,
		AnimatedValue.IndexListener {
	public ArrayList<AnimatedValue> conditions;
	public ArrayList<Object> results;
	public AnimationConfig context;
	public String refName;
	public String value;
	public int kind;
	public AnimatedValue numberExpr;
	public ArrayList<ExtendParser> parts;
	public boolean ready;
	public ValueListener callback;
	public ValueListener changeListener = new ValueListener() {
		
		@Override
		public void onValueChanged(String value) {
			ExtendParser.this.update();
			
		}
	};

	public ExtendParser(AnimationConfig context, String value,
			ValueListener callback) {
		this.context = context;
		this.refName = value;
		this.callback = callback;
		if (value.isEmpty()) {
			this.value = "";
		} else {
			char c = value.charAt(0);
			// The checks run in order, so ifelse wins over +, and a + outside quotes wins over a
			// leading quote: "'Hi ' + @name" still contains + once quoted text is removed, giving
			// kind 4.
			if (value.startsWith("ifelse")) {
				int start = value.indexOf('(');
				String opName = value.substring(0, start);
				ArrayList<String> ops = AnimatedValue.splitArguments(value.substring(start + 1,
						value.length() - 1));
				if (opName.equals("ifelse")) {
					this.kind = 2;
					this.conditions = new ArrayList<AnimatedValue>();
					this.results = new ArrayList<Object>();
					int i = 0;
					// Condition and result pairs are read while i < size - 1, leaving the last
					// argument as the default: five arguments give pairs (0,1) and (2,3), then
					// default 4.
					for (int n = ops.size() - 1; i < n; i += 2) {
						this.conditions.add(new AnimatedValue(this.context,
								null, ops.get(i), 0f, this, false));
						String s = ops.get(i + 1);
						// A result containing an apostrophe anywhere is taken as a quoted literal
						// and loses its first and last character.
						if (s.contains("'"))
							this.results.add(s.substring(1, s.length() - 1));
						else
							this.results
									.add(new ExtendParser(this.context, s,
											this.changeListener));
					}
					String s = ops.get(ops.size() - 1);
					if (s.contains("'"))
						this.results.add(s.substring(1, s.length() - 1));
					else
						this.results.add(new ExtendParser(this.context, s,
								this.changeListener));
				}
			} else if (value.replaceAll("'[^']*'", "").contains("+")) {
				this.kind = 4;
				this.parts = splitConcat(value);

			} else if (c == '\''){
				this.kind = 1;
				this.value = value.substring(1, value.length() - 1);
			} else if (c == '@' || c == '#' ) {
				this.kind = 0;
				this.refName = value.substring(1);
				// Registers this parser as a listener for refName, and both of its callback
				// methods call update.
				this.context.addVariableListener(this.refName, this);
			}else{
				if(value.contains("#")){
					kind = 3;
					numberExpr = new AnimatedValue(context, null, value, 0f, this, false);
				}else{
					this.kind = 1;
					this.value = value;
				}
			}
		}
		this.ready = true;
		update();
	}

	public String getValue() {
		return this.value == null ? "" : this.value;
	}

	public final ArrayList<ExtendParser> parseParts(String value) {
		ArrayList<ExtendParser> parts = new ArrayList<ExtendParser>();
		String[] pieces = value.split("~");
		for (int i = 0; i < pieces.length; i++) {
			parts.add(new ExtendParser(context, pieces[i], this.changeListener));
		}
		return parts;
	}

	private ArrayList<ExtendParser> splitConcat(String value) {
		ArrayList<ExtendParser> parts = new ArrayList<ExtendParser>();
		StringBuilder piece = new StringBuilder();
		boolean quoted = false;
		// Apostrophes toggle quoting; outside quotes a + ends a piece and spaces are dropped, so
		// "'Hi ' + @name" splits into "'Hi '" and "@name".
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\'')
				quoted = !quoted;
			if (!quoted && ch == '+') {
				parts.add(new ExtendParser(context, piece.toString(), this.changeListener));
				piece.setLength(0);
			} else if (quoted || ch != ' ') {
				piece.append(ch);
			}
		}
		parts.add(new ExtendParser(context, piece.toString(), this.changeListener));
		return parts;
	}

	@Override
	public void onValueChanged(String name, float value) {
		update();
	}

	@Override
	public void accept(String oldValue, String newValue) {
		update();
	}

	public final void resolveIfElse() {
		int n = this.conditions.size();
		// The default sits at index n, one past the last condition, and the first condition with a
		// non-zero value overrides it: condition values 0 and 2 pick the second result.
		Object last = this.results.get(n);
		this.value = (last instanceof String ? (String) last
				: ((ExtendParser) last).getValue());

		for (int i = 0; i < n; i++) {
			AnimatedValue cond = this.conditions.get(i);
			if (cond.getFloatValue() != 0f) {
				Object result = this.results.get(i);
				this.value = (result instanceof String ? (String) result
						: ((ExtendParser) result).getValue());
				break;
			}
		}
	}

	public final void update() {
		if (!this.ready)
			return;
		switch (kind) {
		case 0:// var;
			value = context.variables.getValue(refName);
			break;
		case 2:// if-else;
			resolveIfElse();
			break;
		case 3:// numeric expression
			// Truncates toward zero, so 3.7 becomes "3" and -2.5 becomes "-2".
			value = "" + (int) numberExpr.getFloatValue();
			break;
		case 4:// concatenation
			value = "";
			for (ExtendParser part : this.parts) {
				value += part.getValue();
			}
			break;
		}
		if (this.value == null)
			this.value = "";
		// The callback is told on every update, even when the text is unchanged.
		if (callback != null)
			callback.onValueChanged(value);
	}

	public interface ValueListener {
		void onValueChanged(String value);
	}
}
