package ad.control;

import ad.floatIcon.manager.VivoAdManager2;
import ad.view.AdSource;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The ad hub: keeps the ad requests it hands out by id, has them loaded, opened and closed by the vivo
 * ad channel (VivoAdManager2), passes their events on to AdManager2, and keeps the containers the ad
 * views are put into on the current activity.
 */
public class AdManager {
    private static AdManager instance;

    private Application application;
    private Activity currentActivity;
    private boolean adVisible = true;
    private final HashMap<Integer, AdRequest> requests = new HashMap<>();
    private final HashMap<String, ViewGroup> layouts = new HashMap<>();
    private final HashSet<String> pendingOpen = new HashSet<>();
    private final HashMap<String, Integer> weights = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        this.application = app;
    }

    public void applicationOnCreate(Application app) {
        this.application = app;
        VivoAdManager2.getInstance().init();
    }

    public void activityOnCreate(Activity activity) {
        currentActivity = activity;
    }

    public void activityOnResume(Activity activity) {
        currentActivity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
            layouts.clear();
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The container named name on the current activity, made and laid over its content the first time. */
    public ViewGroup getLayout(String name) {
        ViewGroup layout = layouts.get(name);
        if (layout != null && layout.getContext() == currentActivity) {
            return layout;
        }
        if (currentActivity == null) {
            return null;
        }
        FrameLayout frame = new FrameLayout(currentActivity);
        frame.setVisibility(adVisible ? View.VISIBLE : View.GONE);
        currentActivity.addContentView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layouts.put(name, frame);
        return frame;
    }

    public ViewGroup findContainer(String name) {
        return getLayout(name);
    }

    public void attachView(View view, String name) {
        ViewGroup layout = getLayout(name);
        if (layout == null || view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.addView(view);
    }

    public void setAdVisible(boolean visible) {
        adVisible = visible;
        for (ViewGroup layout : layouts.values()) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Reads the ad requests in data (a JSON object or an array of them) and keeps them by id. */
    public List<AdRequest> parseAdParams(String data) {
        List<AdRequest> list = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return list;
        }
        try {
            String trimmed = data.trim();
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONArray().put(new JSONObject(trimmed));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                HashMap<String, String> params = new HashMap<>();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, json.optString(key));
                }
                AdRequest request = new AdRequest(params);
                request.setPayload(data);
                synchronized (requests) {
                    requests.put(request.getId(), request);
                }
                list.add(request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public AdRequest getAdParam(int id) {
        synchronized (requests) {
            return requests.get(id);
        }
    }

    /** Forgets the requests read from data. */
    public void clearAdRequests(String data) {
        synchronized (requests) {
            Iterator<AdRequest> it = requests.values().iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(it.next().getPayload(), data)) {
                    it.remove();
                }
            }
        }
    }

    private List<AdRequest> findByKey(String key) {
        List<AdRequest> list = new ArrayList<>();
        synchronized (requests) {
            for (AdRequest request : requests.values()) {
                if (TextUtils.equals(request.getKey(), key)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    private AdRequest findLoaded(String key) {
        for (AdRequest request : findByKey(key)) {
            if (request.getStatus() == AdRequest.STATUS_LOADED) {
                return request;
            }
        }
        return null;
    }

    /** The listener a loading request reports to: it passes the events on to AdManager2. */
    public AdRequest.Listener createAdListener(final AdRequest request) {
        return new AdRequest.Listener() {
            @Override
            public void onStatusChanged(AdRequest adRequest) {
                AdManager2.obtain().dispatchStatus(adRequest);
                if (adRequest.getStatus() == AdRequest.STATUS_LOADED && pendingOpen.remove(adRequest.getKey())) {
                    openAd(adRequest);
                }
            }

            @Override
            public void onShown(AdRequest adRequest) {
                AdManager2.obtain().handleAdShown(adRequest);
            }

            @Override
            public void onClicked(AdRequest adRequest) {
                AdManager2.obtain().handleAdClicked(adRequest);
            }

            @Override
            public void onClosed(AdRequest adRequest) {
                AdManager2.obtain().handleAdClosed(adRequest);
            }

            @Override
            public void onNativeLoaded(AdRequest adRequest) {
                AdManager2.obtain().notifyNativeLoaded(adRequest);
            }
        };
    }

    /** Has the vivo ad channel (started with the request's app id if need be) load the request; its events go to listener. */
    public void loadAd(AdRequest request, AdRequest.Listener listener) {
        synchronized (requests) {
            requests.put(request.getId(), request);
        }
        request.setListener(listener);
        request.markLoading();
        ResultMap appParams = new ResultMap();
        appParams.parseAndStore(request.getAppId());
        VivoAdManager2.getInstance().initSDK(appParams);
        VivoAdManager2.getInstance().loadAD(request);
    }

    private void openAd(final AdRequest request) {
        VivoAdManager2.getInstance().openAD(request, new AdHostCallback() {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public void addADView(View view, String name) {
                attachView(view, name);
            }
        });
    }

    /** Whether the request is loaded and ads may be shown. */
    public boolean canShowAd(AdRequest request) {
        return adVisible && request != null && request.getStatus() == AdRequest.STATUS_LOADED;
    }

    /** Opens the loaded ad of the placement, or loads it and opens it once it is loaded. */
    public void notifyAd(String placement, boolean important, int priority) {
        AdRequest loaded = findLoaded(placement);
        if (loaded != null) {
            openAd(loaded);
            return;
        }
        pendingOpen.add(placement);
        AdManager2.obtain().loadAdDefault(placement);
    }

    /** Loads the placement without opening it. */
    public void preloadAd(String placement) {
        if (findLoaded(placement) == null) {
            AdManager2.obtain().loadAdDefault(placement);
        }
    }

    /** Opens the ad of a native source in the host's container. */
    public void showCachedAd(AdSource source, final AdHost host) {
        if (source == null || source.getADParam() == null) {
            return;
        }
        VivoAdManager2.getInstance().openAD(source.getADParam(), host);
    }

    /** The native materials of the loaded ad of the placement, if there is one. */
    public AdSource requestAdView(String placement) {
        AdRequest loaded = findLoaded(placement);
        return loaded != null ? loaded.getNativeData() : null;
    }

    /** Closes the ads of the placement. */
    public void closeAd(String placement) {
        pendingOpen.remove(placement);
        for (AdRequest request : findByKey(placement)) {
            if (request.getStatus() == AdRequest.STATUS_OPENED) {
                VivoAdManager2.getInstance().closeAD(request);
                request.notifyClose();
            }
        }
    }

    public void initAd(String placement) {
        closeAd(placement);
    }

    /** Closes the ads of the placement and forgets them. */
    public void destroyAd(String placement) {
        closeAd(placement);
        removeAd(placement);
    }

    public void removeAd(String placement) {
        pendingOpen.remove(placement);
        for (AdRequest request : findByKey(placement)) {
            synchronized (requests) {
                requests.remove(request.getId());
            }
        }
    }

    public void releaseAll() {
        List<AdRequest> all;
        synchronized (requests) {
            all = new ArrayList<>(requests.values());
            requests.clear();
        }
        for (AdRequest request : all) {
            VivoAdManager2.getInstance().clearTimeOutAd(request);
        }
        pendingOpen.clear();
    }

    /** Whether the placement named by the map's primary value has a loaded ad. */
    public boolean hasLoadedAd(ResultMap map) {
        return map != null && findLoaded(map.getPrimary()) != null;
    }

    /** 1 when an ad of the given slot type is loaded, else 0. */
    public int getAdStatus(int adType) {
        synchronized (requests) {
            for (AdRequest request : requests.values()) {
                if (request.getSlotType() == adType && request.getStatus() == AdRequest.STATUS_LOADED) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /** The number of loaded ads. */
    public int getLoadedAdCount() {
        int count = 0;
        synchronized (requests) {
            for (AdRequest request : requests.values()) {
                if (request.getStatus() == AdRequest.STATUS_LOADED) {
                    count++;
                }
            }
        }
        return count;
    }

    public void setAdWeight(String placement, int weight) {
        weights.put(placement, weight);
    }
}
