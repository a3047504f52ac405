/*
 * Keeps one Variable per name for the host, with every method synchronized on the store. getValue,
 * setValue and addListener create a missing variable on demand, so a name can be read or watched
 * before any value is set.
 */
package app.ui.binding;

import java.util.HashMap;

import animation.AnimationConfig;

public class VariableStore {
    public HashMap<String, Variable> variables = new HashMap<>();
    public AnimationConfig host;

    public VariableStore(AnimationConfig host) {
        this.host = host;
    }

    public synchronized Variable getVariable(String name) {
        return variables.get(name);
    }

    public synchronized void addVariable(Variable variable) {
        // The first Variable registered under a name is kept; a later one with the same name is
        // ignored.
        if (variables.get(variable.getName()) == null) {
            variables.put(variable.getName(), variable);
        }
    }

    public synchronized void clear() {
        variables.clear();
    }

    public synchronized String getValue(String name) {

        // Screen sizes come from the host when it reports a nonzero size; a zero size falls back
        // to a stored variable of that name.
        if ("screen_height".equals(name) && host.getScreenHeight() != 0) {
            return host.getScreenHeight() + "";
        } else if ("screen_width".equals(name) && host.getScreenWidth() != 0) {
            return host.getScreenWidth() + "";
        }

        Variable variable = variables.get(name);
        if (variable == null) {
            variable = new Variable(host, name);
            addVariable(variable);
        }
        return variable.getValue();
    }

    public synchronized void setValue(final String name, final String value) {
        Runnable block = new Runnable() {
            @Override
            public void run() {
                Variable variable;
                // Only the lookup holds the store lock; Variable.setValue runs after it is
                // released.
                synchronized (VariableStore.this) {
                    variable = variables.get(name);
                    if (variable == null) {
                        variable = new Variable(host, name);
                        addVariable(variable);
                    }
                }
                variable.setValue(value);
            }
        };
        // values set from other threads are applied on the UI thread
        if (host != null && Thread.currentThread() != host.uiThread) {
            host.handler.post(block);
        } else block.run();
    }

    public synchronized void addListener(String variableName, ValueCallback2 callback) {
        Variable variable = variables.get(variableName);
        if (variable == null) {
            variable = new Variable(host, variableName);
            addVariable(variable);
        }
        variable.addCallback(callback);
    }
}
