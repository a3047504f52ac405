/*
 * Checks how GameManager links the game activity to the rest of the app: the SDK core holding the
 * application, the ad lifecycle listener, the consent screen's page links, and the pay channel's
 * order and account calls. Each test runs while a game activity built in start is live, and stop
 * takes it down afterwards.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.account.AccountManager;
import app.bridge.stats.SdkCore;
import app.core.GameManager;
import app.core.sdk.module.service.ServiceLocator;
import app.dialog.PayManager;
import com.braratra.WebViewActivity;
import com.vivo.pay.VivoPayChannel;
import com.vivo.unionsdk.open.VivoUnionSDK;

/** GameManager's joins of the second pass: consent screen, plug-in ads, the vivo pay channel and its order reports. */
@RunWith(RobolectricTestRunner.class)
public class CoreJoinsTest {

    /**
     * Controller for the game activity, rebuilt before each test and destroyed after it.
     */
    private ActivityController<LayaWbActivity> game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(LayaWbActivity.class).setup();
    }

    @After
    public void stop() {
        // Steps through pause and stop before destroy, so the lifecycle callbacks run in order.
        game.pause().stop().destroy();
    }

    @Test
    public void applicationIsKnownAndAdsArePlugIn() {
        assertNotNull(SdkCore.getInstance().getApplication());
        // The registered lifecycle listener must be the ad service implementation, which shows
        // that ads are plugged in through the service locator.
        assertTrue(ServiceLocator.activityLifecycleListener instanceof ad.lifecycle.AdServiceImpl);
    }

    @Test
    public void consentScreenCallsOpenTheirPages() {
        // The screen itself cannot be built here: its link colours are hidden strings ("") and
        // Color.parseColor("") throws in onCreate. Its calls into GameManager are checked directly.
        assertEquals(-1, GameManager.getInstance().getState());
        GameManager.getInstance().openCompanyInfo(game.get(), 0);
        GameManager.getInstance().openPrivacyPolicy(game.get(), 0);
        GameManager.getInstance().openPermissionList(game.get(), 0);
        int pages = 0;
        // Drains every started intent and counts only those for WebViewActivity, so each of the
        // three calls must open one page.
        for (Intent i = shadowOf(game.get()).getNextStartedActivity(); i != null;
                i = shadowOf(game.get()).getNextStartedActivity()) {
            if (WebViewActivity.class.getName().equals(i.getComponent().getClassName())) {
                pages++;
            }
        }
        assertEquals(3, pages);
    }

    @Test
    public void vivoChannelServesMissedOrdersRealNameAndSubChannel() throws Exception {
        // Anonymous subclass whose initializer sets mIsInited, so the channel behaves as
        // initialised without running its setup.
        VivoPayChannel channel = new VivoPayChannel() {
            {
                mIsInited = true;
            }
        };
        // Added to the shared channel list and removed in finally so it does not stay for other
        // tests; the check after the block confirms the removal.
        PayManager.getInstance().payChannels.add(channel);
        try {
            LayaWbActivity.replenishmentPayOrder();
            LayaWbActivity.checkOrderId("o-1");
            assertEquals("", LayaWbActivity.getUnshippedOrderList());
            LayaWbActivity.openAuth();
            // Runs what openAuth posted to the main looper before the sub-channel is read.
            shadowOf(Looper.getMainLooper()).idle();
            AccountManager.getInstance().setOpenId("sub-1");
            // The sub-channel is read back from the open ID set just above.
            assertEquals("sub-1", LayaWbActivity.getSubChannel());
            LayaWbActivity.consumePayOrder("o-2");
            LayaWbActivity.updateOrderState("o-3");
            LayaWbActivity.updateOrderStateV3("o-4");
            // completedOrders is a private static list, read by reflection to check that each of
            // the three order calls reported its order ID.
            Field reported = VivoUnionSDK.class.getDeclaredField("completedOrders");
            reported.setAccessible(true);
            assertTrue(((List<?>) reported.get(null)).containsAll(Arrays.asList("o-2", "o-3", "o-4")));
        } finally {
            PayManager.getInstance().payChannels.remove(channel);
            // Resets the open ID so the value set here does not carry into later tests.
            AccountManager.getInstance().setOpenId(null);
        }
        assertFalse(PayManager.getInstance().payChannels.contains(channel));
    }
}
