package app.analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * An analytics back end that EventManager loads by class name and passes every event, payment and
 * activity step on to. {@link #init} answers whether it is ready to take them.
 */
public abstract class AnalyticsProvider {

    public abstract boolean init(Context context);

    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String value);

    public abstract void event(Context context, String eventName, HashMap<String, String> params);

    public abstract void pay(double realMoney, double virtualMoney, int source);

    public abstract void pay(double realMoney, String item, int amount, double price, int source);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
