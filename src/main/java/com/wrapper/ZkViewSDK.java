package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ads.floating.overlay.TemplateAdView;
import ads.floating.overlay.TemplateAdViewManager;

/**
 * Entry point to the template views of ads.floating.overlay: builds a scene view for a template
 * path and pauses, resumes, mutes and releases it.
 */
public class ZkViewSDK {

    /** Keys of the extras a view is given (published to its scene by name). */
    public enum KEY {
    }

    /** What a callback's action came from; the scene reports no details, so views pass null. */
    public static class Event {
    }

    /**
     * Reports of a template view. The first map is the params the view was created with, the last
     * one the extras of the report.
     */
    public interface ActionCallBack {
        void onVideoStart(Map params, String sceneId, int sceneType, int duration, Map extras);

        void onVideoProgress(Map params, String sceneId, int sceneType, int position, int duration, Map extras);

        void onVideoPause(Map params, String sceneId, int sceneType, int position, int duration, Map extras);

        void onVideoPlayEnd(Map params, String sceneId, int sceneType, int position, int duration, Map extras);

        void doAdClick(Map params, String key, Event event, int type, String target, int index, Map extras);

        void doAction(Map params, String action, Event event, String extend, int sceneType, Map extras);

        void doOtherAction(Map params, String action, Event event, int type, Map extras);

        void onSceneExpose(Map params, String key, String name, int type, Map extras);

        void onLoadFailed(Map params, String key, Map extras);

        void onLoadSuccess(Map params, String key, int state, Map extras);

        void preLoadInfo(Map params, Map extras);
    }

    public static ZkViewSDK instance;

    public TemplateAdViewManager views = new TemplateAdViewManager();

    public static synchronized ZkViewSDK getInstance() {
        if (instance == null) {
            instance = new ZkViewSDK();
        }
        return instance;
    }

    /**
     * Builds the view of the template at path, filling its parent; null when there is no context.
     */
    public View loadFullView(Activity activity, Context context, String path, boolean show,
                             HashMap<KEY, Object> extras, int orientation, Map params, ActionCallBack callback) {
        views.setContext(context);
        return views.createAd(activity, path, 0, 0, show, extras, callback, orientation, params,
                TemplateAdView.STATE_FULL);
    }

    public void setVideoMute(View view, boolean muted) {
        if (view instanceof TemplateAdView) {
            ((TemplateAdView) view).controller.setMuted(muted);
        }
    }

    public void pause(View view) {
        views.pauseAd(view);
    }

    public void resume(View view) {
        views.showAd(view);
    }

    public void release(View view) {
        views.removeAd(view);
        if (view instanceof TemplateAdView) {
            ((TemplateAdView) view).release();
        }
    }
}
