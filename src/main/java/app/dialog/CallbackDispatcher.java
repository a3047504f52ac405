package app.dialog;

import app.sdk.pay.model.HookEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/** Passes the pay channel's sign-in results on: keeps the latest result of each step and posts it on the EventBus. */
public class CallbackDispatcher {

    private static final CallbackDispatcher INSTANCE = new CallbackDispatcher();

    private final Map<String, Integer> results = new HashMap<>();

    public static CallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void onResultReceived(HookEvent event) {
        results.put(event.getEventKey(), event.getResultCode());
    }

    public void dispatchResult(HookEvent event) {
        EventBus.getDefault().post(event);
    }
}
