/*
 * Fallback handler for calls with no specific handler; it ignores the client, logs an error and
 * never invokes the call's callback.
 */
package com.vivo.unionsdk.plugin.client.call;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class LogCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        // The unmatched call name is appended so the log shows which call went unhandled.
        final String message = StringDecryptor.decodeString(new byte[]{}, 93) + call.getCall();
        LOG.e(StringDecoder.decode(new byte[]{}, 40), message);
    }
}
