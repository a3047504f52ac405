/*
 * Routes each log call to an optional custom Logger and then to a built-in LogcatLogger, through a
 * single shared instance. The custom logger gets every call unfiltered. The default logger skips
 * null or empty messages and cuts long ones into pieces before passing them on. The enable flag
 * and the tag whitelist are both forwarded to LogcatLogger.
 */
package app.logging2;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {
    /**
     * The field is volatile so the unlocked null check in getInstance sees a fully built instance
     * once another thread has published it.
     */
    public static volatile LogDispatcher instance = null;
    public static ReentrantLock lock = new ReentrantLock();
    public Logger logger;
    public LogcatLogger defaultLogger;

    public LogDispatcher() {
        defaultLogger = new LogcatLogger();
    }

    /**
     * Double-checked locking: the second null check under the lock stops two racing threads from
     * each creating an instance.
     */
    public static LogDispatcher getInstance() {
        if (null == instance) {
            lock.lock();
            if (null == instance) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enable) {
        if (null != defaultLogger) {
            defaultLogger.setEnabled(enable);
        }
    }

    public void addTagWhitelist(List<String> whitelist) {
        LogcatLogger.addTags(whitelist);
    }

    public void println(int priority, String tag, String msg, Throwable tracer) {
        // custom logger
        if (null != logger) {
            logger.log(priority, tag, msg, tracer);
        }
        // default logger, long messages are split into blocks of 3000 characters
        if (null != defaultLogger && !TextUtils.isEmpty(msg)) {
            // Only full 3000-character blocks are counted, and the last block takes the remainder.
            // Example: 7500 characters gives blocks = 2, logged as characters 0–2999 and then
            // 3000–7499. Anything shorter than 3000 is logged whole.
            int blocks = msg.length() / 3000;
            if (blocks < 1) {
                defaultLogger.log(priority, tag, msg, tracer);
            } else {
                for (int i = 0; i < blocks; i++) {
                    String subMsg;
                    if (i == blocks -1) {
                        subMsg = msg.substring(3000*i);
                    } else {
                        subMsg = msg.substring(3000*i, 3000*(i+1));
                    }
                    defaultLogger.log(priority, tag, subMsg, tracer);
                }
            }
        }
    }
}
