/*
 * Appends log records to one file away from the caller's thread. Each log call becomes a WriteTask
 * on a single-thread executor. That task checks the file and adds the record to a list shared by
 * all instances. It then either schedules a delayed flush message on a main-looper handler or,
 * when the list is full, writes everything out at once. The handler message comes back as
 * flushRecords, which queues a FlushTask on the same executor, so writes, flushes and deletes run
 * one at a time in submission order.
 */
package com.vivo.httpdns.log;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FileLogger {
    private static final int MSG_FLUSH = 1;
    /**
     * 5 MiB, or 5,242,880 bytes. It is compared with the file length before each flush, so a
     * single flush can still push the file past it.
     */
    private static final long DEFAULT_MAX_FILE_SIZE = 5 * 1024 * 1024;
    private File logFile;
    private long maxFileSize = DEFAULT_MAX_FILE_SIZE;
    /**
     * Buffer threshold: with 32, records 1 to 31 wait for the delayed flush, and the 32nd, which
     * brings the list to 32, is flushed straight away.
     */
    private int maxRecords = 32;
    /**
     * Delay in milliseconds before a scheduled flush message fires; 60,000 is one minute.
     */
    private long flushDelayMillis = 60 * 1000;
    private String tag;
    /**
     * Only ever cleared, by WriteTask when the file is unusable; after that, enqueue drops every
     * later record for this instance.
     */
    private boolean enabled = true;
    /**
     * Static, so one handler is created by whichever instance first needs it and is then reused by
     * every instance.
     */
    private static Handler handler;
    private ExecutorService executor;
    /**
     * Static buffer shared by all instances; WriteTask fills it and FlushTask empties it.
     */
    private static LinkedList<LogRecord> records = new LinkedList<>();

    public FileLogger(File logFile, String tag) {
        this.logFile = logFile;
        this.tag = tag;

        // One thread with an unbounded queue, so this instance's tasks never run in parallel and
        // run in the order they were submitted.
        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * The level string becomes the record's tag, the caller's tag becomes its message and the
     * message becomes its detail, following the order in which WriteTask passes them on; nothing
     * is queued once enabled is false.
     */
    private void enqueue(String level, String tag, String message, Throwable t) {
        if (this.enabled) {
            WriteTask task = new WriteTask(level, tag, message, t);
            executor.execute(task);
        }
    }

    /**
     * Runs on the same executor, so the delete happens only after earlier queued writes and
     * flushes have finished.
     */
    public void clearLogFile() {
        DeleteTask task = new DeleteTask();
        executor.execute(task);
    }

    /**
     * The level methods differ only in the decoded level string and in whether a Throwable is
     * passed; all of them go through enqueue.
     */
    public void logVerbose(String tag, String message) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 16), tag, message, null);
    }

    public void logVerbose(String tag, String message, Throwable t) {
        enqueue(StringDecoder.decode(new byte[]{}, 145), tag, message, t);
    }

    public void logDebug(String tag, String message) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 62), tag, message, null);
    }

    public void logDebug(String tag, String message, Throwable t) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 154), tag, message, t);
    }

    public void logInfo(String tag, String message) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 228), tag, message, null);
    }

    public void logInfo(String tag, String message, Throwable t) {
        enqueue(StringDecoder.decode(new byte[]{}, 79), tag, message, t);
    }

    public void logWarn(String tag, String message) {
        enqueue(StringDecoder.decode(new byte[]{}, 145), tag, message, null);
    }

    public void logWarn(String tag, String message, Throwable t) {
        enqueue(StringDecoder.decode(new byte[]{}, 126), tag, message, t);
    }

    public void logError(String tag, String message) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 7), tag, message, null);
    }

    public void logError(String tag, String message, Throwable t) {
        enqueue(StringDecryptor.decrypt(new byte[]{}, 121), tag, message, t);
    }

    /**
     * Read by FlushTask on each run, so a change takes effect at the next flush.
     */
    public void setMaxFileSize(long maxLogFileSize) {
        this.maxFileSize = maxLogFileSize;
    }

    /**
     * Compared with the buffer size in WriteTask; a value of 1 or less makes every record flush at
     * once.
     */
    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    /**
     * Used only when a new flush message is scheduled; a message already pending keeps its old
     * delay.
     */
    public void setFlushDelay(long delay) {
        this.flushDelayMillis = delay;
    }

    public static class LogHandler extends Handler {

        /**
         * Weak, so a pending message does not keep the logger alive; if the logger has been
         * collected, the flush is skipped.
         */
        private WeakReference<FileLogger> owner;

        public LogHandler(FileLogger fileLogger) {
            super(Looper.getMainLooper());
            owner = new WeakReference<FileLogger>(fileLogger);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FileLogger.MSG_FLUSH: {
                    FileLogger fileLogger = owner.get();
                    if (fileLogger != null) {
                        fileLogger.flushRecords();
                    }
                    break;
                }

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Queues a flush instead of writing on the calling thread, which is the main thread when
     * LogHandler calls it.
     */
    public void flushRecords() {
        FlushTask task = new FlushTask();
        executor.execute(task);
    }

    public static class LogRecord {
        private String tag;
        private String message;
        private String detail;
        private Throwable throwable;
        /**
         * Taken when the log method is called, since the record is built on the caller's thread,
         * not when it is written.
         */
        private long timestamp = System.currentTimeMillis();

        public LogRecord(String tag, String message, String detail, Throwable throwable) {
            this.tag = tag;
            this.message = message;
            this.detail = detail;
            this.throwable = throwable;
        }
    }

    public class FlushTask implements Runnable {

        @Override
        public void run() {
            // The size is captured once and only that many records are written, though the clear
            // below empties the whole list.
            int size = getRecords().size();
            if (size > 0) {
                PrintWriter pw = null;
                try {
                    // Start a new file once the current one has reached the size limit
                    boolean isAppended = logFile.length() < maxFileSize;
                    // With append false the stream truncates the file, so reaching maxFileSize
                    // discards the old contents; for example, at the default limit a
                    // 5,242,880-byte file is overwritten by the next flush.
                    FileOutputStream fos = new FileOutputStream(logFile, isAppended);
                    pw = new PrintWriter(fos);
                    // Built with a fixed Locale.CHINA, so the date text does not follow the device
                    // locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, 199), Locale.CHINA);
                    for (int i = 0; i < size; i++) {
                        LogRecord record = (LogRecord) getRecords().get(i);
                        long timestamp = record.timestamp;
                        // Each line joins the record time, the process id, this logger's tag and
                        // the record's three text fields with decoded separators.
                        pw.write(simpleDateFormat.format(new Date(timestamp)) + StringDecryptor.decrypt(new byte[]{}, 187) + android.os.Process
                                .myPid() + StringDecryptor.decrypt(new byte[]{}, 118) + tag + StringDecryptor.decrypt(new byte[]{}, 94)
                                + record.tag + StringDecoder.decode(new byte[]{}, 130) + record.message
                                + StringDecryptor.decrypt(new byte[]{}, 71) + record
                                .detail);
                        pw.write(StringDecryptor.decrypt(new byte[]{}, 219));
                        if (record.throwable != null) {
                            record.throwable.printStackTrace(pw);
                        }
                        // Flushed after each record, so records written before a failure still
                        // reach the file.
                        pw.flush();
                    }
                    // Reached only if every write succeeded; after an exception the records stay
                    // buffered and the next flush writes them again.
                    records.clear();
                } catch (Exception ignored) {
                } finally {
                    if (pw != null) {
                        pw.close();
                    }
                }
            }
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler setHandler(Handler handler) {
        FileLogger.handler = handler;
        return handler;
    }

    /**
     * Returns a raw LinkedList, which is why FlushTask casts each element to LogRecord.
     */
    public static LinkedList getRecords() {
        return records;
    }

    public class WriteTask implements Runnable {
        private LogRecord record;

        public WriteTask(String tag, String msg, String detail, Throwable throwable) {
            this.record = new LogRecord(tag, msg, detail, throwable);
        }

        @Override
        public void run() {
            // A null path, or a path that exists but is not a regular file, turns logging off for
            // this instance.
            if (logFile == null) {
                enabled = false;
                return;
            } else if (logFile.exists() && !logFile.isFile()) {
                enabled = false;
                return;
            }

            try {
                if (!logFile.exists()) {
                    // A false result from createNewFile, or any exception while creating the file,
                    // also turns logging off.
                    if (!logFile.createNewFile()) {
                        enabled = false;
                        return;
                    }
                }
            } catch (Exception e) {
                enabled = false;
                return;
            }

            // A task queued before an earlier task turned logging off still stops here.
            if (!enabled) {
                return;
            }

            getRecords().add(record);

            // Buffer records and flush later, or right away once the buffer is full
            if (getRecords().size() < maxRecords) {
                // Created lazily on the executor thread; because it is bound to the main looper,
                // this works off the main thread.
                if (getHandler() == null) {
                    setHandler(new LogHandler(FileLogger.this));
                }

                // Only one flush message is pending at a time, so later records share the first
                // one's delay; with the defaults, the buffer is written about a minute after the
                // first record.
                if (!getHandler().hasMessages(MSG_FLUSH)) {
                    Message msg = getHandler().obtainMessage(MSG_FLUSH);
                    getHandler().sendMessageDelayed(msg, flushDelayMillis);
                }
            } else {
                if (getHandler() != null) {
                    // The pending message is dropped because the inline flush below empties the
                    // buffer.
                    getHandler().removeMessages(MSG_FLUSH);
                }

                FlushTask flushTask = new FlushTask();
                // Called directly rather than queued, so the flush finishes on this thread before
                // the next task runs.
                flushTask.run();
            }
        }
    }

    public class DeleteTask implements Runnable {

        @Override
        public void run() {
            // Does nothing for a null path, a missing file or a directory.
            if (logFile != null && logFile.exists() && logFile.isFile()) {
                try {
                    if (!logFile.delete()) {
                        // A failed delete is only reported on standard output.
                        System.out.println(StringDecoder.decode(new byte[]{}, 162));
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
