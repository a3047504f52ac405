/*
 * Carries out a real-name SdkCall by forwarding it to ISdkClient.getRealNameInfo, then packs the
 * typed callback result back into a string map for the call's SdkCallback.
 */
package com.vivo.unionsdk.plugin.client.call;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context must be an Activity, otherwise this cast throws ClassCastException.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                // The failure result holds a single entry whose value is the string "true".
                Map<String,String> result = new HashMap<>();
                result.put(StringDecoder.decode(new byte[]{}, 31), String.valueOf(true));
                call.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isChild, int age) {
                // Each value is stored as a string, for example "true", "false" and "12" for an
                // adult aged 12 would be "true", "false", "12".
                Map<String,String> result = new HashMap<>();
                result.put(StringDecoder.decode(new byte[]{}, 110), String.valueOf(true));
                result.put(StringDecryptor.decodeString(new byte[]{}, 4), String.valueOf(isChild));
                result.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(age));
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
