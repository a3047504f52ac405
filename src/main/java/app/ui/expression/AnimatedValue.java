/*
 * Evaluates the text of an attribute with a recursive-descent parser, parseOr down to
 * parsePrimary, one method per precedence level from || at the bottom to numbers, variables and
 * function calls at the top, all sharing the read position pos. When a context is given, the
 * constructor subscribes this object to every variable named in the text, so a change to any of
 * them runs evaluate again and notifies the listeners. Comparisons and logical operators yield 1
 * or 0, and any parse or argument error turns the whole value into the default.
 */
package app.ui.expression;

import java.util.ArrayList;

import animation.AnimationConfig;
import app.ui.binding.ValueCallback2;

/**
 * A float read from an XML attribute. The text is a number or an expression over numbers,
 * variables (#name or @name), + - * / %, comparisons, && || and functions (ifelse, eq, ne, gt, ge,
 * lt, le, not, min, max, abs, int, round, floor, ceil, sqrt, sin, cos). It is evaluated again when a
 * variable it uses changes, and each new value goes to its listeners under this value's name.
 */
public class AnimatedValue implements ValueCallback2 {

    /** Told the value's name and its new value. */
    public interface IndexListener {
        void onValueChanged(String name, float value);
    }

    public AnimationConfig context;
    public String name;
    public String rawValue;
    public float defaultValue;
    public boolean scaled;
    public float value;
    public ArrayList<IndexListener> listeners = new ArrayList<>();

    /**
     * Read position in the text during a parse; evaluate resets it to 0 and each parse method
     * advances it past what it consumed.
     */
    private int pos;

    /**
     * A null text gives the default. With scaled set, the result is multiplied by the config's
     * scale. The listener, if any, is told the first value at once.
     */
    public AnimatedValue(AnimationConfig context, String name, String rawValue, float defaultValue,
                         IndexListener listener, boolean scaled) {
        this.context = context;
        this.name = name;
        this.rawValue = rawValue;
        this.defaultValue = defaultValue;
        this.scaled = scaled;
        if (rawValue != null && context != null) {
            for (String variable : variableNames(rawValue)) {
                context.addVariableListener(variable, this);
            }
        }
        // Evaluated after subscribing, so the first value reads the variables as they are at that
        // moment.
        this.value = evaluate();
        if (listener != null) {
            listeners.add(listener);
            listener.onValueChanged(name, value);
        }
    }

    public float getValue() {
        return value;
    }

    public float getFloatValue() {
        return value;
    }

    /**
     * The value set here stands until a variable change evaluates the text again and replaces it.
     */
    public void setValue(float value) {
        this.value = value;
        notifyListeners();
    }

    public void addListener(IndexListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Replaces every listener added so far with this one.
     */
    public void setListener(IndexListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /** Evaluates the text again and tells the listeners. */
    public void onVariableChanged(String variable, String newValue) {
        // Both arguments are ignored; the whole text is evaluated again against the current
        // variables.
        value = evaluate();
        notifyListeners();
    }

    @Override
    public void accept(String variable, String newValue) {
        onVariableChanged(variable, newValue);
    }

    private void notifyListeners() {
        // Iterates a copy, so a listener may add or remove listeners while it is being told.
        for (IndexListener listener : new ArrayList<>(listeners)) {
            listener.onValueChanged(name, value);
        }
    }

    public final float evaluate() {
        // A missing or blank text returns the default without applying the scale, and so does the
        // catch below.
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            pos = 0;
            // Text left after a complete expression is not checked, so "2 3" yields 2.
            float result = parseOr(rawValue);
            if (scaled && context != null) {
                // For example "10" with a scale of 1.5 gives 15.
                result *= context.scale;
            }
            return result;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Splits function arguments at the commas that are not inside brackets or quotes.
     */
    public static ArrayList<String> splitArguments(String text) {
        ArrayList<String> args = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        // For example "max(1,2),'a,b'" gives ["max(1,2)", "'a,b'"]; the quotes stay in the
        // argument.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                args.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        args.add(text.substring(start).trim());
        return args;
    }

    /** Names following # or @ in the text. */
    public static ArrayList<String> variableNames(String text) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '#' || c == '@') {
                // For "#a.b+@c*2" this gives ["a.b", "c"]; a lone # adds nothing, and i jumps to
                // the end of the name so the scan goes on after it.
                int end = i + 1;
                while (end < text.length() && isNameChar(text.charAt(end))) {
                    end++;
                }
                if (end > i + 1) {
                    names.add(text.substring(i + 1, end));
                }
                i = end - 1;
            }
        }
        return names;
    }

    private static boolean isNameChar(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '.';
    }

    private void skipSpaces(String s) {
        // Only plain spaces are skipped; a tab stops the parser.
        while (pos < s.length() && s.charAt(pos) == ' ') {
            pos++;
        }
    }

    private boolean take(String s, String token) {
        skipSpaces(s);
        if (s.startsWith(token, pos)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    /**
     * Both sides are always evaluated, with no short-circuit.
     */
    private float parseOr(String s) {
        float left = parseAnd(s);
        while (take(s, "||")) {
            float right = parseAnd(s);
            left = (left != 0 || right != 0) ? 1 : 0;
        }
        return left;
    }

    private float parseAnd(String s) {
        float left = parseCompare(s);
        while (take(s, "&&")) {
            float right = parseCompare(s);
            left = (left != 0 && right != 0) ? 1 : 0;
        }
        return left;
    }

    /**
     * At most one comparison is read, so in "1<2<3" the "<3" is left unread and the result is 1.
     * Two-character operators are tried before ">" and "<" so ">=" is not read as ">" followed by
     * "=".
     */
    private float parseCompare(String s) {
        float left = parseSum(s);
        if (take(s, "==")) return left == parseSum(s) ? 1 : 0;
        if (take(s, "!=")) return left != parseSum(s) ? 1 : 0;
        if (take(s, ">=")) return left >= parseSum(s) ? 1 : 0;
        if (take(s, "<=")) return left <= parseSum(s) ? 1 : 0;
        if (take(s, ">")) return left > parseSum(s) ? 1 : 0;
        if (take(s, "<")) return left < parseSum(s) ? 1 : 0;
        return left;
    }

    /**
     * Left-associative: "8-3-2" gives 3.
     */
    private float parseSum(String s) {
        float left = parseProduct(s);
        while (true) {
            if (take(s, "+")) {
                left += parseProduct(s);
            } else if (take(s, "-")) {
                left -= parseProduct(s);
            } else {
                return left;
            }
        }
    }

    private float parseProduct(String s) {
        float left = parseUnary(s);
        while (true) {
            if (take(s, "*")) {
                left *= parseUnary(s);
            } else if (take(s, "/")) {
                // Float arithmetic: dividing by zero gives Infinity or NaN instead of throwing,
                // and "-7%3" gives -1 because the remainder keeps the sign of the left side.
                left /= parseUnary(s);
            } else if (take(s, "%")) {
                left %= parseUnary(s);
            } else {
                return left;
            }
        }
    }

    private float parseUnary(String s) {
        if (take(s, "-")) {
            // Recursive, so "--2" gives 2 and "!0" gives 1.
            return -parseUnary(s);
        }
        if (take(s, "!")) {
            return parseUnary(s) == 0 ? 1 : 0;
        }
        return parsePrimary(s);
    }

    private float parsePrimary(String s) {
        skipSpaces(s);
        if (take(s, "(")) {
            float inner = parseOr(s);
            if (!take(s, ")")) {
                throw new IllegalArgumentException(s);
            }
            return inner;
        }
        // Past the end this throws, which evaluate turns into the default.
        char c = s.charAt(pos);
        // Only digits and dots are read, with no sign or exponent, so ".5" works and "1e3" stops
        // after the 1.
        if (Character.isDigit(c) || c == '.') {
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                pos++;
            }
            return Float.parseFloat(s.substring(start, pos));
        }
        // A word with no # or @ and no following bracket is also read as a variable, so "speed"
        // and "#speed" give the same value.
        boolean variable = c == '#' || c == '@';
        if (variable) {
            pos++;
        }
        int start = pos;
        while (pos < s.length() && isNameChar(s.charAt(pos))) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException(s);
        }
        String word = s.substring(start, pos);
        if (!variable && take(s, "(")) {
            ArrayList<Float> args = new ArrayList<>();
            // "max()" passes an empty list, so call throws and evaluate returns the default, while
            // "ifelse()" gives 0.
            if (!take(s, ")")) {
                do {
                    args.add(parseOr(s));
                } while (take(s, ","));
                if (!take(s, ")")) {
                    throw new IllegalArgumentException(s);
                }
            }
            return call(word, args);
        }
        return variableValue(word);
    }

    private float variableValue(String variable) {
        if (context == null || context.variables == null) {
            return 0;
        }
        String text = context.variables.getValue(variable);
        try {
            // A missing, empty or non-numeric variable counts as 0.
            return text == null || text.isEmpty() ? 0 : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float call(String function, ArrayList<Float> a) {
        switch (function) {
            case "ifelse":
                // The arguments are condition/value pairs, and an odd last argument is the else
                // value: ifelse(0,5,1,7,9) gives 7, ifelse(0,5,9) gives 9 and ifelse(0,5) gives 0.
                for (int i = 0; i + 1 < a.size(); i += 2) {
                    if (a.get(i) != 0) {
                        return a.get(i + 1);
                    }
                }
                return a.size() % 2 == 1 ? a.get(a.size() - 1) : 0;
            // Arguments beyond those a function reads are ignored.
            case "eq": return a.get(0).floatValue() == a.get(1).floatValue() ? 1 : 0;
            case "ne": return a.get(0).floatValue() != a.get(1).floatValue() ? 1 : 0;
            case "gt": return a.get(0) > a.get(1) ? 1 : 0;
            case "ge": return a.get(0) >= a.get(1) ? 1 : 0;
            case "lt": return a.get(0) < a.get(1) ? 1 : 0;
            case "le": return a.get(0) <= a.get(1) ? 1 : 0;
            case "not": return a.get(0) == 0 ? 1 : 0;
            case "min": return Math.min(a.get(0), a.get(1));
            case "max": return Math.max(a.get(0), a.get(1));
            case "abs": return Math.abs(a.get(0));
            // int truncates toward zero, so int(-2.7) gives -2 while floor(-2.7) gives -3, and
            // round(-2.5) gives -2 because Math.round rounds halves up. sin and cos take radians.
            case "int": return (int) a.get(0).floatValue();
            case "round": return Math.round(a.get(0));
            case "floor": return (float) Math.floor(a.get(0));
            case "ceil": return (float) Math.ceil(a.get(0));
            case "sqrt": return (float) Math.sqrt(a.get(0));
            case "sin": return (float) Math.sin(a.get(0));
            case "cos": return (float) Math.cos(a.get(0));
            default: throw new IllegalArgumentException(function);
        }
    }
}
