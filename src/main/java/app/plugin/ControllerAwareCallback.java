package app.plugin;

import app.listener.ControllerHandle;

public interface ControllerAwareCallback extends LifecycleCallbacks {
    void attachController(ControllerHandle controller);
}
