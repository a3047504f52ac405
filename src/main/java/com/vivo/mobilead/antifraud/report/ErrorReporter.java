/*
 * Builds a JSON crash report string from a throwable, combined with SDK and device details. A
 * single shared instance captures the anti-fraud option when it is created. buildCrashReport fills
 * a ReportPayload with decoded SDK fields, the OS release, the device model, the option's id and
 * key when an option exists, and identifiers from DeviceIdCollector. It adds a flattened stack
 * trace, serializes the payload, hashes the serialized text, and wraps the payload, the hash and
 * fixed fields in an outer JSON object. A failure at any step makes it return the exception's text
 * instead of throwing.
 */
package com.vivo.mobilead.antifraud.report;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdCollector;
import com.vivo.mobilead.antifraud.deviceid.ReportPayload;
import com.vivo.mobilead.antifraud.codec.Hasher;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class ErrorReporter {

    /**
     * The JVM creates INSTANCE when SingletonHolder is first initialized, so every caller shares
     * one reporter.
     */
    public static ErrorReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Read once in the constructor, so a later reassignment of VivoAntiFraud.option is not picked
     * up. A null value leaves the id and key fields unset.
     */
    private VivoAntiFraud.VivoOption vivoOption;

    private ErrorReporter() {
        this.vivoOption = VivoAntiFraud.option;
    }

    public static final class SingletonHolder {
        private static final ErrorReporter INSTANCE = new ErrorReporter();

        private SingletonHolder() {}

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Assembles the same fields as buildCrashReport but without a stack trace.
     */
    private ReportPayload buildReportPayload() {
        ReportPayload reportPayload = new ReportPayload();
        reportPayload.setSdkName(StringDecoder.decode(new byte[]{}, 105));
        reportPayload.setSdkVersion(StringDecryptor.decrypt(new byte[]{}, 171));
        reportPayload.setChannel(StringDecryptor.decrypt(new byte[]{}, 37));
        reportPayload.setOsVersion(Build.VERSION.RELEASE);
        reportPayload.setDeviceModel(Build.MODEL);
        if (vivoOption != null) {
            reportPayload.setVivoId(vivoOption.getVivoId());
            reportPayload.setVivoKey(vivoOption.getVivoKey());
        }
        reportPayload.setLocalId(DeviceIdCollector.getInstance().getLocalId());
        reportPayload.setPrefsId(DeviceIdCollector.getInstance().getPrefsId());
        reportPayload.setFirstAvailable(DeviceIdCollector.getInstance().getFirstAvailable());
        return reportPayload;
    }

    /**
     * Prints each throwable in the cause chain in turn into one buffer. A null throwable, or any
     * exception while printing, yields an empty string.
     */
    private static String stackTraceToString(Throwable thr) {
        if (thr == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            while(thr != null) {
                thr.printStackTrace(printWriter);
                thr = thr.getCause();
            }
            printWriter.close();
            String result = stringWriter.toString();
            // Caps the text at 4096 chars, e.g. a 5000-char trace keeps only its first 4096.
            if (result.length() > 4096) {
                result = result.substring(0, 4096);
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    public final String buildCrashReport(Throwable thr) {
        String jsonPayload;
        try {
            ReportPayload reportPayload = new ReportPayload();
            reportPayload.setSdkName(StringDecoder.decode(new byte[]{}, 243));
            reportPayload.setSdkVersion(StringDecryptor.decrypt(new byte[]{}, 13));
            reportPayload.setChannel(StringDecryptor.decrypt(new byte[]{}, 182));
            reportPayload.setOsVersion(Build.VERSION.RELEASE);
            reportPayload.setDeviceModel(Build.MODEL);
            if (vivoOption != null) {
                reportPayload.setVivoId(vivoOption.getVivoId());
                reportPayload.setVivoKey(vivoOption.getVivoKey());
            }
            reportPayload.setLocalId(DeviceIdCollector.getInstance().getLocalId());
            reportPayload.setPrefsId(DeviceIdCollector.getInstance().getPrefsId());
            reportPayload.setFirstAvailable(DeviceIdCollector.getInstance().getFirstAvailable());
            reportPayload.setStackTrace(ErrorReporter.stackTraceToString(thr));
            // The checksum is computed over this serialized form, so any change to serialization
            // changes the hash.
            jsonPayload = Hasher.serialize(reportPayload).toString();

            // getBytes() with no argument encodes with the platform default charset before
            // hashing.
            String checksum = Hasher.hash(jsonPayload.getBytes());
            JSONObject errorJson = new JSONObject();
            // Both catch blocks return the exception's toString, so callers always receive a
            // string and never an exception.
            try {
                errorJson.put(StringDecryptor.decrypt(new byte[]{}, 155), reportPayload.toJson());
                errorJson.put(StringDecryptor.decrypt(new byte[]{}, 105),
                        StringDecryptor.decrypt(new byte[]{}, 136));
                if (this.vivoOption != null) {
                    errorJson.put(StringDecryptor.decrypt(new byte[]{}, 3), this.vivoOption.getVivoKey());
                }
                // Fixed value 1 and two empty-string fields complete the outer object alongside
                // the checksum.
                errorJson.put(StringDecoder.decode(new byte[]{}, 15), 1);
                errorJson.put(StringDecoder.decode(new byte[]{}, 9), checksum);
                errorJson.put(StringDecoder.decode(new byte[]{}, 121), "");
                errorJson.put(StringDecryptor.decrypt(new byte[]{}, 24), "");
                return errorJson.toString();
            } catch (Throwable e) {
                return e.toString();
            }
        } catch (Throwable e) {
            return e.toString();
        }
    }
}
