/*
 * Lazily created process-wide holder for the most recent error; getInstance uses double-checked
 * locking on the volatile field so concurrent first calls build only one object.
 */
package device.identity;

public class ErrorCollector {

    public static volatile ErrorCollector instance;
    public Throwable lastError = null;

    private ErrorCollector() {
    }

    public static ErrorCollector getInstance() {
        if (instance == null) {
            synchronized (ErrorCollector.class) {
                if (instance == null) {
                    instance = new ErrorCollector();
                }
            }
        }
        return instance;
    }

    public synchronized Throwable getLastError() {
        return lastError;
    }
}
