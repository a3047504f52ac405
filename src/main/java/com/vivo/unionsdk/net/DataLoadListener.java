package com.vivo.unionsdk.net;

import java.io.InputStream;

/** Hears how a request ended; a listener overrides the outcomes it cares for. */
public abstract class DataLoadListener {

    public void onDataLoadSucceeded(DataResult result) {
    }

    public void onDataLoadFailed(LoadError error) {
    }

    /** The raw answer of a download request (see DataRequester.requestData(url, type, params, listener)). */
    public void onDataLoaded(InputStream inputStream) {
    }
}
