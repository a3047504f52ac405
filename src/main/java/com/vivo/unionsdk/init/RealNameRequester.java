/*
 * Asks for the user's real-name info through the SdkCall template and turns the flat string map
 * the call returns into VivoRealNameInfoCallback calls.
 */
package com.vivo.unionsdk.init;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameRequester {

    public static void requestRealName(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // A missing or unparsable success value counts as false, so such a result is
                // reported as a failure.
                boolean isSuccess = Helpers.stringToBoolean(result.get(StringDecoder.decode(new byte[]{}, 25)), false);
                if (isSuccess) {
                    boolean isChild = Helpers.stringToBoolean(result.get(StringDecoder.decode(new byte[]{}, 244)), false);
                    // Age defaults to 0 when the value is absent or cannot be parsed.
                    int age = Helpers.stringToInt(result.get(StringDecryptor.decodeString(new byte[]{}, 106)), 0);
                    callback.onGetRealNameInfoSucc(isChild, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The call carries the activity as its context, which a handler such as
        // RealNameCallHandler casts back to Activity.
        SdkCall.newCall(StringDecryptor.decodeString(new byte[]{}, 238))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
