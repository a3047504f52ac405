/*
 * Tests parts of the unified ad code under Robolectric. It covers AdModel parsing from a sample
 * JSON object, field helpers that derive text from the model, the feedback dialog with no reasons,
 * the float layer's swipe handling, and three express ad classes reporting their views. sampleAd
 * supplies the fixture most tests share, and listeners collect callbacks into local lists so each
 * test checks exactly what fired. Activities come from Robolectric.buildActivity(...).setup(),
 * which takes them through create, start and resume.
 */
package com.vivo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerController;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.express.KsFeedNativeAd;
import com.vivo.mobilead.unified.express.NativeExpressAd;
import com.vivo.mobilead.unified.express.NativeExpressVideoAd;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.AdFieldUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnifiedPartsTest {

    /**
     * The fixture covers nested objects and arrays, feedback reasons with children, and three
     * float layers: two for scene 2 (one without endTime) and one for scene 1 with a position.
     */
    private static AdModel sampleAd() throws Exception {
        return new AdModel(new JSONObject("{"
                + "\"adId\":\"ad-1\",\"token\":\"tk\",\"title\":\"Title\",\"description\":\"Desc\","
                + "\"adInfo\":{\"appName\":\"Game\",\"videoDuration\":15,\"buttonText\":\"Play\","
                + "\"materials\":[{\"materialType\":12,\"title\":\"m\"}]},"
                + "\"actionInfo\":{\"appName\":\"Game\",\"packageName\":\"com.example.none\",\"score\":4.5,\"size\":2048},"
                + "\"feedbackReasons\":[{\"code\":\"1\",\"title\":\"Not interested\","
                + "\"children\":[{\"code\":\"1.1\",\"title\":\"Seen it\"}]}],"
                + "\"floatLayers\":[{\"scene\":2,\"startTime\":1,\"endTime\":3},{\"scene\":2,\"startTime\":4},"
                + "{\"scene\":1,\"position\":5}]}"));
    }

    @Test
    public void adModelReadsWhatItsCallersRead() throws Exception {
        AdModel ad = sampleAd();
        assertEquals("ad-1", ad.getAdId());
        assertEquals("tk", ad.getToken());
        assertEquals("Game", ad.getAdInfo().getAppName());
        assertEquals(15, ad.getAdInfo().getVideoDuration());
        assertEquals(12, ad.getAdInfo().getMaterials().get(0).getMaterialType());
        // Size parses as a long and score as a float.
        assertEquals(2048L, ad.getActionInfo().getSize());
        assertEquals(4.5f, ad.getActionInfo().getScore(), 0.001f);
        assertEquals("1.1", ad.getFeedbackReasons().get(0).getChildren().get(0).getCode());
        // Float layers are grouped by scene: scene 2 holds two entries, and scene 1's first entry
        // carries position 5.
        assertEquals(2, ad.getFloatLayerConfigs().get(2).size());
        assertEquals(5, ad.getFloatLayerConfigs().get(1).getFirst().getPosition());
        // The JSON has no linkInfo, so the getter returns null, and the feedback state starts
        // unsubmitted.
        assertNull(ad.getLinkInfo());
        assertFalse(ad.getFeedbackState().isSubmitted());
        ad.setUniqueId("u");
        assertEquals("u", ad.getUniqueId());
    }

    @Test
    public void fieldHelpersFollowTheAd() throws Exception {
        AdModel ad = sampleAd();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An app ad whose app is not installed: the download text (type 1)
        assertEquals(1, AdFieldUtil.getTextType(activity, ad));
        assertEquals("Play", AdFieldUtil.getButtonText(activity, ad));
        // For this ad, getSummary returns the title rather than the description.
        assertEquals("Title", AdFieldUtil.getSummary(ad));
        // A null object gives an empty string, and a missing key gives 0.
        assertEquals("", JsonParserUtil.getString("x", null));
        assertEquals(0, JsonParserUtil.getInt("x", new JSONObject()));
    }

    @Test
    public void feedbackDialogStaysClosedWithoutReasons() throws Exception {
        // With reasons, the list's colours are hidden strings (decoded to "" here) and Color.parseColor fails,
        // so only the no-reason rule of ReasonDialog can run in a test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // The model has only an adId, so it carries no feedback reasons.
        AdFeedbackDialog dialog = new AdFeedbackDialog(activity, new AdModel(new JSONObject("{\"adId\":\"a\"}")), "src");
        dialog.setCallback(new AdFeedbackDialog.AdDialogCallback() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void dismiss() {
                events.add("dismiss");
            }
        });
        // With no reasons, show neither opens the dialog nor calls onShow or dismiss, even after
        // the looper runs.
        dialog.show(0);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void floatLayerTakesASwipeAsAClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<AdClickInfo> clicks = new ArrayList<>();
        FloatLayerController controller = new FloatLayerController(activity, sampleAd(), 1080,
                new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo info) {
                        clicks.add(info);
                    }
                }, null, null);
        View layer = controller.getFloatLayer();
        assertNotNull(layer);
        long now = SystemClock.uptimeMillis();
        // The swipe runs from (100,500) to (100,200), straight up by 300 px. It is reported as
        // distance 300 at 90 degrees and counted as one click.
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals(1, clicks.size());
        assertEquals(300, controller.getDistance(), 0.5);
        assertEquals(90, controller.getAngle(), 0.5);
        // release drops the layer, so getFloatLayer returns null afterwards.
        controller.release();
        assertNull(controller.getFloatLayer());
    }

    /**
     * Sets a listener that records each callback as a string, then loads the ad. It then idles the
     * main looper so callbacks posted there run before the events are returned in order.
     */
    private static List<String> loadExpressAd(BaseNativeExpressAd ad) {
        final List<String> events = new ArrayList<>();
        ad.setAdListener(new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                events.add("ready:" + view.getClass().getSimpleName());
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                events.add("failed:" + error.getCode());
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                events.add("show");
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                events.add("click");
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                events.add("close");
            }
        });
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        return events;
    }

    @Test
    public void expressAdsOfTheAdNetworksLoadTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One AdParams built from a bare id serves all three ad classes.
        AdParams params = new AdParams.Builder("12345").build();
        // Each ad class reports ready first, with its own view class.
        assertEquals("ready:ExpressVideoView", loadExpressAd(new NativeExpressAd(activity, params)).get(0));
        assertEquals("ready:FeedExpressView", loadExpressAd(new KsFeedNativeAd(activity, params)).get(0));
        assertEquals("ready:NativeExpressVideoView", loadExpressAd(new NativeExpressVideoAd(activity, params)).get(0));
    }
}
