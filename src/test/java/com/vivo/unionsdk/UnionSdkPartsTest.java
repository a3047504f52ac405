package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.plugindata.PluginRegistry;
import com.vivo.sdkplugin.plugindata.RequestParams;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.utils.UrlHelpers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkPartsTest {

    @Test
    public void commandCarriesItsParamsAsJson() throws Exception {
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(10, 20, true, "resume");
        JSONObject json = new JSONObject(command.getJsonArg());
        assertEquals("10", json.getString("x"));
        assertEquals("true", json.getString("fullScreen"));
        assertEquals(String.valueOf(command.getCommandId()), command.getCommandKey());
    }

    @Test
    public void noServiceMeansNoAbility() {
        CommandClient.getInstance().init(RuntimeEnvironment.getApplication());
        assertFalse(CommandClient.getInstance().checkApkAbility("pay"));
    }

    @Test
    public void registryKeepsTheAccount() {
        Context context = RuntimeEnvironment.getApplication();
        PluginRegistry.getInstance().init(context);
        RequestParams account = new RequestParams();
        account.setPackageName(context.getPackageName());
        account.setOpenId("open-1");
        account.setToken("tok");
        PluginRegistry.getInstance().register(context.getPackageName(), account, null);
        RequestParams found = PluginRegistry.getInstance().findRegistration(context.getPackageName());
        assertEquals("open-1", found.getOpenId());
        assertEquals("tok", found.getToken());
    }

    @Test
    public void settingsKeepAssistPositionAndUid() {
        UnionSettings settings = UnionSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.saveAssistPosition(3, 4);
        assertEquals(4, settings.getAssistPosition()[1]);
        settings.saveUid("u1");
        assertEquals("u1", settings.getLoginInfo());
    }

    @Test
    public void urlsAreStripped() {
        assertEquals("http://a/p", UrlHelpers.getPureUrl("http://a/p?x=1#f"));
        assertNull(UrlHelpers.getPureUrl(null));
        assertTrue(UrlHelpers.appendParams("http://a", null).equals("http://a"));
    }
}
