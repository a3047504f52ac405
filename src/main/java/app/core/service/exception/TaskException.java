package app.core.service.exception;

/** A service start-up step failed. */
public class TaskException extends Exception {

    public TaskException(String message) {
        super(message);
    }
}
