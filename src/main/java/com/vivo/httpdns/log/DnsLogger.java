/*
 * Central static logger: each public level method hands a level, tag and message to writeChunked,
 * which prefixes the message through buildMessage, cuts it into 4000-character pieces and sends
 * each piece to dispatchLog. Switches such as Logcat output, file output, size limit and which
 * prefixes to show are read once from system properties when the class loads. init must run before
 * anything reaches a file: it records the process name and debuggable flag and creates the shared
 * FileLogger once under a class lock. Until then only LogcatWriter receives output, and flush
 * reports whether a file logger exists.
 */
package com.vivo.httpdns.log;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.httpdns.util.SystemProperties;

import platform.logcat.LogcatWriter;

import java.io.File;

/**
 * @Description 日志工具类
 */
public final class DnsLogger {
    /**
     * True only for an internal build that also has Logcat or file logging switched on; it gates
     * the diagnostic messages in checkDebuggable.
     */
    public static final   boolean verboseLogging;
    /**
     * Stays null until init succeeds in creating a log directory; dispatchLog and flush skip file
     * output while it is null.
     */
    private static         FileLogger fileLogger;
    private static boolean debuggable = false;
    /**
     * Empty until init runs, so messages logged earlier carry an empty process-name prefix.
     */
    private static String processName = "";
    public static final boolean isInternalBuild;
    private static final boolean logToLogcat;
    private static final boolean fileLogEnabled;
    public static final boolean isTestMode;
    /**
     * Raw megabyte limit from a system property, defaulting to -1; init clamps it to 5..100 before
     * use.
     */
    private static final int maxFileSizeMb;
    private static final boolean showTag;
    private static final boolean showThreadInfo;
    private static final boolean showProcessName;
    private static final String encodedStringA;
    private static final String encodedStringB;
    private static final String encodedStringC;
    private static final String encodedStringD;
    private static final String encodedStringE;
    private static final String encodedStringF;
    private static final String encodedStringG;
    private static final String encodedStringH;
    private static final String encodedStringI;
    private static final String encodedStringJ;

    static {
        encodedStringA = StringDecryptor.decode(new byte[]{}, 112);
        // Logcat output for verbose and debug is enabled only when this property value exactly
        // equals the expected decoded string; the property is read with a decoded default when
        // unset.
        logToLogcat = StringDecryptor.decode(new byte[]{}, 221).equals(SystemProperties.getString(ByteStringDecoder.decode(new byte[]{}, 59), StringDecryptor.decode(new byte[]{}, 85)));
        fileLogEnabled = SystemProperties.getBoolean(StringDecryptor.decode(new byte[]{}, 172), false);
        maxFileSizeMb = SystemProperties.getInt(StringDecryptor.decode(new byte[]{}, 47), -1);
        showTag = SystemProperties.getBoolean(StringDecryptor.decode(new byte[]{}, 74), true);
        encodedStringB = StringDecryptor.decode(new byte[]{}, 220);
        showThreadInfo = SystemProperties.getBoolean(StringDecryptor.decode(new byte[]{}, 5), true);
        encodedStringC = ByteStringDecoder.decode(new byte[]{}, 1);
        showProcessName = SystemProperties.getBoolean(ByteStringDecoder.decode(new byte[]{}, 246), true);
        encodedStringD = ByteStringDecoder.decode(new byte[]{}, 114);
        isInternalBuild = SystemProperties.getString(ByteStringDecoder.decode(new byte[]{}, 79), StringDecryptor.decode(new byte[]{}, 17)).equals(StringDecryptor.decode(new byte[]{}, 126));
        encodedStringE = ByteStringDecoder.decode(new byte[]{}, 178);
        // Computed after isInternalBuild, logToLogcat and fileLogEnabled are set, so the static
        // order here matters.
        verboseLogging = isInternalBuild && (logToLogcat || fileLogEnabled);
        encodedStringF = StringDecryptor.decode(new byte[]{}, 3);
        isTestMode = SystemProperties.getString(ByteStringDecoder.decode(new byte[]{}, 58), StringDecryptor.decode(new byte[]{}, 82)).equals(StringDecryptor.decode(new byte[]{}, 55));
        encodedStringG = StringDecryptor.decode(new byte[]{}, 106);
        fileLogger = null;
        encodedStringH = ByteStringDecoder.decode(new byte[]{}, 179);
        encodedStringI = ByteStringDecoder.decode(new byte[]{}, 113);
        encodedStringJ = StringDecryptor.decode(new byte[]{}, 222);
    }

    /**
     * 普通Info日志
     * @param tag TAG
     * @param message 日志消息
     */
   public static void info(String tag, String message) {
        writeChunked(4, tag, message, (Throwable)null);
    }

    /**
     * Info日志 带Throwable信息
     * @param tag TAG
     * @param message 日志消息
     * @param t Throwable
     */
    public static void info(String tag, String message, Throwable t) {
        writeChunked(4, tag, message, t);
    }

    /**
     * 普通Error日志
     * @param tag TAG
     * @param message 日志消息
     */
    public static void error(String tag, String message) {
        writeChunked(6, tag, message, (Throwable)null);
    }

    /**
     * Error日志 带Throwable信息
     * @param tag TAG
     * @param message 日志消息
     * @param t Throwable
     */
    public static void error(String tag, String message, Throwable t) {
        writeChunked(6, tag, message, t);
    }

    /**
     * 普通Debug日志
     * @param tag TAG
     * @param message 日志消息
     */
    public static void debug(String tag, String message) {
        writeChunked(3, tag, message, (Throwable)null);
    }

    /**
     * Debug日志 带Throwable信息
     * @param tag TAG
     * @param message 日志消息
     * @param t Throwable
     */
    public static void debug(String tag, String message, Throwable t) {
        writeChunked(3, tag, message, t);
    }

    /**
     * 普通warn日志
     * @param tag TAG
     * @param message 日志消息
     */
    public static void warn(String tag, String message) {
        writeChunked(5, tag, message, (Throwable)null);
    }

    /**
     * warn日志 带Throwable信息
     * @param tag TAG
     * @param message 日志消息
     * @param t Throwable
     */
    public static void warn(String tag, String message, Throwable t) {
        writeChunked(5, tag, message, t);
    }

    /**
     * verbose日志
     * @param tag TAG
     * @param message 日志消息
     */
    public static void verbose(String tag, String message) {
        writeChunked(2, tag, message, (Throwable)null);
    }

    /**
     * verbose日志 带Throwable信息
     * @param tag TAG
     * @param message 日志消息
     * @param t Throwable
     */
    public static void verbose(String tag, String message, Throwable t) {
        writeChunked(2, tag, message, t);
    }

    /**
     * 按每段最多4000字符分段输出日志
     *
     * @param level 日志级别
     * @param tag TAG
     * @param message 日志消息
     * @param throwable Throwable
     */
    private static void writeChunked(int level, String tag, String message, Throwable throwable) {
        // 4000 is the per-piece limit; a 9000-character message goes out as pieces of 4000, 4000
        // and 1000.
        int chunkSize = 4000;
        String totalMessage = buildMessage(tag, message);
        // 原TAG已拼入消息时使用统一TAG
        String chunkTag = showTag ? ByteStringDecoder.decode(new byte[]{}, 194) : tag;
        // If the built message is empty, the loop body never runs and nothing is logged at all.
        int remaining = totalMessage.length();

        for(int index = 0; index < remaining; index += chunkSize) {
            // The last piece takes the remainder so substring never reads past the end.
            String chunk = totalMessage.length() < index + chunkSize ? totalMessage.substring(index) : totalMessage.substring(index, index + chunkSize);
            // The same throwable is passed with every piece, so a long message repeats its stack
            // trace once per piece.
            dispatchLog(level, chunkTag, chunk, throwable);
        }

    }

    /**
     * Prepends the tag, process name and thread id/name sections, each present only when its show
     * flag is set; with all flags off the message is returned unchanged.
     */
    private static String buildMessage(String tag, String message) {
        String tagInfo = showTag ? ByteStringDecoder.decode(new byte[]{}, 101) + tag + StringDecryptor.decode(new byte[]{}, 11) : "";
        String processInfo = showProcessName ? ByteStringDecoder.decode(new byte[]{}, 248) + processName + StringDecryptor.decode(new byte[]{}, 32) : "";
        String threadInfo = showThreadInfo ? ByteStringDecoder.decode(new byte[]{}, 175) + Thread.currentThread().getId() + StringDecryptor.decode(new byte[]{}, 218) + Thread.currentThread().getName() + StringDecryptor.decode(new byte[]{}, 83) : "";
        return tagInfo + processInfo + threadInfo + message;
    }

    /**
     * Levels 2 to 6 match Android's VERBOSE through ERROR; any other value returns before file
     * output, so it is dropped everywhere.
     */
    private static void dispatchLog(int level, String tag, String message, Throwable throwable) {
        try {
                switch(level) {
                case 2:
                    // Verbose and debug reach Logcat only when logToLogcat is set, but the break
                    // still falls through to the file logger below.
                    if (logToLogcat) {
                        if(throwable == null){
                            LogcatWriter.verbose(tag,message);
                        }else{
                            LogcatWriter.verbose(tag,message,throwable);
                        }
                    }
                    break;
                case 3:
                    if (logToLogcat) {
                        if(throwable == null){
                            LogcatWriter.debug(tag,message);
                        }else{
                            LogcatWriter.debug(tag,message,throwable);
                        }
                    }
                    break;
                case 4:
                    // Info, warn and error always go to Logcat regardless of the logToLogcat
                    // switch.
                    if(throwable == null){
                        LogcatWriter.info(tag,message);
                    }else{
                        LogcatWriter.info(tag,message,throwable);
                    }
                    break;
                case 5:
                    if(throwable == null){
                        LogcatWriter.warn(tag,message);
                    }else{
                        LogcatWriter.warn(tag,message,throwable);
                    }
                    break;
                case 6:
                    if(throwable == null){
                        LogcatWriter.error(tag,message);
                    }else{
                        LogcatWriter.error(tag,message,throwable);
                    }
                    break;
                default:
                    return;
                }

            // Every level 2 to 6 is written to file once init has created the logger, independent
            // of the Logcat switches.
            if (fileLogger != null) {
                switch(level) {
                case 2:
	                fileLogger.logVerbose(tag, message, throwable);break;
                case 3:
	                fileLogger.logDebug(tag, message, throwable);break;
                case 4:
	                fileLogger.logInfo(tag, message, throwable);break;
                case 5:
	                fileLogger.logWarn(tag, message, throwable);break;
                case 6:
	                fileLogger.logError(tag, message, throwable);break;
                default:
                }
            }
        } catch (Exception e) {
	        // Failures are reported straight through android.util.Log instead of this class, so a
	        // broken writer cannot recurse back into dispatchLog.
	        String msg = ByteStringDecoder.decode(new byte[]{}, 34) + e;
	        Log.e(ByteStringDecoder.decode(new byte[]{}, 207), msg);
        }

    }

    /**
     * Returns false when init never created a file logger, letting callers know nothing was
     * flushed.
     */
    public static boolean flush() {
        if (fileLogger != null) {
            fileLogger.flushRecords();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null context leaves appContext null, which skips both the name setup and file logger
     * creation.
     */
    public static void init(@NonNull Context context, boolean forceEnable) {
        Context appContext = context;
        if (context != null) {
            // Runs before fileLogger exists, so any diagnostic messages checkDebuggable logs on a
            // first call go only to Logcat.
            debuggable = checkDebuggable(context);
            appContext = context.getApplicationContext();
            String pkgName = appContext.getPackageName();
            int idx = pkgName.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 48));
            // Keeps only the text after the last separator; when the separator is absent or at
            // index 0, the whole package name is used.
            if (idx > 0) {
                processName = pkgName.substring(idx + 1);
            } else {
                processName = pkgName;
            }
        }

        // forceEnable turns on file logging even when the system property leaves it off.
        if ((fileLogEnabled || forceEnable) && appContext != null) {
            synchronized(DnsLogger.class) {
                // Checked again inside the lock so concurrent init calls create only one
                // FileLogger.
                if (fileLogger == null) {
                    File logDir = appContext.getExternalFilesDir(ByteStringDecoder.decode(new byte[]{-123, -15, -123, -11, -40, -68, -46, -95, -116, -32, -113, -24}, 237));
                    // If the directory is unavailable or cannot be created, init returns with
                    // fileLogger still null, and a later init call can try again.
                    if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {
                        return;
                    }

                    File logFile = new File(logDir, StringDecryptor.decode(new byte[]{57, 112, 102, 43, 107, 76, 55, 83, 118, 100, 111, 61, 10}, 155));
                    fileLogger = new FileLogger(logFile, processName);
                    // Example: the default -1 becomes 5 and 150 becomes 100, so the limit stays
                    // between 5 and 100 megabytes.
                    int maxSize = maxFileSizeMb;
                    if (maxSize < 5) {
                        maxSize = 5;
                    } else if (maxSize > 100) {
                        maxSize = 100;
                    }

                    // Multiplication happens in long; 5 MB gives 5242880 bytes.
                    fileLogger.setMaxFileSize((long)maxSize * 1024L * 1024L);
                }
            }
        }

    }

    /**
     * Stays false until init runs with a non-null context.
     */
    public static boolean isDebuggable() {
        return debuggable;
    }

    private static boolean checkDebuggable(Context context) {
	    boolean isDebug = false;
	    try {
		    // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE, so this reads whether the app was
		    // built debuggable.
		    isDebug = (context.getApplicationInfo().flags & 2) != 0;
	    } catch (Exception e) {
		    // Any failure leaves the result false; the exception is logged only when
		    // verboseLogging is on.
		    if (verboseLogging) {
			    info(StringDecryptor.decode(new byte[]{}, 24), StringDecryptor.decode(new byte[]{}, 43), e);
		    }
	    }
	    if (verboseLogging) {
		    String msg = ByteStringDecoder.decode(new byte[]{}, 170) + isDebug;
		    info(StringDecryptor.decode(new byte[]{}, 200), msg);
	    }
	    return isDebug;
    }
}
