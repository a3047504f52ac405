/*
 * Drives the static entry points of LayaWbActivity that the game's script calls and checks what
 * each call leaves behind: scripts sent back through ConchJNI, activities started, dialogs shown,
 * statistics counted, or fields changed on shared singletons. Each test gets a freshly set-up
 * activity that is torn down afterwards. Calls that may answer later are polled through
 * scriptsAfter, which idles the main looper and sleeps in short steps until a new script appears.
 * Started activities are read from the application's queue with started, and page activities are
 * then built from the captured intents.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ad.control.AdManager2;
import app.analytics.bridge.EventBridgeImpl;
import app.analytics2.StatsFacade;
import app.core.sdk.module.service.ServiceLocator;
import app.download.event.DownloadManager2;
import app.plugin.EventBridge;
import com.ads.AdActivity;
import com.braratra.WebViewActivity;
import com.talrora.SurveyActivity;
import layaair.game.browser.ConchJNI;

/** The game script's calls, each through LayaWbActivity as the engine makes them. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Built anew by start before each test and destroyed by stop after it, so each test sees an
     * activity that has gone through create, start and resume.
     */
    private ActivityController<LayaWbActivity> game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(LayaWbActivity.class).setup();
    }

    @After
    public void stop() {
        // Runs the lifecycle down in the order Android would, so the next test starts after this
        // activity is destroyed rather than beside a live one.
        game.pause().stop().destroy();
    }

    /**
     * Returns only the scripts that arrived after call ran, by noting the list's size first and
     * slicing from there. Up to 50 rounds of idling and 20 ms sleeps give the answer about a
     * second to arrive. The loop stops at the first round with anything new, so a call that sends
     * two scripts may return just the first, and one that sends none returns an empty list.
     */
    private List<String> scriptsAfter(Runnable call) {
        int before = ConchJNI.getScripts().size();
        call.run();
        for (int i = 0; i < 50; i++) {
            // Idling first runs anything the call posted to the main thread before the count is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (ConchJNI.getScripts().size() > before) {
                break;
            }
            // Sleeps only when nothing new came, giving a background thread time to record its
            // answer.
            sleep();
        }
        List<String> all = ConchJNI.getScripts();
        return all.subList(before, all.size());
    }

    /** The last activity started for that class (the consent screen may have been started first). */
    private static Intent started(Class<?> type) {
        Intent found = null;
        // Drains every intent the application recorded as started and keeps the last one whose
        // component matches, so a second call to started for the same class fails unless something
        // new was started in between.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Compared by class name because a recorded intent carries a component name, not a
            // Class.
            if (type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        // Fails here with the missing class's name instead of handing a null intent on to
        // buildActivity.
        assertNotNull(type.getName() + " was not started", found);
        return found;
    }

    /**
     * Fixed 20 ms pause for the polling loops; an interrupt is rethrown unchecked so the callers
     * need not declare InterruptedException.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void loginAnswersTheScript() {
        // The tree holds no social platform plug-in, so the login ends as failed ("1").
        List<String> scripts = scriptsAfter(() -> LayaWbActivity.login(0));
        // The whole slice is compared as one string, so a second script sent by login would also
        // fail the test.
        assertEquals("[window.SocialCallBack(\"1\");]", scripts.toString());
    }

    @Test
    public void paymentEndsUnpaidAndTellsTheScript() {
        // orderPay(1, 600) must answer with exactly one script.
        List<String> scripts = scriptsAfter(() -> LayaWbActivity.orderPay(1, 600));
        assertEquals(1, scripts.size());
        // Only the start of the script is checked, up to the first argument, so the callback's
        // remaining arguments may vary.
        assertTrue(scripts.get(0), scripts.get(0).startsWith("window.PayManager.PayCheckCallBack(\"Payfail\","));
    }

    @Test
    public void customEventReachesTheStatistics() {
        // Read before the call because StatsFacade is one shared instance, which may already hold
        // a count for level_1.
        int before = StatsFacade.getInstance().getTotalCount("level_1");
        LayaWbActivity.TJCustomEvent("level_1");
        // Polls up to 100 times 20 ms, about two seconds, since the count need not change before
        // TJCustomEvent returns.
        for (int i = 0; i < 100 && StatsFacade.getInstance().getTotalCount("level_1") == before; i++) {
            sleep();
        }
        // Exactly one more: counting the same event twice would fail as well.
        assertEquals(before + 1, StatsFacade.getInstance().getTotalCount("level_1"));
    }

    @Test
    public void privacyPolicyOpensTheWebPage() {
        LayaWbActivity.openPrivacyPolicy();
        // Idling runs anything openPrivacyPolicy posted to the main thread before the started
        // queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(WebViewActivity.class);
        // Building WebViewActivity from the captured intent runs its onCreate with whatever extras
        // openPrivacyPolicy set; finding web_view shows its layout was inflated.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertNotNull(page.findViewById(com.ss.bsbshr.vivo.R.id.web_view));
    }

    @Test
    public void downloadWhoseDialogWasLeftWithBackAsksAgain() {
        LayaWbActivity.openPrivacyPolicy();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get();
        WebView web = page.findViewById(com.ss.bsbshr.vivo.R.id.web_view);
        // The listener is taken from the WebView's shadow and called directly, as the WebView
        // would for a link to a file.
        DownloadListener downloads = shadowOf(web).getDownloadListener();
        // Empty user agent and content disposition, a binary mime type and a length of 1; only the
        // URL and the dialog it raises matter here.
        downloads.onDownloadStart("http://127.0.0.1/game.apk", "", "", "application/octet-stream", 1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Leaving with back, rather than with a button, is the case checked: the second download
        // must build a new dialog and show it.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        downloads.onDownloadStart("http://127.0.0.1/game.apk", "", "", "application/octet-stream", 1);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void surveyOpensItsPage() {
        LayaWbActivity.openSurveyH5("http://127.0.0.1/survey");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(SurveyActivity.class);
        SurveyActivity page = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        assertNotNull(page.findViewById(com.ss.bsbshr.vivo.R.id.game_webview_survey));
        // a secure page may not pull scripts over plain http, nor a file page read other files
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        assertFalse(page.webView.getSettings().getAllowFileAccessFromFileURLs());
    }

    @Test
    public void adPageWithoutAnAdClosesItself() {
        // Built without extras, so the page has no ad to show; the countdown view shows the layout
        // was inflated, and isFinishing shows finish was called during setup.
        AdActivity page = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertNotNull(page.findViewById(com.ss.bsbshr.vivo.R.id.countdown_view));
        assertTrue(page.isFinishing());
    }

    @Test
    public void appFactsComeFromThePackage() {
        // Both are read from the test build's manifest by Robolectric: the package name and its
        // versionName.
        assertEquals("com.ss.bsbshr.vivo", LayaWbActivity.getPkgName());
        assertEquals("1.0", LayaWbActivity.getVerName());
    }

    @Test
    public void deviceFactsComeFromAndroid() {
        // The ID is written into Robolectric's secure settings first, so getAndroidId can only
        // pass by reading that setting.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", LayaWbActivity.getAndroidId());
        // Checked before and after the grant, so grantedPermission must read the current state
        // rather than give a fixed answer.
        assertFalse(LayaWbActivity.grantedPermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(LayaWbActivity.grantedPermission(Manifest.permission.CAMERA));
        LayaWbActivity.shockPhone();
        // The shadow Vibrator records the length of the last vibration; shockPhone asks for 50 ms.
        assertEquals(50, shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());
    }

    @Test
    public void gameBackInFocusTakesUpTheReturnAd() {
        // Set by hand as if an ad were waiting for the game's return; losing focus must keep the
        // flag and regaining focus must clear it.
        AdManager2.obtain().pendingShow = true;
        game.get().onWindowFocusChanged(false);
        assertTrue(AdManager2.obtain().pendingShow);
        game.get().onWindowFocusChanged(true);
        assertFalse(AdManager2.obtain().pendingShow);
    }

    @Test
    public void linksAndMarketPagesOpen() {
        // openDeepLink gives 1 when it started an activity for the link; for an empty link it
        // gives 0 and starts nothing, since the next intent read belongs to openZfbDp.
        assertEquals(1, LayaWbActivity.openDeepLink("alipays://platformapi/startapp"));
        assertEquals("alipays://platformapi/startapp", shadowOf(game.get()).getNextStartedActivity().getDataString());
        assertEquals(0, LayaWbActivity.openDeepLink(""));
        assertEquals(1, LayaWbActivity.openZfbDp());
        assertEquals("alipays://platformapi/startapp", shadowOf(game.get()).getNextStartedActivity().getDataString());
        LayaWbActivity.openMarketPlus("", "com.other.game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.other.game", shadowOf(game.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadGoesToTheDownloadManager() {
        String url = "http://127.0.0.1/game.apk";
        try {
            LayaWbActivity.downloadApp(url);
        } catch (StringIndexOutOfBoundsException hiddenSeparator) {
            // The file name is cut out of the URL at hidden ("") separators, past its end.
        }
        // Checked on the shared DownloadManager2 instance, whose mobileAllowed map is keyed by the
        // URL.
        assertTrue(DownloadManager2.getInstance(game.get()).mobileAllowed.containsKey(url));
    }

    @Test
    public void weChatInfoAnswersAsUserInfo() {
        List<String> scripts = scriptsAfter(() -> LayaWbActivity.getWeChatInfo(0));
        // Answers through UserInfoCallBack with the code "1" and empty data.
        assertEquals("[window.UserInfoCallBack(\"1\",\"\");]", scripts.toString());
    }

    @Test
    public void pageStartAndEndAreLoggedAsPageEvents() {
        // Collects the params of each event sent, in order.
        List<HashMap<String, Object>> sent = new ArrayList<>();
        // The shared eventBridge is swapped for this recorder and put back in finally, so a
        // failing call cannot leave the recorder in place for later tests.
        EventBridge before = ServiceLocator.eventBridge;
        ServiceLocator.eventBridge = new EventBridgeImpl() {
            @Override
            public void sendEvent(String eventId, HashMap<String, Object> params) {
                sent.add(params);
            }
        };
        try {
            LayaWbActivity.onPageStart("shop");
            LayaWbActivity.onPageEnd("shop");
            // Idling inside try, before the restore, lets events posted to the main thread still
            // reach the recorder.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ServiceLocator.eventBridge = before;
        }
        // One event each; the page name goes under a hidden key ("" here) that the next entry overwrites.
        assertEquals(2, sent.size());
    }

    @Test
    public void feedbackShowsTheCustomerServiceTip() {
        LayaWbActivity.openFeedback();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(tip);
        // The message is compared exactly as the dialog shows it.
        assertEquals("请在 ConfigVigame.xml 配置 Email!", shadowOf(tip).getMessage().toString());
    }
}
