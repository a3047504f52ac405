package com.vivo.unionsdk.net;

import java.io.InputStream;

/** A listener that takes the raw answer stream instead of a parsed result. */
public interface StreamLoadListener {
    void handleStream(InputStream inputStream);
}
