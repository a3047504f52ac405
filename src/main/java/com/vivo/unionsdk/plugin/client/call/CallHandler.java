package com.vivo.unionsdk.plugin.client.call;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/** Serves one kind of SdkCall with the SDK client. */
public interface CallHandler {
    void handle(ISdkClient client, SdkCall call);
}
