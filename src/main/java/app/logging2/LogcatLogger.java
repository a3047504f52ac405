/*
 * Writes log lines to Android logcat with per-tag filtering, an optional caller-location prefix
 * and a tag prefix. A static whitelist shared by all instances lets chosen tags bypass the enabled
 * flag. Filtering and isLoggable checks use the tag as passed in. The prefix is added only just
 * before the Log call.
 */
package app.logging2;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import java.util.HashMap;
import java.util.List;

public class LogcatLogger implements Logger {

    /**
     * Used as a set: only the keys are checked, and every value stored is an empty string.
     */
    public static HashMap<String, String> tagWhitelist = new HashMap<>();
    public boolean enabled = true;

    public String tagPrefix = StringDecoder.decode(new byte[]{}, 168);

    public String globalTag;

    public LogcatLogger() {
        globalTag = StringDecoder.decode(new byte[]{}, 234);
    }

    public static void addTags(List<String> tags) {
        if (null != tags && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tagWhitelist.put(tags.get(i), "");
            }
        }
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tracer) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        /*
         * Before Android O, a log tag must not be longer than 23 bytes.
         */
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            if (tag.getBytes().length > 23) {
                // On these releases a tag whose default-charset byte length is over 23 is swapped
                // for one fixed replacement tag, so all such tags share it.
                tag = StringDecryptor.decodeString(new byte[]{}, 211);
            }
        }

        boolean isDefaultLoggable = Log.isLoggable(globalTag, priority);
        boolean isTagLoggable = Log.isLoggable(tag, priority);
        /*
         * Tags outside the whitelist are only printed when logging is enabled or
         * when the global tag or the tag itself is loggable at this level.
         */
        if (null != tagWhitelist && !tagWhitelist.containsKey(tag)) {
            // Whitelisted tags are always printed. Any other tag is dropped only when logging is
            // disabled and neither the global tag nor this tag is loggable at this priority.
            if (!enabled && !isDefaultLoggable && !isTagLoggable) {
                return;
            }
        }

        if (isDefaultLoggable) {
            // The fixed index 5 assumes a set call depth between the original caller and this
            // method. Adding or removing a wrapper layer changes which frame is reported.
            StackTraceElement stackTrace = Thread.currentThread().getStackTrace()[5];
            String clsName = stackTrace.getClassName();
            String methodName = stackTrace.getMethodName();
            int line = stackTrace.getLineNumber();
            // If the separator is absent, lastIndexOf returns -1, so the +1 keeps the full class
            // name.
            String simpleName = clsName.substring(clsName.
                    lastIndexOf(StringDecryptor.decodeString(new byte[]{}, 209)) + 1);
            msg = simpleName + StringDecryptor.decodeString(new byte[]{}, 48) + methodName
                    + StringDecryptor.decodeString(new byte[]{}, 218) + line
                    + StringDecryptor.decodeString(new byte[]{}, 117) + msg;
        }

        tag = tagPrefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, msg, tracer);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tracer);
                break;
            case Log.INFO:
                Log.i(tag, msg, tracer);
                break;
            case Log.WARN:
                Log.w(tag, msg, tracer);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tracer);
                break;
            default:
                // An unrecognised priority is logged at info level, and the throwable is not
                // passed on.
                Log.i(tag, msg);
                break;
        }
    }
}
