package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.io.InputStream;
import java.util.HashMap;

/** Runs requests on a worker thread. */
public final class DataRequester {

    private DataRequester() {
    }

    /** POST of the parameters; the answer goes through the parser to the listener. */
    public static void request(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new DataLoadTask(params, 1, url, listener, parser));
    }

    /** GET with the parameters; the answer goes through the parser to the listener. */
    public static void requestData(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new DataLoadTask(params, 0, url, listener, parser));
    }

    /** With a parser the answer is parsed; without one (a download) the listener gets the raw stream in onDataLoaded. */
    public static void requestData(String url, int requestType, HashMap<String, String> params, DataLoadListener listener,
            DataParser parser) {
        DataLoadListener target = parser == null ? new StreamAdapter(listener) : listener;
        ThreadUtils.runOnWorkerThread(new DataLoadTask(params, requestType, url, target, parser));
    }

    private static final class StreamAdapter extends DataLoadListener implements StreamLoadListener {
        private final DataLoadListener target;

        StreamAdapter(DataLoadListener target) {
            this.target = target;
        }

        @Override
        public void handleStream(InputStream inputStream) {
            if (target != null) {
                target.onDataLoaded(inputStream);
            }
        }

        @Override
        public void onDataLoadFailed(LoadError error) {
            if (target != null) {
                target.onDataLoadFailed(error);
            }
        }
    }
}
