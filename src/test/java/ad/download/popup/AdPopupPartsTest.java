/*
 * Robolectric tests for two popup-ad helpers. One is PositionParser, reading a comma-separated
 * pair of percentages. The other is NativeAdData's compliance-link click, which starts a view
 * intent only once a URL is stored for that click type.
 */
package ad.download.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import ad.control.AdRequest;
import ad.view.NativeAdData;
import app.ad.core.view.AdConstants;
import sdk.ads.core.nativead.util.PositionParser;

@RunWith(RobolectricTestRunner.class)
public class AdPopupPartsTest {

    /**
     * The request given to NativeAdData here carries just a sid and a top position type.
     */
    private static AdRequest request() {
        Map<String, String> params = new HashMap<>();
        params.put(AdRequest.KEY_SID, "popup");
        params.put(AdRequest.KEY_POSITION_TYPE, "top");
        return new AdRequest(params);
    }

    @Test
    public void positionIsReadInPercent() {
        // Spaces around a value are tolerated: "30, 70" gives 30 and 70.
        Pair<Integer, Integer> p = PositionParser.parse("30, 70");
        assertEquals(30, (int) p.first);
        assertEquals(70, (int) p.second);
        // An empty string gives -1 for both parts.
        p = PositionParser.parse("");
        assertEquals(-1, (int) p.first);
        assertEquals(-1, (int) p.second);
        // Each half is parsed on its own: the non-numeric "x" falls back to -1 while "5" still
        // parses.
        p = PositionParser.parse("x,5");
        assertEquals(-1, (int) p.first);
        assertEquals(5, (int) p.second);
    }

    @Test
    public void appInfoLinkOpensOnlyWhenGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdData data = new NativeAdData(activity, request());
        View view = new View(activity);
        // With no URL stored for PRIVACY, the click starts no activity.
        data.onViewClick(AdConstants.Compliance.ClickType.PRIVACY, view);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // Putting a URL into mComplianceUrls is enough for the next click to start an ACTION_VIEW
        // intent.
        data.mComplianceUrls.put(AdConstants.Compliance.ClickType.PRIVACY, "https://example.invalid/privacy");
        data.onViewClick(AdConstants.Compliance.ClickType.PRIVACY, view);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The request sets no name, and getAdName stays null.
        assertNull(data.getAdName());
    }
}
