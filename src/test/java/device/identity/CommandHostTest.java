/*
 * Tests ApiResult copying its params into a map, CommandHost dispatching by registered command id,
 * and IntentIdReader getting an ID from a bound service whose connection arrives later on the main
 * thread. The last test runs the reader on its own thread and keeps idling the main looper so the
 * binding can complete.
 */
package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import net.ellazo.callback.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CommandHostTest {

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
        // Registers a handler for one id. dispatch passes type, id, args and extra through to
        // compute, so args "a" with type 5 returns "a5".
        CommandHost.register(0x7000001, new CommandHost.CommandBase() {
            @Override
            public Object compute(int type, long id, String args, Object extra) {
                return args + type;
            }
        });
        assertEquals("a5", CommandHost.dispatch(0x7000001, 5, 0L, "a", null));
        // An id with no registered handler dispatches to null.
        assertNull(CommandHost.dispatch(0x7000002, 0, 0L, "a", null));
        // With an empty args string and an empty byte array, resolve returns the empty string.
        assertEquals("", PglStrings.resolve(16777217, 0, 0L, "", new byte[]{}));
    }

    @Test
    public void idServiceThatConnectsLaterStillAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vendor", "IdService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every transaction answers with no exception and the string id-1, whatever code
                // is sent.
                reply.writeNoException();
                reply.writeString("id-1");
                return true;
            }
        });
        AtomicReference<String> id = new AtomicReference<>();
        // Runs off the main thread, because the reader waits for a connection that can only be
        // delivered while this thread idles the main looper.
        Thread reader = new Thread(() -> new IntentIdReader(app).queryIdFromIntent(id::set));
        reader.start();
        // the connection is handed over on the main thread, after bindService has returned
        for (int i = 0; i < 500 && reader.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reader.join(10);
        }
        assertEquals("id-1", id.get());
    }
}
