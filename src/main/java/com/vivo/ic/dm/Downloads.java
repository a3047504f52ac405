/*
 * Holds download status codes and range checks on them.
 */
package com.vivo.ic.dm;

/**
 * Download status codes, the same values as Android's download provider uses.
 */
public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_QUEUED_FOR_WIFI = 196;

        private Impl() {
        }

        /**
         * Covers 190 through 192, so any value between pending and running also counts as
         * downloading.
         */
        public static boolean isDownloading(int status) {
            return status >= STATUS_PENDING && status <= STATUS_RUNNING;
        }

        /**
         * Covers 193 through 196, from paused by the app up to queued for Wi-Fi, with the values
         * between them included.
         */
        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= STATUS_QUEUED_FOR_WIFI;
        }

        /**
         * Any 2xx value counts as success and any 4xx or 5xx value as an error; the 190–196 codes
         * fall in neither range.
         */
        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
