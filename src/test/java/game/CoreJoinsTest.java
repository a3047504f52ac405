package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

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
import app.consent.ConsentManager;
import app.core.GameManager;
import app.core.sdk.module.service.ServiceLocator;
import app.dialog.PayManager;
import com.aldatix.ProtocolDialogActivity;
import com.braratra.WebViewActivity;
import com.ss.bsbshr.vivo.R;
import com.vivo.pay.VivoPayChannel;

/** GameManager's joins of the second pass: consent screen, plug-in ads, the vivo pay channel. */
@RunWith(RobolectricTestRunner.class)
public class CoreJoinsTest {

    private ActivityController<LayaWbActivity> game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(LayaWbActivity.class).setup();
    }

    @After
    public void stop() {
        game.pause().stop().destroy();
    }

    @Test
    public void applicationIsKnownAndAdsArePlugIn() {
        assertNotNull(SdkCore.getInstance().getApplication());
        assertTrue(ServiceLocator.context instanceof ad.lifecycle.AdServiceImpl);
    }

    @Test
    public void consentScreenLinksAndAccept() {
        ConsentManager consent = ConsentManager.getInstance(RuntimeEnvironment.getApplication());
        consent.revokeConsent();
        ProtocolDialogActivity screen = Robolectric.buildActivity(ProtocolDialogActivity.class).setup().get();
        // no agreement mode configured: getState() is -1, the screen takes 6 and shows "decline"
        assertEquals(-1, GameManager.getInstance().getState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.thm).getVisibility());

        TextView content = screen.findViewById(R.id.cbw);
        ClickableSpan[] links = ((Spannable) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        assertTrue(links.length >= 2);
        links[0].onClick(content);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (page != null && !WebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(page);

        boolean[] accepted = {false};
        consent.listener = new ConsentManager.Listener() {
            @Override
            public void onAccepted() {
                accepted[0] = true;
            }

            @Override
            public void onDeclined() {
            }
        };
        screen.findViewById(R.id.zme).performClick();
        assertTrue(accepted[0]);
        assertTrue(consent.hasConsent());
        assertTrue(SdkCore.getInstance().isPrivacyAccepted());
        consent.listener = null;
    }

    @Test
    public void vivoChannelServesMissedOrdersRealNameAndSubChannel() {
        VivoPayChannel channel = new VivoPayChannel() {
            {
                mIsInited = true;
            }
        };
        PayManager.getInstance5().payChannels.add(channel);
        try {
            LayaWbActivity.replenishmentPayOrder();
            LayaWbActivity.checkOrderId("o-1");
            assertEquals("", LayaWbActivity.getUnshippedOrderList());
            LayaWbActivity.openAuth();
            shadowOf(Looper.getMainLooper()).idle();
            AccountManager.getInstance().setOpenId("sub-1");
            assertEquals("sub-1", LayaWbActivity.getSubChannel());
        } finally {
            PayManager.getInstance5().payChannels.remove(channel);
            AccountManager.getInstance().setOpenId(null);
        }
        assertFalse(PayManager.getInstance5().payChannels.contains(channel));
    }
}
