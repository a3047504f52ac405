package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/** Keeps the SDK's caught failures in files/union_crash.log, where a run can read them. */
public final class CrashReporter {

    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final String FILE_NAME = "union_crash.log";

    private Context context;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    /** Records the failure; fromUi tells it was caught in a page or bridge call rather than in SDK loading. */
    public synchronized void report(Throwable e, boolean fromUi) {
        if (e == null) {
            return;
        }
        LOG.e("CrashReporter", fromUi ? "ui failure" : "sdk failure", e);
        if (context == null) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), FILE_NAME), true))) {
            out.println(System.currentTimeMillis() + (fromUi ? " ui " : " sdk ") + e);
            e.printStackTrace(out);
        } catch (Exception ignored) {
            // nowhere else to record it
        }
    }
}
