/*
 * Checks the union SDK's command objects, the command client with and without a bound service, the
 * manifest self-check, an offline config request, and how commands queued while the remote service
 * was disconnected get sent. The last test binds a stub AIDL service through Robolectric and calls
 * the connector's private ServiceConnection directly to simulate drops and reconnects.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.unionsdk.channel.ConfigRequest;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.connect.RemoteServiceConnector;
import com.vivo.unionsdk.manifest.ManifestValidator;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
        // Parameters are stored as strings in the JSON argument, so x comes back as "10" and
        // fullScreen as "true".
        command.setCommandParams(10, 20, true, "resume");
        JSONObject json = new JSONObject(command.getJsonArg());
        assertEquals("10", json.getString("x"));
        assertEquals("true", json.getString("fullScreen"));
        // The command key is the command id in text form.
        assertEquals(String.valueOf(command.getCommandId()), command.getCommandKey());
    }

    @Test
    public void noServiceMeansNoAbility() {
        CommandClient.getInstance().init(RuntimeEnvironment.getApplication());
        // With no service bound, the ability check is expected to report false.
        assertFalse(CommandClient.getInstance().checkApkAbility("pay"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void selfCheckWithoutItsConfigFails() {
        // Fails with IllegalArgumentException because the test application lacks the config that
        // the check reads.
        new ManifestValidator(RuntimeEnvironment.getApplication()).doTask();
    }

    @Test
    public void configRequestThatCannotConnectAnswersNoNetwork() throws Exception {
        BlockingQueue<Integer> status = new LinkedBlockingQueue<>();
        // The callback may run on another thread, so codes go into a blocking queue and poll waits
        // up to 5 seconds; -1 is the code expected when no connection can be made.
        ConfigRequest.fetch("com.example.game", "channel-1", (code, message) -> status.add(code));
        assertEquals(Integer.valueOf(-1), status.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void commandQueuedWhileDisconnectedIsSentOnceAfterReconnecting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> sent = new ArrayList<>();
        // Stub service that records the key of each doCommand call; its other methods do nothing.
        ExecuteServiceAIDL.Stub service = new ExecuteServiceAIDL.Stub() {
            public void registerCallBack(String p, IAccountCallBack a, IPayAndRechargeCallBack b, int o,
                    ISinglePayCallBack c) {
            }

            public void registerClient(IClient client, String p, String appId, int o, int v) {
            }

            public void registerProcessDeath(IBinder token, String p) {
            }

            public void doCommand(String key, String json, String p, int v) {
                sent.add(key);
            }

            public boolean checkApkAbility(String p, String ability, String extra) {
                return false;
            }
        };
        // Robolectric hands this name and the stub to onServiceConnected for binds made by the
        // application.
        ComponentName name = new ComponentName("", "");
        shadowOf(app).setComponentNameAndServiceForBindService(name, service);
        RemoteServiceConnector connector = new RemoteServiceConnector(app, "app-1", 1, 700, result -> { });
        // The connection field is private, so reflection is used to call its callbacks by hand.
        Field field = RemoteServiceConnector.class.getDeclaredField("serviceConnection");
        field.setAccessible(true);
        ServiceConnection connection = (ServiceConnection) field.get(connector);
        CommandClient.getInstance().onInvokerChanged(connector);
        // Dropping the connection first means the command below is queued instead of sent at once.
        connection.onServiceDisconnected(name);
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), command);
        // Idling the main looper runs the pending work, after which the command must have reached
        // the stub exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(sent, command.getCommandKey()));
        // a later drop and reconnect does not send it again
        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, service);
        assertEquals(1, Collections.frequency(sent, command.getCommandKey()));
    }
}
