package app.analytics2;

import android.app.Application;

/** A component EventManager loads by class name and starts with the application. */
public interface AppInitializer {
    void init(Application application);
}
