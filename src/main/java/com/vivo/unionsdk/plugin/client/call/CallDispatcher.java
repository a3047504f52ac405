/*
 * Picks a CallHandler by the call's name: one decoded name selects RealNameCallHandler, and every
 * other name selects LogCallHandler.
 */
package com.vivo.unionsdk.plugin.client.call;

import app.crypto.strings.StringDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallDispatcher {
    public static CallHandler getHandler(SdkCall call) {
        String name = call.getCall();
        // getCall must not return null, or equals throws a NullPointerException.
        if (name.equals(StringDecoder.decode(new byte[]{}, 115))) {
            return new RealNameCallHandler();
        }
        return new LogCallHandler();
    }
}
