/*
 * Per-key handle over a native token id issued by the host: each operation forwards the id and its
 * arguments to CommandHost.execute under a fixed command number. An id of -1 turns getToken,
 * reportEvent and the host call in setDeviceToken into no-ops, while fetchParams still forwards
 * it.
 */
package device.identity;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TokenSession implements TokenManager.TokenHandle {

    public TokenSession(PglConfig sdkConfig, Context context, long id) {
        if (context == null) {
            throw new NullPointerException("context could not be null");
        }
        this.sdkConfig = sdkConfig;
        appContext = context.getApplicationContext();
        tokenId = id;
    }

    @Override
    public String getToken() {
        if (tokenId == -1) {
            return "";
        }
        return (String) CommandHost.execute(0x2000007, 0, tokenId, null, null);
    }

    @Override
    public Map<String, String> fetchParams(String bdTuringTag, byte[] bytes) {
        Map<String, String> params = new HashMap<String, String>();
        if (bdTuringTag == null || bdTuringTag.length() == 0) {
            return params;
        }
        String[] infos = (String[]) CommandHost.execute(0x2000006, 0, tokenId, bdTuringTag, bytes);
        if (infos != null && infos.length % 2 == 0) {
            for (int i = 0; i < infos.length; i += 2) {
                String key = infos[i];
                String value = infos[i + 1];
                if (key != null && value != null) {
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    @Override
    public void reportEvent(String action) {
        if (tokenId != -1 && !TextUtils.isEmpty(action)) {
            CommandHost.execute(0x2000001, 0, tokenId, action, appContext);
        }
    }

    @Override
    public void setDeviceToken(String deviceToken) {
        // The token is written into the config's region field even when the id is -1, and that
        // config object is the one TokenManager keeps for the session.
        sdkConfig.region = deviceToken;
        if (tokenId != -1) {
            CommandHost.execute(0x2000002, 0, tokenId, deviceToken, appContext);
        }
    }

    public final long tokenId;

    public final Context appContext;

    public final PglConfig sdkConfig;

}
