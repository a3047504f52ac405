/*
 * Reads the script file line by line and runs each line as a reflective call on one of
 * LayaWbActivity's public static methods. call cuts the line into name and argument text, split
 * breaks the arguments at top-level commas, and convert turns each piece into its parameter's
 * type. Every overload with that name and argument count is tried until one converts. After each
 * call the main looper is idled, then the started activities and any dialog newer than the last
 * one printed are reported. A failing line prints its cause and the next line still runs.
 */
package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The program's start: launches LayaWbActivity as Android would, then plays the game script's part
 * from the file named by -Dscript, one call a line, e.g. getPkgName() or TJCustomEvent("level_1").
 * Arguments are "text", numbers, true/false or a JSON object for a HashMap. Each call runs on the
 * main looper and prints the pages it started, the dialog it showed and what it returned; the
 * engine stand-in prints each RunJS script. Before the calls it prints the windows over the game
 * screen 6 s after start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptPlayer {

    /**
     * The last dialog printed; ShadowAlertDialog keeps returning the latest dialog, so comparing
     * against this prints each dialog only once.
     */
    private static AlertDialog shownDialog;

    @Test
    public void play() throws Exception {
        // Falls back to examples/calls.txt, resolved from the working directory, when -Dscript is
        // not given.
        String script = System.getProperty("script", "examples/calls.txt");
        LayaWbActivity game = Robolectric.buildActivity(LayaWbActivity.class).setup().get();
        // Drains the activities started during start-up, so the first call's report shows only its
        // own.
        printStartedActivities();
        // The game screen a few seconds after start: the windows over it (the floating ball).
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        WindowManager windows = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            System.out.println("window: " + view.getClass().getName());
        }
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped as comments.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object result = call(line);
                // Lets work the call posted to the main thread run before its effects are printed.
                shadowOf(Looper.getMainLooper()).idle();
                printStartedActivities();
                printNewDialog();
                System.out.println("< " + result);
            } catch (Throwable e) {
                // method.invoke wraps what the called method threw in an
                // InvocationTargetException, so its cause is printed; other errors, such as no
                // matching method, are printed as they are.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("< error: " + cause);
            }
        }
    }

    private static void printStartedActivities() {
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // An intent without a component, such as one opened by action and data alone, is
            // printed whole.
            System.out.println("started: " + (i.getComponent() != null ? i.getComponent().getClassName() : i));
        }
    }

    private static void printNewDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that is the same as the last one printed is not printed again, so only calls
        // that show a new dialog report one.
        if (dialog != null && dialog != shownDialog) {
            shownDialog = dialog;
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
    }

    private static Object call(String line) throws Exception {
        // The name runs up to the first ( and the arguments lie between it and the final ); e.g.
        // TJEventValue("ev", "{\"lv\":3}", -1) gives the name TJEventValue and three arguments.
        int open = line.indexOf('(');
        if (open < 0 || !line.endsWith(")")) {
            throw new IllegalArgumentException("not a call: " + line);
        }
        String name = line.substring(0, open).trim();
        List<String> args = split(line.substring(open + 1, line.length() - 1));
        // getMethods lists public methods, inherited ones too; only static ones with the same name
        // and count are tried, and the first whose arguments all convert is invoked with a null
        // target.
        for (Method method : LayaWbActivity.class.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || !method.getName().equals(name)
                    || method.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = convert(method.getParameterTypes(), args);
            if (values != null) {
                return method.invoke(null, values);
            }
        }
        // Reached both for an unknown name and for arguments that fit none of the candidates'
        // types.
        throw new NoSuchMethodException(name + " with " + args.size() + " argument(s) of these kinds");
    }

    private static Object[] convert(Class<?>[] types, List<String> args) {
        // Returns null as soon as one argument does not fit its parameter's type, which tells call
        // to try the next overload.
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String arg = args.get(i);
            // A String parameter takes only a quoted argument and float or double refuse one,
            // while a quoted number fails to parse for int or long, so "3" and 3 pick different
            // overloads.
            boolean quoted = arg.length() >= 2 && arg.startsWith("\"") && arg.endsWith("\"");
            try {
                if (types[i] == String.class && quoted) {
                    // Strips the outer quotes and turns each \" back into a plain quote; other
                    // escapes stay as written.
                    values[i] = arg.substring(1, arg.length() - 1).replace("\\\"", "\"");
                } else if (types[i] == HashMap.class && arg.startsWith("{")) {
                    HashMap<String, String> map = new HashMap<>();
                    JSONObject obj = new JSONObject(arg);
                    for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, obj.getString(key));
                    }
                    values[i] = map;
                } else if (types[i] == int.class) {
                    values[i] = Integer.parseInt(arg);
                } else if (types[i] == long.class) {
                    values[i] = Long.parseLong(arg);
                } else if (types[i] == float.class && !quoted) {
                    values[i] = Float.parseFloat(arg);
                } else if (types[i] == double.class && !quoted) {
                    values[i] = Double.parseDouble(arg);
                } else if (types[i] == boolean.class && (arg.equals("true") || arg.equals("false"))) {
                    values[i] = Boolean.parseBoolean(arg);
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return values;
    }

    /**
     * Splits at commas outside quotes and braces, so a JSON argument keeps its own commas; e.g.
     * "a,b", {"x":1,"y":2}, 5 gives three parts, quotes and braces kept for convert to read.
     */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inString = false;
        int depth = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A quote right after a backslash belongs to the string and does not end it.
            if (c == '"' && (i == 0 || text.charAt(i - 1) != '\\')) {
                inString = !inString;
            } else if (!inString && c == '{') {
                depth++;
            } else if (!inString && c == '}') {
                depth--;
            } else if (!inString && depth == 0 && c == ',') {
                parts.add(current.toString().trim());
                current.setLength(0);
                // Skips the append so the separating comma is not kept in either part.
                continue;
            }
            current.append(c);
        }
        // An empty argument text gives no parts, so f() matches only methods without parameters; a
        // trailing comma adds no empty part.
        if (current.toString().trim().length() > 0) {
            parts.add(current.toString().trim());
        }
        return parts;
    }
}
