/*
 * Exercises the scene engine under Robolectric: numeric and text expressions that re-evaluate when
 * config variables change, and a scene built from a manifest XML written to the cache directory.
 * FakeHost records the host callbacks it cares about as strings in its calls list, so tests can
 * check which sprites were created, which actions ran and which touch phases reached the host.
 * Each test builds a fresh AnimationConfig over the application context and its own host, so
 * variables and views do not carry from one test to the next.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback3.BitmapSource;
import app.callback3.HostBridge;
import app.media.texture.ImageElement;
import app.media.texture.TextElement;
import app.ui.expression.AnimatedValue;
import app.ui.expression.ExtendParser;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SceneEngineTest {

    /**
     * Host double: sprite creation returns a 4x4 ARGB bitmap source, some callbacks append a
     * tagged entry to calls, and the rest do nothing.
     */
    static class FakeHost implements HostBridge {
        /**
         * Entries look like "sprite <id>", "action <name>", "down" or "up"; tests search the list
         * with contains, so call order is not checked.
         */
        final ArrayList<String> calls = new ArrayList<>();

        @Override public BitmapSource createSprite(String spriteId, float alpha, int blendMode) {
            calls.add("sprite " + spriteId);
            // One bitmap is made per sprite and captured by the anonymous source, whose size
            // getters report the same 4x4.
            final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            return new BitmapSource() {
                @Override public Bitmap getBitmap() { return bitmap; }
                @Override public int getWidth() { return 4; }
                @Override public int getHeight() { return 4; }
            };
        }
        @Override public BitmapSource createBitmap(int width, int height, Bitmap.Config format) { return null; }
        @Override public void playSound(String assetPath, float volume, boolean loop, boolean replaceExisting) { calls.add("play " + assetPath); }
        @Override public void playMusic(String assetPath, String[] bindings) { calls.add("sensor " + assetPath); }
        @Override public void requestAd(String method, String[] args, String title, String[] buttons, String message, String contentType, String[] params, String[] headers) { }
        @Override public void startIntent(Intent intent) { }
        @Override public void loadSound(String assetPath) { calls.add("load " + assetPath); }
        @Override public void onRefresh() { }
        @Override public void vibrate2(long duration) { calls.add("vibrate " + duration); }
        @Override public void vibrateBriefly() { }
        @Override public void hide() { calls.add("hide"); }
        @Override public void onIdle() { }
        @Override public void onAction(String actionName, int targetId, String extra) { calls.add("action " + actionName); }
        @Override public void onViewShown(View view, Map properties) { }
        @Override public void onFling(MotionEvent from, MotionEvent to, float vx, float vy) { }
        @Override public void onReport(String gesture, int a, int b, int velocity, Map metadata) { }
        @Override public void onTrack(String gesture, int a, int b, int velocity, Map metadata) { }
        @Override public void onEvent(String gesture, int a, int b, Map metadata) { }
        @Override public void onEventTimed(String gesture, int x, int y, int duration, Map metadata) { }
        @Override public void onTouchDown(MotionEvent ev, int screenX, int screenY) { calls.add("down"); }
        @Override public void onTouchMove(MotionEvent ev, int screenX, int screenY) { }
        @Override public void onTouchUp(MotionEvent ev, int screenX, int screenY) { calls.add("up"); }
    }

    /**
     * Each call gives a new config bound to the Robolectric application context and the given
     * host.
     */
    private AnimationConfig config(FakeHost host) {
        Context context = RuntimeEnvironment.getApplication();
        return new AnimationConfig(context, host);
    }

    @Test
    public void expressionsFollowTheirVariables() {
        AnimationConfig config = config(new FakeHost());
        config.setVariable("a", "3");
        final float[] seen = {0};
        // With a = 3, "#a*2+1" gives 7. The lambda stores each value it receives in seen, so the
        // check on seen shows the change listener fired.
        AnimatedValue value = new AnimatedValue(config, "v", "#a*2+1", 0, (name, v) -> seen[0] = v, false);
        assertEquals(7f, value.getValue(), 0.001f);
        assertEquals(7f, seen[0], 0.001f);
        // Setting a to 4 triggers a recompute, 4*2+1 = 9, seen both through getValue and through
        // the callback.
        config.setVariable("a", "4");
        assertEquals(9f, value.getValue(), 0.001f);
        assertEquals(9f, seen[0], 0.001f);
        // eq(#a,4) holds with a = 4, so ifelse picks 5.
        assertEquals(5f, new AnimatedValue(config, null, "ifelse(eq(#a,4),5,6)", 0, null, false).getValue(), 0.001f);
        // max(4,2) = 4 is greater than 3 and !0 is true, so the logical and yields 1.
        assertEquals(1f, new AnimatedValue(config, null, "max(#a,2) > 3 && !0", 0, null, false).getValue(), 0.001f);
        assertEquals(-2f, new AnimatedValue(config, null, "-(1+1)", 0, null, false).getValue(), 0.001f);
        // A null expression falls back to the given default, 42, and so does the unparsable "bad("
        // on the next line.
        assertEquals(42f, new AnimatedValue(config, null, null, 42, null, false).getValue(), 0.001f);
        assertEquals(42f, new AnimatedValue(config, null, "bad(", 42, null, false).getValue(), 0.001f);
        // With the last constructor argument true, the result is multiplied by config.scale: 10 *
        // 2 = 20.
        config.scale = 2;
        assertEquals(20f, new AnimatedValue(config, null, "10", 0, null, true).getValue(), 0.001f);
        // splitArguments splits only on top-level commas: commas inside quotes or parentheses stay
        // in their part, and the spaces after the separators are dropped.
        assertEquals("[a, 'b,c', f(1,2)]", AnimatedValue.splitArguments("a, 'b,c', f(1,2)").toString());
    }

    @Test
    public void textExpressionsJoinParts() {
        AnimationConfig config = config(new FakeHost());
        config.setVariable("who", "Ann");
        final String[] seen = {null};
        // Quoted literals and @ variable references are joined with +, and the listener receives
        // the new text when a referenced variable changes.
        ExtendParser parser = new ExtendParser(config, "'Hi,'+@who", value -> seen[0] = value);
        assertEquals("Hi,Ann", parser.getValue());
        config.setVariable("who", "Bo");
        assertEquals("Hi,Bo", seen[0]);
        // The + inside the quoted literal stays as text; only the + signs between parts join them.
        assertEquals("Hi, Bo + 1", new ExtendParser(config, "'Hi, ' + @who + ' + 1'", null).getValue());
        // The unset variable #none counts as false, so ifelse takes the 'off' branch.
        assertEquals("off", new ExtendParser(config, "ifelse(#none,'on','off')", null).getValue());
    }

    @Test
    public void sceneIsBuiltFromItsFile() throws Exception {
        // The manifest goes in a directory under the cache dir, and createView receives that
        // directory. Image src paths are resolved against it, as the sprite id check below shows.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scene");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "manifest.xml"))) {
            // The Button covers 0..50 on both axes. Its up trigger hides t, sets clicked to 1+1
            // and runs two extern commands: one with no command attribute and one named share.
            writer.write("<Lockscreen name=\"demo\">"
                    + "<Text name=\"t\" x=\"10\" y=\"20\" text=\"hi\"/>"
                    + "<Group name=\"g\" x=\"100\" y=\"50\">"
                    + "<Image name=\"img\" src=\"a.png\" x=\"5\" y=\"6\" w=\"10\" h=\"10\"/>"
                    + "</Group>"
                    + "<Button name=\"b\" x=\"0\" y=\"0\" w=\"50\" h=\"50\">"
                    + "<Trigger action=\"up\"><Command target=\"t.visibility\" value=\"false\"/>"
                    + "<VariableCommand name=\"clicked\" expression=\"1+1\"/>"
                    + "<ExternCommand/><ExternCommand command=\"share\"/></Trigger>"
                    + "</Button>"
                    + "</Lockscreen>");
        }
        FakeHost host = new FakeHost();
        AnimationConfig config = config(host);
        // label is taken from the root element's name attribute.
        View root = config.createView(dir.getPath(), null);
        assertNotNull(root);
        assertEquals("demo", config.label);
        // Images are loaded through the host's createSprite, with the directory path joined to
        // src.
        assertTrue(host.calls.contains("sprite " + dir.getPath() + "/a.png"));

        View text = config.findView("t");
        assertTrue(text instanceof TextElement);
        assertEquals(View.VISIBLE, text.getVisibility());
        ImageElement image = (ImageElement) config.findView("img");
        // The Group offset adds to the image position: x 100 + 5 = 105 and y 50 + 6 = 56.
        assertEquals(105f, image.getTranslationX(), 0.001f);
        assertEquals(56f, image.getTranslationY(), 0.001f);
        // The three top-level elements yield two child views of the root.
        assertEquals(2, ((android.view.ViewGroup) root).getChildCount());

        long now = SystemClock.uptimeMillis();
        // Down and up at (5,5) fall inside the Button's 50x50 box, so its up trigger fires.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // The command sets t.visibility to false, which shows up as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, text.getVisibility());
        // The variable holds the expression's float result as text, hence "2.0" rather than "2".
        assertEquals("2.0", config.variables.getValue("clicked"));
        // The ExternCommand named share reaches the host's onAction as "action share".
        assertTrue(host.calls.contains("action share"));
        assertTrue(host.calls.contains("down"));
        assertTrue(host.calls.contains("up"));
    }
}
