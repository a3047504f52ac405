/*
 * Bounds a subclass's blocking getId() in time: getId(long) runs it on a fresh single-thread
 * executor and waits up to the timeout. A null id, a timeout, an interruption or any throwable all
 * come back as an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reads a vendor device id; {@link #getId(long)} gives up after the timeout and answers "".
 */
public abstract class DeviceIdReader {

    public abstract String getId();

    public String getId(long timeoutMillis) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> future = executor.submit((Callable<String>) this::getId);
            String id = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        } finally {
            // shutdownNow interrupts a getId that is still running after a timeout; because each
            // call makes its own executor, each call also starts its own thread.
            executor.shutdownNow();
        }
    }
}
