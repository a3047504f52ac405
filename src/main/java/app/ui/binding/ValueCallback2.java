/*
 * A callback taking a name and a string value; VariableStore.addListener attaches it to a
 * Variable.
 */
package app.ui.binding;

public interface ValueCallback2 {
    void accept(String name, String v);
}
