/*
 * Hosts a view that an AudioController builds from the "floating/" folder under a base path, and
 * keeps it hidden until show() is called. The constructor sets up the path and hides the frame,
 * then calls initAd, which reaches createAdView. createAdView makes the controller, gets its view
 * and adds it, passing the listener. The frame is not in any hierarchy until the listener's
 * onReady reads four stored values. It then adds itself to parentView, using two values as size
 * and two as translation. show() makes the frame visible and resumes the controller.
 */
package ads.floating.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.callback3.InteractionListener;

import java.util.Map;

public class FrameElement extends FrameLayout {

    /**
     * Base path with "floating/" appended, handed to attachView as the location of the content.
     */
    public String cachePath = null;
    public View adView = null;
    public View parentView;
    public Context context = null;
    /**
     * Created on the first createAdView with arguments 1, 0, 0; while null, startAd does nothing.
     */
    public AudioController adEngine;


    public FrameElement(Context context, View parent, String basePath) {
        super(context);
        this.context = context;
        try {
            // Either way the result ends in one separator: "/a/b" and "/a/b/" both become
            // "/a/b/floating/". A null basePath throws here, and the exception is caught below, so
            // no field is set and initAd never runs.
            if (basePath.endsWith("/")) {
                basePath = basePath + "floating/";
            } else
            basePath = basePath + "/floating/";

            cachePath = basePath;
            parentView = parent;
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            setLayoutParams(param);
            // Stays GONE until show(), even after onReady has added the frame to its parent.
            setVisibility(View.GONE);
            initAd();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void initAd() {

        createAdView();

    }


    /**
     * Synchronized on the frame, like createAdView, so resume cannot run while the controller is
     * being built.
     */
    public synchronized void startAd() {
        if (adEngine == null) return;
        adEngine.resume();
    }


    public synchronized void createAdView() {
        try {

            // A second call reuses the existing controller and only asks it for a view again.
            if (adEngine == null){
                adEngine = new AudioController(context, 1,0,0);

            }
            adView =  adEngine.attachView(cachePath,listener);
            if (adView != null) {
                // A returned view that already has a parent is still stored in adView but is not
                // added here.
                if (adView.getParent() == null) {
                    addView(adView);
                    invalidate();
                }
            }

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static View getParentView(FrameElement frameElement) {
        return frameElement.parentView;
    }


    public void show() {

        setVisibility(View.VISIBLE);
        startAd();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adView != null) {
            // Pins the hosted view to the frame's top-left at its measured size, after the default
            // child layout.
            adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (adView != null) {
                // The hosted view and each of its direct children get the frame's own specs. If
                // adView is not a ViewGroup, the cast throws after adView is measured, and the
                // exception is caught.
                adView.measure(widthMeasureSpec, heightMeasureSpec);
                ViewGroup vg = (ViewGroup) adView;
                int childrenCount = vg.getChildCount();
                for (int i = 0; i < childrenCount; ++i) {
                    vg.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Given to attachView; only onReady does any work, and every other callback is empty.
     */
    public InteractionListener listener = new InteractionListener() {
        @Override
        public void onLoad(String source) {

        }

        @Override
        public void onReady() {
            try {

                // Each stored value is read as a number and cut to int. A missing or non-numeric
                // value throws, and the frame is never attached.
                int width = (int) Float.parseFloat(adEngine.getStore().getProperty("ad_width"));
                int height = (int) Float.parseFloat(adEngine.getStore().getProperty("ad_height"));
                final int x = (int) Float.parseFloat(adEngine.getStore().getProperty("ad_x"));
                final int y = (int) Float.parseFloat(adEngine.getStore().getProperty("ad_y"));
                // Posted to the main looper, so the view-tree change runs there whatever thread
                // calls onReady. width, height, x and y are captured as computed above, so "120.7"
                // becomes 120.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A later onReady after the frame is attached changes nothing. The
                            // parent must be a ViewGroup.
                            if (getParent() == null) {
                                LayoutParams param = new LayoutParams(width, height);
                                ((ViewGroup)getParentView(FrameElement.this)).addView(FrameElement.this, param);
                                // Offsets from wherever the parent lays the frame out, not
                                // absolute screen coordinates.
                                FrameElement.this.setTranslationX(x);
                                FrameElement.this.setTranslationY(y);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAction(String target, int type, String payload) {

        }

        @Override
        public void onEvent(String source, int what, int type, Map packages) {

        }

        @Override
        public void onTrack(String name, int x, int y, int event, Map packages) {

        }

        @Override
        public void onTouchDown(MotionEvent event, final int x, final int y) {

        }

        @Override
        public void onTouchUp(MotionEvent event, final int x, final int y) {

        }

        @Override
        public void onEventTimed(String path,int count, int index, int status, Map packages) {

        }

        @Override
        public void onReport(String source, int what,int status, int type, Map data) {

        }

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {

        }

        @Override
        public void onViewShown(View element,Map e) {

        }

        @Override
        public void onClose() {

        }

    };
}
