/*
 * LifecycleCallbacks extended with a method for attaching a FinishCallback as controller.
 */
package app.plugin;

import app.core.sdk.module.service.callback.FinishCallback;

public interface ControllerAwareCallback extends LifecycleCallbacks {
    void attachController(FinishCallback controller);
}
