/*
 * Adapts the EventBridge interface to the EventAgent singleton by forwarding lifecycle callbacks,
 * event sends and init to the matching EventAgent method. It fetches the instance through
 * getInstance on every call rather than keeping a reference.
 */
package app.analytics.bridge;

import app.plugin.EventBridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talmetec.agent.EventAgent;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

@ServiceImpl
public class EventBridgeImpl implements EventBridge {

    /**
     * Leaves activity start unhandled; of the activity callbacks here, only create, resume and
     * pause reach EventAgent.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        EventAgent.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        EventAgent.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        EventAgent.getInstance().activityOnCreate(activity);
    }


    @Override
    public void sendEvent(String eventId, HashMap<String, Object> params) {
        EventAgent.getInstance().sendEvent(eventId, params);
    }

    /**
     * Unlike sendEvent, this path takes a Context and string-valued params and goes to
     * EventAgent.event.
     */
    @Override
    public void reportEvent(Context context, String label, HashMap<String, String> params) {
        EventAgent.getInstance().event(context, label, params);
    }

    @Override
    public void onDestroy() {
        EventAgent.getInstance();
    }

    @Override
    public void init(Context context) {
        EventAgent.getInstance().init(context);
    }

    @Override
    public void onAppCreate(Application application) {
        EventAgent.getInstance().applicationOnCreate(application);
    }

    /**
     * The base Context is passed through unchanged together with the application.
     */
    @Override
    public void attachBaseContext(Application application, Context base) {
        EventAgent.getInstance().applicationAttachBaseContext(application, base);
    }
}
