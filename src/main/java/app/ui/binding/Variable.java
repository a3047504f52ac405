/*
 * Holds the text of one scene variable and passes each assignment to its callbacks, in the order
 * they were added.
 */
package app.ui.binding;

import java.util.ArrayList;

import animation.AnimationConfig;

/**
 * A named string value of the scene; callbacks are told each value set (the same value included).
 */
public class Variable {
    public AnimationConfig host;
    public String name;
    public String value = "";
    public String type;
    public ArrayList<ValueCallback2> callbacks = new ArrayList<>();

    public Variable(AnimationConfig host, String name) {
        this.host = host;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // A null is stored as "", so setValue never stores null. The callbacks run over a copy, so
        // one of them may add another callback while it is being told.
        this.value = value == null ? "" : value;
        for (ValueCallback2 callback : new ArrayList<>(callbacks)) {
            callback.accept(name, this.value);
        }
    }

    public void addCallback(ValueCallback2 callback) {
        callbacks.add(callback);
    }
}
