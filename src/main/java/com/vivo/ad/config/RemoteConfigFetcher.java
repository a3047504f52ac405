/*
 * Creates a random request id, saves it with its timestamp, and queues a call that sends the id to
 * a content provider and stores the refresh and expire intervals that come back. startRequest
 * returns the id at once; the provider call runs later on a single worker thread, so its results
 * only affect later lookups. Failures are logged when debug logging is on and otherwise ignored.
 */
package com.vivo.ad.config;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigFetcher {
    /**
     * Created on first use by startRequest. With core size 0, maximum 1 and an unbounded queue,
     * tasks run one at a time on a thread that exits after 3 idle seconds.
     */
    private static ExecutorService executor;

    public static void requestConfig(Context context, String requestId, PrefStore store) {
        // Tracks whether the provider answered with a non-empty result. A null bundle, an empty
        // string or an exception from the call marks it failed; malformed JSON is logged but does
        // not.
        boolean success = true;
        try {
            Uri configUri = Uri.parse(StringDecoder.decode(new byte[]{}, 179));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, 76), requestId);
            Bundle configBundle = context.getContentResolver().call(configUri,
                    StringDecryptor.decrypt(new byte[]{}, 122), null, bundle);
            if(configBundle != null) {
                String result = configBundle.getString(StringDecryptor.decrypt(new byte[]{}, 222));
                AdLog.info(StringDecryptor.decrypt(new byte[]{}, 227), StringDecryptor.decrypt(new byte[]{}, 243) + result);
                if(TextUtils.isEmpty(result)) {
                    success = false;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int resultInt = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, 247));
                        String resultString = jsonObject.optString(StringDecoder.decode(new byte[]{}, 206));
                        // -1 marks a field the response omits, which saveTimes then skips.
                        long refreshSeconds = jsonObject.optLong(StringDecoder.decode(new byte[]{}, 38), -1L);
                        long expireSeconds = jsonObject.optLong(StringDecryptor.decrypt(new byte[]{}, 27), -1L);
                        store.saveTimes(refreshSeconds, expireSeconds);
                        AdLog.info(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 191) + resultInt
                                + StringDecryptor.decrypt(new byte[]{}, 64) + resultString + StringDecryptor.decrypt(new byte[]{}, 167) + refreshSeconds
                                + StringDecryptor.decrypt(new byte[]{}, 212) + expireSeconds);
                    } catch (JSONException e) {
                        AdLog.error(StringDecryptor.decrypt(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 39), e);
                    } catch (Exception e) {
                        // logged, but the request still counts as answered
                        AdLog.error(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 246), e);
                    }
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            AdLog.error(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 246), e);
            success = false;
        }
        if (!success) {
            AdLog.info(StringDecoder.decode(new byte[]{}, 208), StringDecryptor.decrypt(new byte[]{}, 155));
        }
    }

    public static String startRequest(Context context, final PrefStore store, long timestamp) {
        Random random = new Random();
        // A decimal string of up to ten digits from a fresh Random each call.
        final String requestId = Integer.toString(Math.abs(random.nextInt()));
        // Saved before the task is queued, so the new id and time are already in preferences when
        // the caller gets them back.
        store.saveId(requestId, timestamp);
        if(executor == null) {
            executor = new ThreadPoolExecutor(0, 1,
                    3L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                requestConfig(context, requestId, store);
            }
        });
        // Returned before the provider has been called, so the caller never waits on the request.
        return requestId;
    }
}
