/*
 * Loads one express ad for the position on a background thread, then moves to the main thread to
 * build its view, tell the listener it is ready and report the outcome to the result callback. A
 * missing position id fails at once on the caller's thread. An empty response, a request failure
 * and a thrown exception each end in an unsuccessful result. expressView holds the last view
 * built, and onAdShowTime needs it to report a show, so that call has effect only after a load.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.callback.ResultCallback;
import com.vivo.mobilead.net.AdRequestTask;
import com.vivo.mobilead.net.RequestListener;
import com.vivo.mobilead.response.constants.AdSdkConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdErrorInfo;
import com.vivo.mobilead.util.BackgroundExecutor;

import java.util.List;
import java.util.UUID;

/**
 * Loads vivo's own express ad for a position through the SDK's ad request, makes its view and tells the
 * listener; the result callback hears how the load ended.
 */
public class NativeExpressAdLoader {
    /** The request action and ad type of an express template request (the SDK's values are not in the tree). */
    private static final int ACTION_TEMPLATE = 5;
    private static final int AD_TYPE_EXPRESS = 5;

    /**
     * Both asynchronous outcomes, success and failure, are posted through this handler, so the
     * listener and the callback hear them on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressAdListener listener;
    private ResultCallback resultCallback;
    /**
     * Set by onAdLoaded and null until an ad has loaded.
     */
    private VivoNativeExpressView expressView;

    public NativeExpressAdLoader(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.context = context;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void load() {
        // Taken before the request is sent and passed to onAdLoaded with the ad.
        final long requestTime = System.currentTimeMillis();
        String positionId = adParams == null ? null : adParams.getPositionId();
        // With no position id no request is sent, and the failure is delivered synchronously on
        // the calling thread, unlike every other outcome.
        if (TextUtils.isEmpty(positionId)) {
            deliver(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_OWN).setCode(40218).setSuccess(false));
            return;
        }
        // A new random id is made for each load.
        final String requestId = UUID.randomUUID().toString();
        final String position = positionId;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // call() runs the request synchronously here, off the main thread.
                    new AdRequestTask(position, requestId, ACTION_TEMPLATE, 1, AD_TYPE_EXPRESS, 0, 0, null, null, null,
                            new RequestListener() {
                                @Override
                                public void onSuccess(final List<AdModel> ads) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A null or empty list fails with the same code as a
                                            // missing position id. Otherwise only the first ad is
                                            // used and any others are dropped.
                                            if (ads == null || ads.isEmpty()) {
                                                deliver(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_OWN)
                                                        .setCode(40218).setSuccess(false));
                                            } else {
                                                onAdLoaded(ads.get(0), requestTime);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    fail(code, message);
                                }
                            }, 0, -1, null, null, 0, 0).call();
                } catch (Exception e) {
                    // Anything the request throws becomes a failure that carries the exception's
                    // message and is posted to the main thread like other failures.
                    fail(40218, e.getMessage());
                }
            }
        });
    }

    /** Makes the view of a loaded ad and tells the listener it is ready. */
    public void onAdLoaded(AdModel adModel, long requestTime) {
        // This replaces any view from an earlier load. The listener hears onAdReady before the
        // result callback hears of the success.
        expressView = new VivoNativeExpressView(context, adModel, null);
        if (listener != null) {
            listener.onAdReady(expressView);
        }
        deliver(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_OWN).setSuccess(true));
    }

    /** The ad was shown: the listener hears it. */
    public void onAdShowTime(long time) {
        // Does nothing until an ad has loaded, because there is no view to report.
        if (listener != null && expressView != null) {
            listener.onAdShow(expressView);
        }
    }

    /** The name of the place the ad is shown in: the loader keeps none. */
    public void onAdPosition(String name) {
    }

    /**
     * The failure is posted so the result callback runs on the main thread, whichever thread
     * reported it.
     */
    private void fail(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(new AdErrorInfo().setSdkType(AdSdkConstants.SDK_OWN).setCode(code).setMessage(message)
                        .setSuccess(false));
            }
        });
    }

    /**
     * Failures reach only this callback, never the listener. With no callback set, the result is
     * dropped.
     */
    private void deliver(AdErrorInfo result) {
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }
}
