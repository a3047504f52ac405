/*
 * Stand-in for Kuaishou's KsLoadManager: a feed ad load answers with one ad made from the scene (an error for
 * a scene without a position). Nothing is fetched.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scene == null || scene.getPosId() <= 0) {
                    listener.onError(40000, "no position");
                } else {
                    listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
                }
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }
}
