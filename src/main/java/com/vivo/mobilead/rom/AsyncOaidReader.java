/*
 * Each register call schedules one read on the worker pool. The listener then gets exactly one
 * callback, onIdReceived or onError, and that call runs on the worker thread, not the caller's.
 */
package com.vivo.mobilead.rom;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.cache.OaidReader;
import com.vivo.mobilead.util.threading.ThreadUtils2;

/**
 * Reads the device's advertising id off the main thread and hands it to the listener.
 */
public final class AsyncOaidReader {

    public static void register(final Context context, final IdListener listener) {
        // Null arguments drop the request silently: no read is scheduled and no callback follows.
        if (context == null || listener == null) {
            return;
        }
        ThreadUtils2.runOnWorkPool(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = OaidReader.getOaid(context);
                    // A null or empty id also counts as a failure.
                    if (TextUtils.isEmpty(id)) {
                        listener.onError(new IllegalStateException("no advertising id"));
                    } else {
                        listener.onIdReceived(id);
                    }
                } catch (Exception e) {
                    listener.onError(e);
                }
            }
        });
    }
}
