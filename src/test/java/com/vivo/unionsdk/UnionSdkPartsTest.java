package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.vivo.unionsdk.channel.ConfigRequest;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.manifest.ManifestValidator;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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

    @Test(expected = IllegalArgumentException.class)
    public void selfCheckWithoutItsConfigFails() {
        new ManifestValidator(RuntimeEnvironment.getApplication()).doTask();
    }

    @Test
    public void configRequestThatCannotConnectAnswersNoNetwork() throws Exception {
        BlockingQueue<Integer> status = new LinkedBlockingQueue<>();
        ConfigRequest.fetch("com.example.game", "channel-1", (code, message) -> status.add(code));
        assertEquals(Integer.valueOf(-1), status.poll(5, TimeUnit.SECONDS));
    }
}
