/*
 * Receives every log call that LogDispatcher forwards, before the default logcat output.
 */
package app.logging2;

public interface Logger {

    void log(int priority, String tag, String msg, Throwable tracer);
}
