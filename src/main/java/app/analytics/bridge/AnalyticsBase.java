/*
 * Defines the contract that an analytics backend implements. It covers purchase and currency
 * hooks, level progress, player profile sign-in, custom events, activity and application lifecycle
 * callbacks, and an init that reports success. Subclasses must implement each abstract method. A
 * few upload, parameter, account and page-tracking hooks have empty default bodies, so a backend
 * can ignore them. The class holds no state of its own.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsBase {

    abstract public void use(String item, int amount, double price);

    abstract public void failLevel(String level, String cause);

    abstract public void finishLevel(String level, String result);

    abstract public void bonus(String itemId, int count, double price, int currency);

    abstract public void buy(String item, int amount, double price);

    /**
     * Returns whether the backend finished setting up, as decided by the subclass.
     */
    abstract public boolean init(Context context);

    abstract public void pay(double cash, double coin, int source);

    abstract public void pay(double cash, String item, int amount, double price, int source);

    abstract public void bonus(double coins, int source);

    abstract public void startLevel(String level);

    abstract public void setPlayerLevel(int level);

    abstract public void setDebugMode(boolean enabled);

    abstract public void profileSignIn(String uid);

    abstract public void profileSignIn(String provider, String uid);

    abstract public void profileSignOff();

    abstract public void event(Context context, String eventName);



    abstract public void event(Context context, String categoryName, String actionName);

    /**
     * The map overload carries string-only attributes, while eventValue adds an integer value
     * alongside the same kind of map.
     */
    abstract public void event(Context baseContext, String eventId, HashMap<String, String> params);

    abstract public void eventValue(Context baseContext, String accumulateKey, HashMap<String, String> attributes, int value);

    abstract public void setOpenGLContext(GL10 gl);

    abstract public void onCreate(Activity activity);

    abstract public void onResume(Activity activity);

    abstract public void onPause(Activity activity);

    abstract public void onDestroy(Activity activity);

    abstract public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * These hooks do nothing unless overridden, so calling them on a backend that does not
     * override them has no effect.
     */
    public void crashUpload(String eventId,HashMap<String, Object> params){};

    public void realTimeUpload(String eventId, HashMap<String, Object> params){};

    public void trackCommonParameter(Map<String,Object> parameter){};

    public void trackCustomParameter(String parameter){};

    public void setFirstLaunchEvent(Context context,List<String> channelList){};

    public void setAccountId(String account){};

    public void onPageStart(String pageName){};

    public void onPageEnd(String pageName){};
    //抽象方法

    abstract public void applicationOnCreate(Application application);

    /**
     * Declared alongside applicationOnCreate as the two application-level hooks every subclass
     * must supply.
     */
    abstract public void applicationAttachBaseContext(Application application);



}
