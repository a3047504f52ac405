package com.vivo.mobilead.antifraud.report;

import android.content.Context;

/**
 * Application context shared by the anti-fraud readers.
 */
public final class ContextHolder {
    public static Context context;
}
