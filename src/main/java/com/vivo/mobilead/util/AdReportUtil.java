package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad reports. No report channel is in the tree yet: reports are kept in memory, oldest dropped first.
 */
public class AdReportUtil {
    private static final int MAX_PENDING = 100;
    private static final List<String[]> PENDING = new ArrayList<>();

    private static void keep(String... fields) {
        synchronized (PENDING) {
            if (PENDING.size() >= MAX_PENDING) {
                PENDING.remove(0);
            }
            PENDING.add(fields);
        }
    }

    /** A feedback reason the user picked for an ad. */
    public static void reportReason(AdModel adModel, String reasonCode, String source) {
        keep("reason", adModel == null ? null : adModel.getAdId(), reasonCode, source,
                String.valueOf(System.currentTimeMillis()));
    }
}
