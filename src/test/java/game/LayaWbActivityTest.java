/*
 * Checks LayaWbActivity's own behaviour over its lifecycle: setup registers it with GameManager,
 * EventBus answers reach the script through ConchJNI with their text escaped, keys enable a while
 * after resume and disable on pause, the exit dialog finishes it, and TJEventValue reports to
 * StatsFacade. Each test builds and destroys its own activity. The statistics tests install a
 * listener and an allowed-event list on the shared StatsFacade and remove both in finally.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.analytics2.StatsFacade;
import app.core.CodedArgs;
import app.core.GameManager;
import layaair.game.browser.ConchJNI;

@RunWith(RobolectricTestRunner.class)
public class LayaWbActivityTest {

    @Test
    public void startsAndAnswersTheScriptThroughRunJs() {
        ActivityController<LayaWbActivity> controller = Robolectric.buildActivity(LayaWbActivity.class).setup();
        LayaWbActivity activity = controller.get();
        // setup must leave this activity as GameManager's current one, with its lifecycle fully
        // resumed.
        assertSame(activity, GameManager.getInstance().getActivity());
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());

        int before = ConchJNI.getScripts().size();
        // The answer is checked straight after post returns, with no idling, so it must be
        // recorded on the posting thread before post returns.
        EventBus.getDefault().post(new CodedArgs(1, true, "{\"name\":\"a\\\"b\"}"));
        List<String> scripts = ConchJNI.getScripts();
        assertEquals(before + 1, scripts.size());
        // Traced: for code 1 the answer goes to UserInfoCallBack, the true flag becomes "0", and
        // the JSON {"name":"a\"b"} is escaped once more to sit inside the script's string literal,
        // each quote turning into \" and the backslash into \\.
        assertEquals("window.UserInfoCallBack(\"0\",\"{\\\"name\\\":\\\"a\\\\\\\"b\\\"}\");", scripts.get(before));
        controller.pause().stop().destroy();
    }

    @Test
    public void keysTurnOnAWhileAfterResumeAndOffOnPause() {
        ActivityController<LayaWbActivity> controller = Robolectric.buildActivity(LayaWbActivity.class).setup();
        // Keys start disabled right after setup and are on within 600 ms of main-looper time;
        // pause turns them off at once.
        assertEquals(false, LayaWbActivity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertTrue(LayaWbActivity.getKeyEnable());
        controller.pause();
        assertEquals(false, LayaWbActivity.getKeyEnable());
        controller.stop().destroy();
    }

    @Test
    public void confirmingTheExitDialogFinishesTheGame() {
        ActivityController<LayaWbActivity> controller = Robolectric.buildActivity(LayaWbActivity.class).setup();
        // createDialog shows the exit dialog; its positive button is clicked as a user would, then
        // the looper is idled in case the click's work was posted.
        controller.get().createDialog();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * The JSON's entries go out as text, empty keys dropped, as a custom event for -1 and as an event
     * with a value otherwise; bad JSON reports nothing.
     */
    @Test
    public void eventValueWithoutSumGoesOutAsCustomEvent() throws Exception {
        ActivityController<LayaWbActivity> controller = Robolectric.buildActivity(LayaWbActivity.class).setup();
        List<HashMap<String, String>> seen = Collections.synchronizedList(new ArrayList<>());
        // Only listed events reach the listener, so ev_value is allowed here and the list is reset
        // in finally.
        StatsFacade.getInstance().setAllowedEvents(Collections.singletonList("ev_value"));
        StatsFacade.getInstance().setListener((name, params) -> seen.add(params));
        try {
            // Not JSON: nothing may be reported for this call.
            LayaWbActivity.TJEventValue("ev_value", "not json", -1);
            // A value of -1 sends a custom event; the empty key is dropped, leaving lv with the
            // text "3".
            LayaWbActivity.TJEventValue("ev_value", "{\"lv\":3,\"\":\"x\"}", -1);
            // A value of 5 sends an event with a value; its params still hold only lv, so it
            // matches the same expected map.
            LayaWbActivity.TJEventValue("ev_value", "{\"lv\":3}", 5);
            // Waits up to about two seconds for two reports, then 100 ms more so that a late
            // report from the bad JSON would show up as a third entry.
            for (int i = 0; i < 100 && seen.size() < 2; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(100);
            HashMap<String, String> expected = new HashMap<>();
            expected.put("lv", "3");
            assertEquals(Arrays.asList(expected, expected), seen);
        } finally {
            StatsFacade.getInstance().setListener(null);
            StatsFacade.getInstance().setAllowedEvents(null);
            controller.pause().stop().destroy();
        }
    }

    /** An event sent while the one before it is still going out goes out too, without waiting for a third. */
    @Test
    public void eventSentDuringDispatchGoesOut() throws Exception {
        ActivityController<LayaWbActivity> controller = Robolectric.buildActivity(LayaWbActivity.class).setup();
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch firstOut = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        StatsFacade.getInstance().setAllowedEvents(Arrays.asList("ev_first", "ev_second"));
        // The listener blocks inside ev_first until release is counted down, holding the first
        // dispatch open while the second is sent.
        StatsFacade.getInstance().setListener((name, params) -> {
            seen.add(name);
            if (name.equals("ev_first")) {
                firstOut.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        try {
            LayaWbActivity.TJEventValue("ev_first", "{\"lv\":1}", -1);
            // Waiting on firstOut makes sure ev_second is sent while ev_first is still inside the
            // listener, not before it started.
            assertTrue(firstOut.await(5, TimeUnit.SECONDS));
            LayaWbActivity.TJEventValue("ev_second", "{\"lv\":2}", -1);
            // No third event follows: ev_second must go out on its own once the first dispatch
            // ends.
            release.countDown();
            for (int i = 0; i < 100 && seen.size() < 2; i++) {
                Thread.sleep(20);
            }
            assertEquals(Arrays.asList("ev_first", "ev_second"), seen);
        } finally {
            // Counted down again so that a failed assertion does not leave the dispatching thread
            // waiting out its five-second timeout.
            release.countDown();
            StatsFacade.getInstance().setListener(null);
            StatsFacade.getInstance().setAllowedEvents(null);
            controller.pause().stop().destroy();
        }
    }
}
