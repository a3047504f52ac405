/*
 * Tests the timer manager, the retain view's reward state and the interstitial controller's show
 * and close flow. All of them use one image ad model parsed from a fixed JSON string. Time on the
 * main looper is moved by ShadowLooper, so delayed tasks run at known points.
 */
package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.VideoCallback;
import com.vivo.mobilead.unified.base.view.reward.RetainView;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.display.InterstitialAdController;
import com.vivo.mobilead.util.AdTimerManager;
import com.vivo.mobilead.util.threading.SafeRunnable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RewardInterstitialTest {

    private static AdModel imageAd() throws Exception {
        // The adInfo values (countdown, reward and view durations, reward type) shape what the
        // view and controller tests below see, so changing them can change their results.
        return new AdModel(new JSONObject("{\"adId\":\"ad-2\",\"title\":\"Title\",\"description\":\"Desc\","
                + "\"adInfo\":{\"countdown\":1000,\"rewardDuration\":5,\"viewDuration\":10,\"rewardType\":3}}"));
    }

    @Test
    public void timerRunsAfterItsDelayUnlessCancelled() {
        final int[] runs = new int[1];
        SafeRunnable task = new SafeRunnable() {
            @Override
            public void safelyRun() {
                runs[0]++;
            }
        };
        // Two tasks under keys 1 and 2, each delayed 1000 ms; cancelling key 2 should leave only
        // the first one to run.
        AdTimerManager.getInstance().schedule(1L, task, 1000L, null);
        AdTimerManager.getInstance().schedule(2L, task, 1000L, null);
        AdTimerManager.getInstance().cancel(2L);
        // After 500 ms nothing is due yet. A further 600 ms brings the clock to 1100 ms, past the
        // delay, so exactly one run shows that the cancelled task never ran.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
    }

    @Test
    public void retainViewCountsDownAndShowsCloseOnceRewarded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RetainView view = new RetainView(activity);
        final int[] closes = new int[1];
        // Only onCloseRequest counts anything; the other callbacks stay empty because the test
        // needs none of them.
        view.bind(imageAd(), new VideoCallback() {
            public void onStart() { }
            public void onPlay() { }
            public void onPause() { }
            public void onMuteToggle() { }
            public void onAdClick(AdClickInfo info) { }
            public void onAdClickEnd(AdClickInfo info) { }
            public void onClose() { }
            public void onResume() { }
            public void onCloseRequest() {
                closes[0]++;
            }
        });
        // Progress alone does not reward the view: the icon status stays 0 until showRewarded is
        // called, and then becomes 1.
        view.updateProgress(5, 2);
        assertEquals(0, view.getIconStatus());
        assertFalse(view.isRewarded());
        view.showRewarded();
        assertEquals(1, view.getIconStatus());
        assertTrue(view.isRewarded());
    }

    @Test
    public void interstitialShowsAndClosesThroughItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] events = new int[3];
        UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdShow() {
                events[0]++;
            }

            @Override
            public void onAdClick() {
                events[1]++;
            }

            @Override
            public void onAdClose() {
                events[2]++;
            }
        };
        InterstitialAdController controller = new InterstitialAdController(activity, imageAd(), "pos", "session",
                null, 1, listener, null);
        View view = controller.getView();
        assertNotNull(view);
        // Attaches the view before show, so the pre-draw dispatch below reaches its tree.
        activity.setContentView(view);
        controller.show();
        // The show event is checked only after a pre-draw pass has been dispatched by hand.
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, events[0]);
        // the first close (back) of an ad that may not close yet shows its card; the second one closes it
        assertTrue(controller.onBackPressed());
        assertEquals(0, events[2]);
        assertTrue(controller.onBackPressed());
        assertEquals(1, events[2]);
        // onDestroy is expected to remove every child from the controller's root view.
        controller.onDestroy();
        assertEquals(0, ((ViewGroup) view).getChildCount());
    }
}
