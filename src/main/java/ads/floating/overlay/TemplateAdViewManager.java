/*
 * Creates TemplateAdView instances for placements, tracks them by key, and forwards position,
 * visibility, display, pause, extras, orientation and removal calls to them. setContext must be
 * called before either create method, since both return null while context is null. destroy
 * releases every tracked view, empties the map and clears the context, so later creates return
 * null until setContext is called again. createAdOnMainThread builds the view at once but
 * registers and displays it only from a post on the main looper.
 */
package ads.floating.overlay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps TemplateAdView views by key so destroy can release all of them. Every method that takes
 * a View ignores null or any other View type, and logs and swallows any Throwable.
 */
public class TemplateAdViewManager {

    public Context context;
    /**
     * Keyed by getKey(). A second view with the same key replaces the first, so destroy no longer
     * releases the first one.
     */
    public HashMap<String,TemplateAdView> views = new HashMap<>();



    public void setPosition(View view, int x, int y) {
        try {
            if (view != null && view instanceof TemplateAdView)
                ((TemplateAdView)view).moveTo(x,y);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setShown(View view, boolean b) {
        try {
            if (view != null && view instanceof TemplateAdView)
                ((TemplateAdView) view).setDisplayed(b);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void showAd(View view) {
        try {
            if (view != null && view instanceof  TemplateAdView)
                ((TemplateAdView)view).display();
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The view gets both the caller's activity and the manager's stored context.
     */
    public View createAd(Activity activity,String placementId, int x, int y, boolean show,HashMap<ZkViewSDK.KEY,Object> intent_extra, ZkViewSDK.ActionCallBack callback, int orientation, Map params, int state) {
        if (context == null)
            return null;

        TemplateAdView view = new TemplateAdView(activity,context, state, placementId , intent_extra, orientation, params, callback);
        view.setStartPosition(x,y);
        if(views != null) {
            views.put(view.getKey(),view);
        }
        // With show false the view is tracked but hidden until showAd or setShown is called.
        if (show)
            view.display();
        return view;
    }

    public  void destroy() {
        try {

            if (views != null) {
                Set<String> keys = views.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    // If a release throws, the loop stops, and the clear and the context reset
                    // below are skipped.
                    TemplateAdView view = views.get(iterator.next());
                    view.release();
                }
                views.clear();
            }

           context = null;

        }catch (Throwable e) {
            e.printStackTrace();

        }


    }

    public View findView(View adView,String protocol) {
        View rv = null;
        try {
            if (adView!= null && adView instanceof TemplateAdView){
                TemplateAdView ad = (TemplateAdView) adView;
                // rv stays null when adView is not a TemplateAdView or when findChild throws.
                rv = ad.findChild(protocol);
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return rv;
    }

    public synchronized void removeAd(View adView) {
        try {
            if (adView != null && adView instanceof TemplateAdView) {
                ((TemplateAdView)adView).detach();
                if(views != null && views.containsKey(((TemplateAdView) adView).getKey()))
                    views.remove(((TemplateAdView) adView).getKey());
            }

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void pauseAd(View adView) {
        try {
            if (adView != null && adView instanceof TemplateAdView)
                ((TemplateAdView)adView).pause();

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updateAd(View adView, HashMap<ZkViewSDK.KEY,Object> extra) {
        try {
            if (adView != null && adView instanceof TemplateAdView)
                ((TemplateAdView)adView).updateExtras(extra);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    /**
     * Static accessor that the posted runnable uses to read the current context.
     */
    public static Context getContext(TemplateAdViewManager remoteConfig) {
        return remoteConfig.context;
    }

    public void updateOrientation(View view, int orientation) {
        try {
            if (view != null && view instanceof TemplateAdView) {
                ((TemplateAdView) view).applyOrientation(orientation);
                ((TemplateAdView) view).refresh();
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public View createAdOnMainThread(final Activity activity, final String placementId, final int x, final int y, final boolean show, final HashMap<ZkViewSDK.KEY, Object> intent_extra, final ZkViewSDK.ActionCallBack callback, final int orientation, final Map params, final int state) {



        if (context == null)
            return null;

        // Only construction runs on the calling thread; the start position, registration and
        // display wait for the main looper.
        final TemplateAdView view = new TemplateAdView(activity,context, state, placementId , intent_extra, orientation, params, callback);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If destroy runs before this post, the context is null and the returned view
                    // is never registered or displayed.
                    if (view != null && getContext(TemplateAdViewManager.this) != null) {
                        view.setStartPosition(x, y);
                        if (views != null) {
                            views.put(view.getKey(), view);
                        }
                        if (show)
                            view.display();
                    }
                }catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // Returned before the post runs, so the caller may get a view whose start position is not
        // yet set.
        return view;
    }

}
