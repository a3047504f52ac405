/*
 * Tests QuotaTracker.isLimitReached, which checks a pending amount against a cap chosen by the
 * tracker's level and its running usage. Consent is given before each test and restored to its
 * earlier state afterwards. The cap applies only once the user has agreed, and ConsentManager
 * state outlives a single test.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.stats.SdkCore;
import app.consent.ConsentManager;

/** The pay cap by age band (amounts in fen). */
@RunWith(RobolectricTestRunner.class)
public class QuotaTrackerTest {

    private boolean consentBefore;

    @Before
    public void setUp() {
        SdkCore.getInstance().setApplication(RuntimeEnvironment.getApplication());
        consentBefore = consent().hasConsent();
        consent().giveConsent();
    }

    @After
    public void tearDown() {
        if (consentBefore) {
            consent().giveConsent();
        } else {
            consent().revokeConsent();
        }
    }

    private static ConsentManager consent() {
        return ConsentManager.getInstance(SdkCore.getInstance().getContext());
    }

    /**
     * Sets level and usage directly instead of loading them.
     */
    private static QuotaTracker tracker(int level, int usage) {
        QuotaTracker tracker = new QuotaTracker();
        tracker.level = level;
        tracker.usage = usage;
        return tracker;
    }

    @Test
    public void capsPaymentsByAgeBand() {
        // At level 5, any payment is blocked, even 1.
        assertTrue(tracker(5, 0).isLimitReached(1));

        // At level 12 a single payment may be at most 5000, and usage counts toward a running cap:
        // 15000 + 5000 passes while 16000 + 5000 fails, so that cap lies between 20000 and 20999.
        assertFalse(tracker(12, 0).isLimitReached(5000));
        assertTrue(tracker(12, 0).isLimitReached(5001));
        assertFalse(tracker(12, 15000).isLimitReached(5000));
        assertTrue(tracker(12, 16000).isLimitReached(5000));

        // At level 17 the single-payment limit is 10000, and 35000 + 6000 = 41000 exceeds the
        // running cap.
        assertFalse(tracker(17, 0).isLimitReached(10000));
        assertTrue(tracker(17, 0).isLimitReached(10001));
        assertTrue(tracker(17, 35000).isLimitReached(6000));

        // At level 18, even large amounts pass.
        assertFalse(tracker(18, 1000000).isLimitReached(100000));
    }

    @Test
    public void aBlockedPaymentShowsTheNotice() {
        assertTrue(tracker(12, 0).isLimitReached(6000));
        // Idling the main looper lets posted work, including the notice dialog, run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noCapBeforeTheUserHasAgreed() {
        // Without consent, even level 5 passes.
        consent().revokeConsent();
        assertFalse(tracker(5, 0).isLimitReached(1));
    }
}
