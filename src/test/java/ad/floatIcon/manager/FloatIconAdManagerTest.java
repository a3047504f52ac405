/*
 * Checks FloatIconAdManager's single-icon rule through request statuses. The first request reaches
 * STATUS_LOADED, and a second stays at STATUS_NONE while the first is up. Once the first is
 * closed, the second reaches STATUS_LOADED.
 */
package ad.floatIcon.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import ad.control.AdRequest;

@RunWith(RobolectricTestRunner.class)
public class FloatIconAdManagerTest {

    /**
     * Each request only carries a code.
     */
    private static AdRequest request() {
        Map<String, String> params = new HashMap<>();
        params.put(AdRequest.KEY_CODE, "icon");
        return new AdRequest(params);
    }

    /** One icon at a time: a load while one is up waits, and loads once that icon is closed. */
    @Test
    public void iconRequestedWhileOneIsUpLoadsAfterItCloses() {
        FloatIconAdManager icons = new FloatIconAdManager();
        AdRequest first = request();
        icons.loadIconAD(first);
        // Idling the main looper runs anything the load queued there before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdRequest.STATUS_LOADED, first.getStatus());

        AdRequest second = request();
        icons.loadIconAD(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdRequest.STATUS_NONE, second.getStatus());

        // Closing the first icon is the step that lets the waiting second request load.
        icons.closeIconAd(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdRequest.STATUS_LOADED, second.getStatus());
    }
}
