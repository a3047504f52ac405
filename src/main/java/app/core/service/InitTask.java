/*
 * Runnable that starts the manager's state object and then marks the manager initialized, logging
 * a TaskException instead of rethrowing it.
 */
package app.core.service;

import norbefen.sdk.impl.base.util.AdLogger;
import app.core.service.exception.TaskException;

public class InitTask implements Runnable {

    public final ServiceManager manager;

    public InitTask(ServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            ServiceManager.getState(manager).start();
            // Reached only when start() returns normally, so a failed start leaves the flag unset.
            ServiceManager.setInitialized(manager, true);
        } catch (TaskException e) {
            AdLogger.logThrowable(e.getMessage(), e);
        }
    }
}
