/*
 * Forwards info and error messages to LogPrinter only while debugEnabled is true; it starts false
 * and nothing here changes it.
 */
package com.vivo.mobilead.cache;

import logging.output.LogPrinter;

public class AdLogger {
    private static volatile boolean debugEnabled = false;

    public static void info(String tag, String message) {
        if (debugEnabled) {
            LogPrinter.printInfo(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (debugEnabled) {
            LogPrinter.printError(tag, message);
        }
    }
}
