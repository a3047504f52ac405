/*
 * Plays a circular reveal on an activity's decor view and then shows a FrameElement built for the
 * same base path. showAdInActivity makes the panel first. For TYPE_ANIMATED it shows an
 * OverlayLayout and reveals that overlay once the overlay reports its end. Any other type moves
 * the given ad into the decor view and reveals it. When the reveal ends, the revealed view is
 * hidden, the panel is shown, and for TYPE_STATIC the ad is released.
 */
package ads.floating.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RevealAnimator {

    /**
     * Built on the first getInstance call and returned to every later call.
     */
    public static RevealAnimator instance;
    public static RevealAnimator getInstance() {
        if (instance == null)
        instance = new RevealAnimator();


        return instance;
    }

  /**
   * Only basePath, revealSpec, type and density are read in this file.
   */
  public   static  class RevealOptions {
        public String basePath;
        public String revealSpec;
        public int type;
        public float density = 1.0f;
        public boolean cancelable = false;
        public boolean autoShow = false;
        public boolean hideOnClick = false;
        public boolean keepAlive = false;
        public int priority;
    }


    /**
     * Types are compared with ==. A type that is neither 1 nor 0 takes the static path, revealing
     * the ad, but it skips the release in onRevealEnd.
     */
    public static int TYPE_ANIMATED = 1;
    /**
     * Left unassigned, so it is 0. A RevealOptions whose type is never set counts as static.
     */
    public static int  TYPE_STATIC;

    public void showAdInActivity(final TemplateAdView ad, final Context context, final Activity activity, final RevealOptions data2) {

        try {
            final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            // Nothing is added to rootView here; the panel adds itself when its listener's onReady
            // fires.
            final FrameElement panel = new FrameElement(context,rootView,data2.basePath);

            // Runs only from the reveal's end listener, so it never runs if the reveal never
            // starts.
            final Runnable onRevealEnd = new Runnable() {
                @Override
                public void run() {

                    if (panel != null)
                        panel.show();

                    if (data2.type == TYPE_STATIC) {
                        if (ad != null)
                            ad.release();
                    }
                }
            };
            if (data2.type == TYPE_ANIMATED) {
                final OverlayLayout overlay = new OverlayLayout(context, rootView, data2.basePath);
                overlay.setOnEnd(new Runnable() {
                    @Override
                    public void run() {
                        revealView(overlay,data2, onRevealEnd);
                    }
                });
                overlay.show();
            }else {
                if (ad != null) {

                    // The ad is detached from any current parent first, because addView rejects a
                    // child that already has a parent.
                    ViewGroup parent = (ViewGroup) ad.getParent();
                    if (parent != null) {
                        parent.removeView(ad);
                    }
                    rootView.addView(ad);
                    // With a null ad nothing is revealed, so the panel is never shown.
                    revealView(ad,data2,onRevealEnd);
                }
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void revealView(final View view, RevealOptions data2, final Runnable onCircularRevealEnd) {
        try {
            startCircularReveal(view,data2.revealSpec,data2.density,onCircularRevealEnd);

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // spec is "centerX,centerY,startRadius,endRadius,durationMs"; positions and radii are scaled by density
    public final void startCircularReveal(final View view, String spec, float density, final Runnable onCircularRevealEnd) {

        try {
            // Below Lollipop this returns before the callback, leaving the panel hidden and the ad
            // unreleased.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return;

            // width and height are the reveal centre. The defaults (centre 0,0, radius 2500 down
            // to 0, 1000 ms) apply when the spec is empty or does not have exactly five fields.
            int width = 0, height = 0, radius = 2500, endRadius = 0, duration = 1000;
            if (!TextUtils.isEmpty(spec)) {
                String[] data = spec.split(",");
                if (data != null && data.length == 5) {

                    try {
                        // With "100,200,0,900,500" and density 2.0, the centre is (200,400)
                        // (100*2+0.5 truncated), the radius goes from 0 to 1800, and the duration
                        // is 500 ms. If a field fails to parse, the fields before it keep their
                        // values and the rest keep their defaults.
                        width = (int) (Integer.parseInt(data[0]) * density + 0.5f);
                        height = (int) (Integer.parseInt(data[1]) * density + 0.5f);
                        radius = (int) (Integer.parseInt(data[2]) * density + 0.5f);
                        endRadius = (int) (Integer.parseInt(data[3]) * density + 0.5f);
                        duration = Integer.parseInt(data[4]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, width, height, radius, endRadius);
            circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
            circularReveal.setDuration(duration);
            circularReveal.setStartDelay(0);
            // The view is made visible before starting, so the clipped growth or shrink is what
            // shows.
            view.setVisibility(View.VISIBLE);
            circularReveal.start();
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    try {

                        // INVISIBLE keeps the view's layout space but hides it once the animation
                        // is over.
                        view.setVisibility(View.INVISIBLE);
                        if (onCircularRevealEnd != null)
                            onCircularRevealEnd.run();

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }


    }
}
