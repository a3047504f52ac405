package com.othersmisc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import net.ellazo.callback.ApiResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import device.identity.CommandHost;
import device.identity.PglStrings;
import sdk.core.survey.SurveyManager;

@RunWith(RobolectricTestRunner.class)
public class OthersMiscPartsTest {

    @Test
    public void umengKeepsWhatItIsSent() {
        Context context = RuntimeEnvironment.getApplication();
        int before = MobclickAgent.getEvents().size();
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 3);
        MobclickAgent.onEventObject(context, "level_up", params);
        MobclickAgent.onEvent(context, "start");
        assertEquals(before + 2, MobclickAgent.getEvents().size());
        MobclickAgent.Event last = MobclickAgent.getEvents().get(before);
        assertEquals("level_up", last.id);
        assertEquals(3, last.params.get("level"));

        int payments = UMGameAgent.getPayments().size();
        UMGameAgent.pay(6.0, "gem", 2, 3.0, 1);
        assertEquals("gem", UMGameAgent.getPayments().get(payments).item);
    }

    @Test
    public void packagingParamsAreHeldByKey() {
        assertEquals("", Utils.getChannel());
        assertEquals(1, Utils.VHlwdYFQHCvSZyCmoWB());
        Utils.TBEmPNcHtjqctJiG(Utils.KEY_CHANNEL, "vivo");
        Utils.TBEmPNcHtjqctJiG(Utils.KEY_LOG, "1");
        assertEquals("vivo", Utils.getChannel());
        assertEquals("vivo", Utils.FsHlIbsgzRrs());
        assertEquals(1, Utils.getLogFlag());
        assertEquals("def", Utils.getChannel("unset", "def"));
        Utils.TBEmPNcHtjqctJiG(Utils.KEY_CHANNEL, null);
        assertEquals("", Utils.getChannel());
    }

    @Test
    public void solarEngineStandInInitialisesAndFailsAttribution() {
        final AtomicInteger state = new AtomicInteger(-99);
        final AtomicInteger failCode = new AtomicInteger(0);
        SolarEngineConfig config = new SolarEngineConfig.Builder().logEnabled().isDebugModel(true).build();
        config.setOnAttributionListener(new OnAttributionListener() {
            @Override
            public void onAttributionSuccess(JSONObject attribution) {
            }

            @Override
            public void onAttributionFail(int code) {
                failCode.set(code);
            }
        });
        SolarEngineManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "key", config,
                new OnInitializationCallback() {
                    @Override
                    public void onInitializationCompleted(int s) {
                        state.set(s);
                    }
                });
        assertEquals(0, state.get());
        assertEquals(SolarEngineManager.ATTRIBUTION_UNAVAILABLE, failCode.get());
        assertNull(SolarEngineManager.getInstance().getAttribution());
        SolarEngineManager.getInstance().track(new SECustomEventModel("e", null, null));
        assertTrue(SolarEngineManager.getInstance().getTrackedEvents().size() > 0);
    }

    @Test
    public void oaidStandInReportsNoSupport() {
        final boolean[] called = {false, true};
        MdidSdkHelper.InitSdk(RuntimeEnvironment.getApplication(), true, new IIdentifierListener() {
            @Override
            public void onSupport(boolean supported, IdSupplier supplier) {
                called[0] = true;
                called[1] = supported;
            }
        });
        assertTrue(called[0]);
        assertFalse(called[1]);
    }

    @Test
    public void surveyResultIsKept() {
        SurveyManager manager = SurveyManager.getInstance();
        manager.onSurveyResult(true);
        assertEquals(SurveyManager.RESULT_DONE, manager.getResultState());
        manager.onSurveyResult(false);
        assertEquals(SurveyManager.RESULT_NOT_DONE, manager.getResultState());
    }

    @Test
    public void apiResultFillsTheMap() {
        ApiResult result = new ApiResult();
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", "x");
        result.setParams(params);
        HashMap<String, String> out = new HashMap<>();
        result.fillMap(out);
        assertEquals("x", out.get("openid"));
    }

    @Test
    public void commandHostDispatchesToTheRegisteredHandler() {
        CommandHost.register(0x7000001, new CommandHost.CommandBase() {
            @Override
            public Object compute(int type, long id, String args, Object extra) {
                return args + type;
            }
        });
        assertEquals("a5", CommandHost.dispatch(0x7000001, 5, 0L, "a", null));
        assertNull(CommandHost.dispatch(0x7000002, 0, 0L, "a", null));
        assertEquals("", PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
    }
}
