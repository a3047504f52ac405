/*
 * Stand-in for the LayaAir engine's script bridge (layaair.game.browser.ConchJNI). The engine and
 * its native library are not part of this project: RunJS keeps every script it is handed, in
 * order, and prints it, so a run can read what would have reached the game's JavaScript.
 */
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {

    private static final List<String> scripts = new ArrayList<>();

    public static void RunJS(String script) {
        synchronized (scripts) {
            scripts.add(script);
        }
        System.out.println("RunJS: " + script);
    }

    /** The scripts received so far, oldest first. */
    public static List<String> getScripts() {
        synchronized (scripts) {
            return new ArrayList<>(scripts);
        }
    }
}
