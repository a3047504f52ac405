/*
 * Binds a group of variables to a list of values picked by index. parse reads a VarArray element:
 * each Var child is fetched from or added to the host variable store and paired with an index
 * expression. Each Item child adds one value, which stays live when it contains "@". At the
 * closing tag every variable gets an AnimatedValue named "<variable>.index" that reports back
 * here. onValueChanged(name, v) then copies values[(int) v] into that variable, and a change in a
 * live item refreshes its slot and re-applies every index.
 */
package app.ui.binding;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import animation.AnimationConfig;
import app.ui.expression.AnimatedValue;
import app.ui.expression.ExtendParser;

public class ArrayBinding implements AnimatedValue.IndexListener, ExtendParser.ValueListener {
    public String type;
    public ArrayList<Variable> vars;
    public ArrayList<String> indices;
    public ArrayList<String> values;
    /**
     * Parallel to values: a null entry marks a fixed item, otherwise the ExtendParser whose
     * reading sits at the same position in values.
     */
    public ArrayList<ExtendParser> elementBindings;
    public ArrayList<AnimatedValue> bindings;
    public AnimationConfig host;

    public ArrayBinding(AnimationConfig host) {
        this.host = host;
        vars = new ArrayList<>();
        indices = new ArrayList<>();
        elementBindings = new ArrayList<>();
        values = new ArrayList<>();
        bindings = new ArrayList<>();
    }

    public boolean parse(XmlPullParser xrp) {

        type = xrp.getAttributeValue(null, "type");
        try {
            int event = xrp.next();
            while (event != XmlPullParser.END_DOCUMENT) {

                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (xrp.getName().equals("Var")) {
                            String name = xrp.getAttributeValue(null, "name");
                            Variable var = host.variables.getVariable(name);
                            if (var == null) {
                                var = new Variable(host, name);
                                host.variables.addVariable(var);
                            }
                            // Every variable gets the array's type attribute, even one that
                            // already existed in the store.
                            var.type = type;
                            vars.add(var);

                            String exp = xrp.getAttributeValue(null, "index");
                            indices.add(exp);
                        } else if (xrp.getName().equals("Item")) {
                            String v = xrp.getAttributeValue(null, "value");
                            // Values containing "@" are kept live through an ExtendParser, and its
                            // first reading goes into values at once.
                            if (v.contains("@")) {
                                ExtendParser parser = new ExtendParser(host, v, this);
                                elementBindings.add(parser);
                                this.values.add(parser.getValue());
                            } else {
                                elementBindings.add(null);
                                this.values.add(v);
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xrp.getName().equals("VarArray")) {
                            for (int i = 0; i < vars.size(); i++) {
                                Variable var = vars.get(i);
                                // Pairs vars[i] with indices[i] by position; the name carries the
                                // variable so onValueChanged can find it again.
                                bindings.add(new AnimatedValue(host, var.getName() + ".index", indices.get(i), 0f, this, false));

                            }
                            // True is returned only here; reaching the end of the document or any
                            // exception gives false.
                            return true;
                        }
                }
                event = xrp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    // name has the form "<variable>.index"
    @Override
    public void onValueChanged(String name, float v) {
        String varName = name.substring(0, name.lastIndexOf('.'));
        for (Variable var : vars) {
            // v is truncated toward zero, so 2.7 selects values[2]; negative values, or values at
            // or past the list size, leave the variable unchanged.
            if (var.getName().equals(varName) && v >= 0 && v < values.size()) {
                var.setValue(values.get((int) v));
                break;
            }
        }
    }

    @Override
    public void onValueChanged(String name) {
        int index = 0;
        for (ExtendParser binding : elementBindings) {
            if (binding != null && binding.getValue().equals(name)) {
                // Only the first live item whose current reading equals name is rewritten, keeping
                // its position so indices stay valid.
                values.remove(index);
                values.add(index, name);
                break;
            }
            index++;
        }

        // Re-applies each index so a variable pointing at the refreshed slot picks up the new
        // value.
        for (AnimatedValue v : bindings) {
            onValueChanged(v.name, v.getValue());
        }
    }
}
