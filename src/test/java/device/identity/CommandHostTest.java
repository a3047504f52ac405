package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.ellazo.callback.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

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
