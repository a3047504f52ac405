/*
 * Exercises the overlay scene parts under Robolectric, each test first writing a manifest.xml
 * scene into the app cache directory and handing that directory's path to the code under test. The
 * tests cover four things. First, an AudioController's pause, resume, mute, sprite cache, deferred
 * sound and destroy. Second, a TemplateAdView loaded through ZkViewSDK and the callbacks it
 * reports. Third, TemplateAdViewManager keeping views by scene path. Fourth, FrameElement sizing
 * itself from ad_* store properties, plus the gyroscope turn angle across a pause.
 */
package ads.floating.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.wrapper.ZkViewSDK;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The plain Application is configured so Robolectric starts no app-specific Application class for
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OverlayPartsTest {

    /**
     * Records every ZkViewSDK callback as a short string in arrival order, keeping only the
     * arguments the tests check: ids for video events, action, extend and type for doAction, and
     * the state for onLoadSuccess.
     */
    static class Calls implements ZkViewSDK.ActionCallBack {
        final ArrayList<String> seen = new ArrayList<>();

        @Override public void onVideoStart(Map p, String id, int type, int duration, Map e) { seen.add("start " + id); }
        @Override public void onVideoProgress(Map p, String id, int type, int pos, int duration, Map e) { seen.add("progress " + id); }
        @Override public void onVideoPause(Map p, String id, int type, int pos, int duration, Map e) { seen.add("pause " + id); }
        @Override public void onVideoPlayEnd(Map p, String id, int type, int pos, int duration, Map e) { seen.add("end " + id); }
        @Override public void doAdClick(Map p, String key, ZkViewSDK.Event ev, int type, String target, int index, Map e) { seen.add("click"); }
        @Override public void doAction(Map p, String action, ZkViewSDK.Event ev, String extend, int type, Map e) { seen.add("action " + action + " " + extend + " " + type); }
        @Override public void doOtherAction(Map p, String action, ZkViewSDK.Event ev, int type, Map e) { seen.add("other"); }
        @Override public void onSceneExpose(Map p, String key, String name, int type, Map e) { seen.add("expose"); }
        @Override public void onLoadFailed(Map p, String key, Map e) { seen.add("failed"); }
        @Override public void onLoadSuccess(Map p, String key, int state, Map e) { seen.add("loaded " + state); }
        @Override public void preLoadInfo(Map p, Map e) { seen.add("preload"); }
    }

    /**
     * Writes the XML as manifest.xml into a directory under the cache dir and returns that
     * directory. mkdirs also creates nested names such as "frame/floating".
     */
    private File scene(String name, String xml) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "manifest.xml"))) {
            writer.write(xml);
        }
        return dir;
    }

    @Test
    public void controllerRunsAndHoldsTheScene() throws Exception {
        File dir = scene("run", "<Lockscreen><Text name=\"t\" text=\"hi\"/></Lockscreen>");
        AudioController controller = new AudioController(RuntimeEnvironment.getApplication(), 1, 0, 0);
        View root = controller.attachView(dir.getPath(), null);
        assertNotNull(root);
        // A second attachView hands back the same root even for another path, so the controller
        // keeps its first scene.
        assertSame(root, controller.attachView("elsewhere", null));
        // pause and resume flip the engine's stopped flag, which the assertions read straight from
        // the store.
        controller.pause();
        assertTrue(controller.getStore().engine.stopped);
        controller.resume();
        assertFalse(controller.getStore().engine.stopped);
        // Unmuting leaves the root visible and writes mute_external as "0" into the store.
        controller.setMuted(false);
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("0", controller.getStore().getProperty("mute_external"));
        // Equal sprite requests return the identical object, so sprites are cached rather than
        // rebuilt.
        assertSame(controller.createSprite("/x.png", 1f, 0), controller.createSprite("/x.png", 1f, 0));
        // A sound played before it was loaded is loaded then, and plays once the load is done.
        controller.playSound("/x.ogg", 1f, false, true);
        // Reporting the path as loaded is what releases the play that was asked for before the
        // load.
        shadowOf(controller.soundPool).notifyPathLoaded("/x.ogg", true);
        assertTrue(shadowOf(controller.soundPool).wasPathPlayed("/x.ogg"));
        // After destroy the engine stays stopped and sprite creation answers null.
        controller.destroy();
        assertTrue(controller.getStore().engine.stopped);
        assertNull(controller.createSprite("/x.png", 1f, 0));
    }

    @Test
    public void templateViewReportsItsLoadAndCommands() throws Exception {
        // The scene holds a text and a 50 by 50 button whose up trigger issues the extern command
        // share.
        File dir = scene("tpl", "<Lockscreen><Text name=\"t\" text=\"hi\"/>"
                + "<Button name=\"b\" x=\"0\" y=\"0\" w=\"50\" h=\"50\">"
                + "<Trigger action=\"up\"><ExternCommand command=\"share\"/></Trigger></Button>"
                + "</Lockscreen>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calls calls = new Calls();
        View view = ZkViewSDK.getInstance().loadFullView(activity, activity, dir.getPath(), true, null, 0, null, calls);
        assertTrue(view instanceof TemplateAdView);
        // onLoadSuccess with state 1 must be the very first callback, before any video or action
        // event.
        assertEquals("loaded 1", calls.seen.get(0));
        assertEquals(View.VISIBLE, view.getVisibility());
        // A full view is laid out to match its parent's width.
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
        TemplateAdView ad = (TemplateAdView) view;
        assertNotNull(ad.findChild("t"));
        assertEquals("0", ad.controller.getStore().getProperty("orientation"));

        // onAction's arguments reach doAction reordered: ("share", 2, "x") is recorded as "action
        // share x 2".
        ad.controller.onAction("share", 2, "x");
        ad.controller.onEvent("v", 1, 100, null);
        // onEvent for id v is recorded as a start, and onReport at position 100 of duration 100 as
        // a play end.
        ad.controller.onReport("v", 1, 100, 100, null);
        assertTrue(calls.seen.contains("action share x 2"));
        assertTrue(calls.seen.contains("start v"));
        assertTrue(calls.seen.contains("end v"));

        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        // release both detaches the view from its parent and stops its controller's engine.
        ZkViewSDK.getInstance().release(view);
        assertNull(view.getParent());
        assertTrue(ad.controller.getStore().engine.stopped);

        Calls missing = new Calls();
        // A path with no scene behind it yields onLoadFailed as the first callback.
        ZkViewSDK.getInstance().loadFullView(activity, activity, dir.getPath() + "-none", false, null, 0, null, missing);
        assertEquals("failed", missing.seen.get(0));
    }

    @Test
    public void remoteConfigKeepsViewsByKey() throws Exception {
        File dir = scene("keyed", "<Lockscreen><Text name=\"t\" text=\"hi\"/></Lockscreen>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TemplateAdViewManager config = new TemplateAdViewManager();
        // Without a context set, createAd answers null.
        assertNull(config.createAd(activity, dir.getPath(), 1, 2, false, null, null, 0, null, 0));
        config.setContext(activity);
        // The two ints after the path, 10 and 20, come back as the view's translationX and
        // translationY. The view starts GONE until setShown.
        View view = config.createAd(activity, dir.getPath(), 10, 20, false, null, null, 0, null, 0);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(10f, view.getTranslationX(), 0.001f);
        assertEquals(20f, view.getTranslationY(), 0.001f);
        // Views are kept in the views map keyed by their scene path, and removeAd empties it
        // again.
        assertSame(view, config.views.get(dir.getPath()));
        config.setShown(view, true);
        assertEquals(View.VISIBLE, view.getVisibility());
        config.removeAd(view);
        assertTrue(config.views.isEmpty());
    }

    @Test
    public void frameAttachesAtTheSceneSizeAndPlace() throws Exception {
        File dir = scene("frame/floating", "<Lockscreen><Text name=\"t\" text=\"hi\"/></Lockscreen>");
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        // The element is handed the frame directory, one level above the floating scene written
        // just before.
        FrameElement frame = new FrameElement(context, parent, dir.getParent());
        assertNotNull(frame.adView);
        // Sizes and offsets parse with or without a decimal part: "120.0" and "80" give 120 and 80
        // pixels, "5" and "6.0" give offsets 5 and 6.
        frame.adEngine.getStore().setProperty("ad_width", "120.0");
        frame.adEngine.getStore().setProperty("ad_height", "80");
        frame.adEngine.getStore().setProperty("ad_x", "5");
        frame.adEngine.getStore().setProperty("ad_y", "6.0");
        frame.listener.onReady();
        // Idling the main looper runs whatever onReady queued there before the placement is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(parent, frame.getParent());
        assertEquals(120, frame.getLayoutParams().width);
        assertEquals(80, frame.getLayoutParams().height);
        assertEquals(5f, frame.getTranslationX(), 0.001f);
        assertEquals(6f, frame.getTranslationY(), 0.001f);
    }

    /**
     * Feeds one gyroscope sample of 1 rad/s about the first axis, stamped with the given
     * nanoseconds, straight to the controller's sensor listener.
     */
    private static void turn(AudioController controller, Sensor gyroscope, long nanos) {
        controller.sensorCollector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setValues(new float[]{1f, 0f, 0f}).setTimestamp(nanos).build());
    }

    @Test
    public void gyroscopeTurnCountsEachSampleAndNotAPause() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The sensor must be added to the shadow SensorManager, or the controller has no gyroscope
        // to register for.
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(gyroscope);
        AudioController controller = new AudioController(context, 1, 0, 0);
        controller.attachView(scene("gyro", "<Lockscreen><Text name=\"t\" text=\"hi\"/></Lockscreen>").getPath(), null);
        controller.resume();
        // Only the fourth slot of the array is set, naming the store property "turn" that later
        // holds the angle.
        controller.playMusic("gyroscope", new String[]{null, null, null, "turn"});
        // Polls up to 100 times 20 ms, about 2 s, until the collector lists a gyroscope entry.
        for (int i = 0; i < 100 && !controller.sensorCollector.entries.containsKey("gyroscope"); i++) {
            Thread.sleep(20);
        }
        // One day in nanoseconds: 86,400 s times 1,000,000,000.
        long day = 86_400_000_000_000L;
        turn(controller, gyroscope, day);
        // 20,000,000 ns is 0.02 s, so 1 rad/s adds 0.02 rad, about 1.146 degrees.
        turn(controller, gyroscope, day + 20_000_000L);
        // one rad/s for 20 ms, after a day of uptime
        assertEquals(Math.toDegrees(0.02), Double.parseDouble(controller.getStore().getProperty("turn")), 0.01);
        // Across pause and resume the 10 s gap to the next sample must not be integrated, so the
        // angle stays at about 1.146 degrees.
        controller.pause();
        controller.resume();
        // Had the gap counted, 10 s at 1 rad/s would have added about 573 degrees.
        turn(controller, gyroscope, day + 10_000_000_000L);
        assertEquals(Math.toDegrees(0.02), Double.parseDouble(controller.getStore().getProperty("turn")), 0.01);
    }
}
