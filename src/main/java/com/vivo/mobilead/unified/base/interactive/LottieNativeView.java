/*
 * Wraps a LottieView as a native virtual-view element that plays an ad animation and turns touches
 * and shakes into click or swipe callbacks. Template attributes arrive through the setAttribute
 * overloads, matched against string ids the constructor resolves. onParseValueFinished then packs
 * those values into an AdModel2 with AnimationParams, starts a one-time background download of the
 * source if it is not cached, and builds a ShakeManager for shake types. bindView is meant to run
 * after that: it loads the animation from the cache path, installs a touch listener that uses the
 * down-to-up distance to choose the swipe or click path, and for swipe types attaches a
 * TouchHelper to a second view. Any exception during binding hides the element.
 */
package com.vivo.mobilead.unified.base.interactive;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdRect;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdModel2;
import com.vivo.ad.model.AnimationParams;
import com.vivo.ad.view.LottieView;
import com.vivo.ad.view.ShakeClickHandler;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.net.HttpRequestTask;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.net.ResourceRequest;
import com.vivo.mobilead.unified.base.interactive.RewardActionListener;
import com.vivo.mobilead.unified.base.interactive.TouchHelper;
import com.vivo.mobilead.unified.base.vafutil.VafUtils;
import com.vivo.mobilead.util.BackgroundExecutor;
import com.vivo.mobilead.util.threading.SafeRunnable;

/**
 * Fields are filled in three phases: attribute parsing, onParseValueFinished and bindView. Methods
 * that read shakeManager or touchHelper return neutral results until the later phases have created
 * them.
 */
public class LottieNativeView extends NativeViewBase {

    /**
     * Attribute ids resolved once in the constructor. Each setAttribute overload compares the
     * incoming key against these to decide which field to update.
     */
    private int attrClickType;
    private int attrAdSource;
    private int attrEnterDuration;
    private int attrExitDuration;
    private int attrFadeDistance;
    private int attrAnimationSource;
    private int attrIconSize;
    private int attrAdConfig;
    private int attrShakeOffset;
    private int attrSwipeOffset;

    /**
     * Starts at -1 until the template supplies a click type. The shake, swipe and click predicates
     * all delegate to AdModel2 with this value.
     */
    private int clickType = -1;
    private String adSource;
    /**
     * Defaults used when the template omits a value. They are copied into AnimationParams on every
     * onParseValueFinished call.
     */
    private long enterDuration = 500L;
    private long exitDuration = 500L;
    private float fadeDistance = 10f;
    private float shakeRange = 15f;
    private float iconSize = 10;
    private float shakeOffset = 5f;
    private float swipeOffset = 5f;

    /**
     * Set on the first onParseValueFinished so the background download is scheduled at most once
     * per instance, even if parsing finishes again.
     */
    private boolean loaded;

    private LottieView lottieView;

    /**
     * Created only for shake types in onParseValueFinished. startShake and stopShake do nothing
     * while it is null.
     */
    private ShakeManager shakeManager;
    /**
     * Created only in bindView for swipe types with a target view. Until then getTouchRatio
     * returns 0 and the listener skips point tracking.
     */
    private TouchHelper touchHelper;
    private RewardActionListener clickHandler;
    /**
     * Parsed from the ad-config string attribute. onParseValueFinished scales it, and the touch
     * listener uses it as the clickable rectangle.
     */
    private AdRect adConfig;
    private AdModel2 adModel;

    /**
     * Registers lottieView as the native view so the base class measures, lays out and shows it.
     * Then it looks up every attribute id from the context's string loader.
     */
    public LottieNativeView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        lottieView = new LottieView(context.forViewConstruction());
        __mNative = lottieView;

        StringLoader stringLoader = context.getStringLoader();
        // Each lookup passes false. The returned int is what the parser later hands to
        // setAttribute as the key.
        attrClickType = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 119), false);
        attrAdSource = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 27), false);
        attrEnterDuration = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 59), false);
        attrExitDuration = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 114), false);
        attrFadeDistance = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 154), false);
        attrAnimationSource = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 16), false);
        attrIconSize = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 125), false);
        attrAdConfig = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 157), false);
        attrShakeOffset = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 47), false);
        attrSwipeOffset = stringLoader.getStringId(StringDecryptor.decodeString(new byte[]{}, 131), false);
    }

    public String getSource() {
        return adSource;
    }

    public boolean isShakeType() {
        return AdModel2.isShakeType(clickType);
    }

    public boolean isSwipeType() {
        return AdModel2.isSwipeType(clickType);
    }

    /**
     * pause, stop and resume only forward to the LottieView and do not touch the shake or touch
     * helpers.
     */
    public void pause(){
        lottieView.pauseAnimation();
    }

    public void stop(){
        lottieView.stopAnimation();
    }

    public void resume(){
        lottieView.resumeAnimation();
    }

    /**
     * Rebuilds adModel from the current field values on each call, so attributes set before this
     * point are the ones that take effect. It also mutates the shared adConfig by applying
     * mScaleFactor to it.
     */
    @Override
    public void onParseValueFinished(float scaleRatio) {
        super.onParseValueFinished(scaleRatio);

        AdModel2 adModel2 = new AdModel2();
        adModel2.setClickType(clickType);
        adModel2.setSourceUrl(adSource);
        AdRect adConfig = this.adConfig;
        if (adConfig != null) {
            adConfig.setScaleFactor(mScaleFactor);
            adModel2.setAdConfig(adConfig);
        }
        AnimationParams arguments = new AnimationParams();
        arguments.setScaleFactor(mScaleFactor);
        arguments.setShakeRange(shakeRange);
        arguments.setEnterDuration(enterDuration);
        arguments.setFadeDistance(fadeDistance);
        arguments.setExitDuration(exitDuration);
        arguments.setIconSize(iconSize);
        arguments.setShakeOffset(shakeOffset);
        arguments.setSwipeOffset(swipeOffset);
        adModel2.setAnimationParams(arguments);
        adModel = adModel2;

        // The task reads the model through getAdModel when it runs rather than capturing the
        // local, so it sees whatever adModel holds at execution time.
        if (!loaded) {
            loaded = true;
            // Downloads the animation resource in the background if it is not cached yet
            final SafeRunnable task = new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdModel2 adModel = getAdModel(LottieNativeView.this);
                    if (adModel == null) {
                        return;
                    }
                    String url = adModel.getSourceUrl();
                    boolean download = false;
                    if (adModel != null && !TextUtils.isEmpty(url)) {
                        // A download happens only when the URL is non-empty and the resource cache
                        // has no second-level copy of it.
                        download = !ResourceCache.getInstance().hasSecondCache(url);
                    }
                    if (download) {
                        HttpRequestTask httpRequestTask = new HttpRequestTask(new ResourceRequest(url, null));
                        try {
                            // Request failures are ignored. bindView still asks the cache for a
                            // path, so a failed download shows up only when loadAnimation runs.
                            httpRequestTask.doRequest();
                        } catch (RequestException e) {
                        }

                    }
                }
            };
            BackgroundExecutor.execute(task);
        }

        // The view type is taken from the freshly built model. bindView later checks the same type
        // to decide whether to loop.
        lottieView.setType(adModel2.getType());

        // Every call for a shake type creates a new ShakeManager and hands it to the view. All its
        // tuning values come from the AnimationParams just built.
        if (isShakeType()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setIconSize(arguments.getIconSize());
            shakeManager.setSensitivity(arguments.getShakeSensitivity());
            shakeManager.setFadeDistance(arguments.getFadeDistance());
            shakeManager.setShakeRange(arguments.getShakeRange());
            shakeManager.setShakeOffset(arguments.getShakeOffset());
            shakeManager.setDuration(arguments.getShakeDuration());
            lottieView.setShakeManager(shakeManager);
        }

    }

    /**
     * Extra keys are handled only when the base class has not already claimed them. The integer
     * durations widen into the long fields.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == attrClickType) {
                clickType = value;
                ret = true;
            } else if (key == attrEnterDuration) {
                enterDuration = value;
                ret = true;
            } else if (key == attrExitDuration) {
                exitDuration = value;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Float values for icon size are converted from dp to pixels. Fade distance and the two
     * offsets are stored exactly as given.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == attrFadeDistance) {
                fadeDistance = value;
                ret = true;
            } else if (key == shakeRange) {
                shakeRange = value;
                ret = true;
            } else if (key == attrIconSize) {
                iconSize = Utils.dp2px(value);
                ret = true;
            } else if (key == attrSwipeOffset) {
                swipeOffset = value;
                ret = true;
            } else if (key == attrShakeOffset) {
                shakeOffset = value;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Responsive-pixel values for icon size go through rp2px. The int overload below does the same
     * for whole numbers.
     */
    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == attrIconSize) {
                iconSize = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == attrIconSize) {
                iconSize = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Pixel values for icon size are stored unchanged, unlike the dp and rp paths.
     */
    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean ret = super.setPXAttribute(key, value);
        if (!ret) {
            if (key == attrIconSize) {
                iconSize = value;
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Expression values are not resolved here. They are stored in mViewCache under the key, with a
     * type code of 0, 1 or 2, for later evaluation. Apart from the ad source and ad config, a
     * literal string is accepted as handled but changes no field.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == attrClickType) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrClickType, value, 0);
                }
                ret = true;
            } else if (key == attrAdSource) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrAdSource, value, 2);
                } else {
                    adSource = value;
                }
                ret = true;
            } else if (key == attrEnterDuration) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrEnterDuration, value, 0);
                }
                ret = true;
            } else if (key == attrExitDuration) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrExitDuration, value, 0);
                }
                ret = true;
            } else if (key == attrFadeDistance) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrFadeDistance, value, 1);
                }
                ret = true;
            } else if (key == attrAnimationSource) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrAnimationSource, value, 1);
                }
                ret = true;

            } else if (key == attrAdConfig) {
                // The string is parsed into a rectangle through VafUtils with the view context.
                adConfig = loadAdConfig(value);
            } else if (key == attrShakeOffset) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrShakeOffset, value, 1);
                }
                ret = true;
            } else if (key == attrSwipeOffset) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, attrSwipeOffset, value, 1);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Static accessors used by the anonymous listener and the background task to read this
     * element's fields.
     */
    public static AdModel2 getAdModel(LottieNativeView target) {
        return target.adModel;
    }

    public static int getClickTypeOf(LottieNativeView target) {
        return target.getClickType();
    }

    public static TouchHelper getTouchHelper(LottieNativeView target) {
        return target.touchHelper;
    }

    public static RewardActionListener getClickHandler(LottieNativeView target) {
        return target.clickHandler;
    }

    public static AdRect getAdConfig(LottieNativeView target) {
        return target.adConfig;
    }

    private int getClickType() {
        return clickType;
    }

    /**
     * Gates the short-tap path in the touch listener. When false, taps are consumed without
     * calling onClick.
     */
    public boolean isClickEnabled() {
        return AdModel2.isClickType(clickType);
    }

    /**
     * Needs to be called before bindView for the shake and swipe helpers, which copy the handler
     * when created. The tap listener reads it on each event instead.
     */
    public void setClickHandler(RewardActionListener clickHandler){
        this.clickHandler = clickHandler;
    }

    /**
     * Always returns 0, whether or not a shake manager exists.
     */
    public int startShake(){
        if(shakeManager != null) {
            shakeManager.start();
        }
        return 0;
    }

    /**
     * Returns 0 until bindView has attached a TouchHelper.
     */
    public double getTouchRatio(){
        if(touchHelper != null){
            return touchHelper.getTouchRatio();
        }
        return 0;
    }

    public int stopShake(){
        if(shakeManager != null) {
            shakeManager.stop();
        }
        return 0;
    }

    /**
     * Returns whatever VafUtils.parseRect produces for the string.
     */
    private AdRect loadAdConfig(String value) {
        return VafUtils.parseRect(mContext, value);
    }

    /**
     * A null model returns before anything is loaded or bound. On success it sets the model's
     * lottie-bound flag, and on any exception it hides this element and the second view.
     */
    public void bindView(final AdModel adModel, ViewBase nativeVideoVafView) {
        if (adModel == null) {
            return;
        }

        try {
            // Loads from the cache path for adSource without checking whether the background
            // download has finished.
            lottieView.loadAnimation(ResourceCache.getInstance().getSecondCachePath(mContext.forViewConstruction(), adSource), adSource);
            AdModel2 adModel2 = this.adModel;

            // Only model type 7 plays once. Every other type, or a missing model, loops.
            if (adModel2 != null && adModel2.getType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }

            if (shakeManager != null) {
                // The ShakeClickHandler receives the current clickHandler, this element and the
                // LottieView so a detected shake can be reported as a click.
                shakeManager.setShakeClickHandler(new ShakeClickHandler(mContext.forViewConstruction(), shakeManager, lottieView, null, this, clickHandler, false));
            }

            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // downX and downY live in the listener so the up event can measure distance from the
            // matching down event.
            lottieView.setOnTouchListener(new View.OnTouchListener() {
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the event unconsumed for click type 5, and for click
                    // type 3 when the ad's render type is not 2.
                    if (getClickTypeOf(LottieNativeView.this) == 5 || (getClickTypeOf(LottieNativeView.this) == 3 && adModel.getRenderType() != 2)) {
                        return false;
                    }
                    // Action 0 is ACTION_DOWN. It clears the helper's previous gesture and records
                    // the start point in raw screen coordinates.
                    if (event.getAction() == 0) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (getTouchHelper(LottieNativeView.this) != null) {
                            getTouchHelper(LottieNativeView.this).reset();
                            getTouchHelper(LottieNativeView.this).addPoint(new Pair(Float.valueOf(downX), Float.valueOf(downY)));
                        }
                    }
                    // Action 1 is ACTION_UP. The end point is added before the distance is
                    // measured, so the helper's ratio covers the whole gesture.
                    if (event.getAction() == 1) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (getTouchHelper(LottieNativeView.this) != null) {
                            getTouchHelper(LottieNativeView.this).addPoint(new Pair(Float.valueOf(upX), Float.valueOf(upY)));
                        }

                        // Straight-line distance in raw pixels. For example, down at (100,100) and
                        // up at (118,118) gives sqrt(324+324), about 25.5, which is over 24 and
                        // takes the swipe path.
                        double distance = Math.sqrt(Math.pow(upX - downX, 2D) + Math.pow(upY - downY, 2D));
                        if (distance > 24D) {
                            // A long drag on a non-swipe type is consumed without firing a click.
                            if (!isSwipeType()) {
                                return true;
                            }

                            double touchRatio;
                            if (getTouchHelper(LottieNativeView.this) != null) {
                                touchRatio = getTouchHelper(LottieNativeView.this).getTouchRatio();
                            } else {
                                touchRatio = 0.0D;
                            }

                            // When the ratio is rejected, or there is no helper, no callback fires
                            // and the event is still consumed by the final return.
                            if (getTouchHelper(LottieNativeView.this) != null && getTouchHelper(LottieNativeView.this).isTouchRatioValid(touchRatio)) {
                                int isReverse = -1;
                                // Direction flag passed to onSwipe: 1 for click types 1 and 2,
                                // otherwise -1.
                                if (getClickTypeOf(LottieNativeView.this) == 1 || getClickTypeOf(LottieNativeView.this) == 2) {
                                    isReverse = 1;
                                }

                                if (getClickHandler(LottieNativeView.this) != null) {
                                    // Passes the ratio plus raw and local coordinates of the up
                                    // event, along with auto-download and action parameters read
                                    // from this element.
                                    getClickHandler(LottieNativeView.this).onSwipe(LottieNativeView.this, isAutoDL(), VafUtils.getActionParamValue(LottieNativeView.this), isReverse, touchRatio, (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                                }
                                return true;
                            }
                        } else {
                            // Gestures of 24 pixels or less are treated as taps.
                            if (!isClickEnabled()) {
                                return true;
                            }
                            float x = event.getX();
                            float y = event.getY();
                            // A tap must lie inside both the configured rectangle and the measured
                            // size. For example, with top 20 and height 50, y from 20 to 70 is
                            // accepted if the view is at least 70 tall. The rectangle was already
                            // scaled in onParseValueFinished.
                            if (getAdConfig(LottieNativeView.this) != null) {
                                if (y < getAdConfig(LottieNativeView.this).getTop()
                                        || y > LottieNativeView.this.getComMeasuredHeight()
                                        || y > getAdConfig(LottieNativeView.this).getHeight() + getAdConfig(LottieNativeView.this).getTop()
                                        || x < getAdConfig(LottieNativeView.this).getLeft()
                                        || x > LottieNativeView.this.getComMeasuredWidth()
                                        || x > getAdConfig(LottieNativeView.this).getWidth() + getAdConfig(LottieNativeView.this).getLeft()) {
                                    return true;
                                }
                            }
                            if (getClickHandler(LottieNativeView.this) != null) {
                                getClickHandler(LottieNativeView.this).onClick(LottieNativeView.this, isAutoDL(), VafUtils.getActionParamValue(LottieNativeView.this), (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                        }
                    } else if (event.getAction() == 2) {
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (getTouchHelper(LottieNativeView.this) != null) {
                            getTouchHelper(LottieNativeView.this).addPoint(new Pair(Float.valueOf(moveX), Float.valueOf(moveY)));
                        }
                    }

                    // All handled actions are consumed, including up events that produced no
                    // callback.
                    return true;
                }
            });

            // Swipe handling listens on the second view, not on the Lottie view itself.
            if (isSwipeType()) {
                if (nativeVideoVafView != null) {
                    // 判断是不是滑动跳转，滑动跳转 添加滑动器
                    View touchView = nativeVideoVafView.getNativeView();
                    // The helper gets this element, the second view's native view and the ad
                    // model, plus the same auto-download, action and click-type values the tap
                    // listener uses.
                    TouchHelper touchHelper = new TouchHelper(LottieNativeView.this, touchView, adModel);
                    touchHelper.setAutoDownload(isAutoDL());
                    touchHelper.setActionParam(VafUtils.getActionParamValue(LottieNativeView.this));
                    touchHelper.setClickType(clickType);

                    AdModel2 adModelTemp = adModel2;
                    if (adModelTemp != null) {
                        AnimationParams animationParams = adModelTemp.getAnimationParams();
                        if (animationParams != null) {
                            // The swipe threshold is the parsed offset times the scale factor. For
                            // example, an offset of 5 at scale 2 gives 10.
                            touchHelper.setSwipeDistance(animationParams.getSwipeOffset() * mScaleFactor);
                        }
                    }
                    if (touchView != null) {
                        // Replaces any touch listener already on the second view.
                        touchView.setOnTouchListener(touchHelper);
                    }

                    touchHelper.setClickHandler(clickHandler);
                    this.touchHelper = touchHelper;
                } else {
                    // A swipe type without a second view hides this element.
                    LottieNativeView.this.setVisibility(2);
                }
            }

            // For non-swipe types the second view is not needed and is hidden.
            if (!isSwipeType() && nativeVideoVafView != null) {
                nativeVideoVafView.setVisibility(2);
            }

            // Reached only if loading and all listener setup succeeded, so the flag is not set
            // when the catch hides the views.
            adModel.setLottieBound(true);
        } catch (Exception e) {
            if (nativeVideoVafView != null) {
                nativeVideoVafView.setVisibility(2);
            }
            LottieNativeView.this.setVisibility(2);
        }
    }

    /**
     * Factory that creates a new element for each build call with the given context and view
     * cache.
     */
    public static class LottieViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new LottieNativeView(vafContext, viewCache);
        }
    }
}
