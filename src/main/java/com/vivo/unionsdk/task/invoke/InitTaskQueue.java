/*
 * Defers SDK calls until the client is available and replays them on the UI thread. Calls made
 * before init are held in a bounded queue; init stores the client, schedules initSdk on the UI
 * thread, then starts draining, and each later enqueue triggers another drain.
 */
package com.vivo.unionsdk.task.invoke;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.init.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class InitTaskQueue {

    private ISdkClient sdkClient;
    /**
     * Holds at most 100 tasks; offer refuses a task when full.
     */
    private ArrayBlockingQueue<ReflectiveTask> taskQueue = new ArrayBlockingQueue<>(100);

    public void init(final ISdkClient client, final Context context, final String gameid, final Map<String, String> extInfo, final SdkInitCallback initCallback, final InitCallback initAppCallback) {
        sdkClient = client;

        initOnUiThread(context, gameid, extInfo, initCallback, initAppCallback);

        drain();
    }

    private void initOnUiThread(final Context context, final String gameid, final Map<String, String> extInfo, final SdkInitCallback initCallback, final InitCallback initAppCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecryptor.decodeString(new byte[]{122, 114, 55, 88, 107, 47, 113, 74, 43, 90, 106, 115, 106, 43, 101, 67, 56, 65, 61, 61, 10}, 143), StringDecoder.decode(new byte[]{}, 128));
                    sdkClient.initSdk(context, gameid, extInfo, initCallback, initAppCallback);
                } catch (Throwable e) {
                    LOG.e(StringDecryptor.decodeString(new byte[]{}, 173), StringDecryptor.decodeString(new byte[]{}, 254));
                    SdkManager.getInstance().getProxyClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(ReflectiveTask task) {
        // offer's result is ignored, so a task added to a full queue is silently lost.
        taskQueue.offer(task);
        drain();
    }

    // runs queued tasks one at a time on the UI thread once a client is set
    private void drain() {
        LOG.d(StringDecoder.decode(new byte[]{}, 221), StringDecryptor.decodeString(new byte[]{}, 100));
        // Before init sets the client, tasks only accumulate.
        if (!taskQueue.isEmpty() && sdkClient != null) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 189));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    // Each enqueue can start its own drain chain, so an earlier chain may already
                    // have emptied the queue by the time this job runs.
                    if (!taskQueue.isEmpty()) {
                        taskQueue.poll().invoke(sdkClient);
                    }
                    // Rescheduling after each task runs tasks one per UI-thread job in FIFO order
                    // until the queue is empty.
                    drain();
                }
            });
        }
    }
}
