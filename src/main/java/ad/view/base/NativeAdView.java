/*
 * Abstract FrameLayout base for a native ad view. The constructor stores the ad data and its
 * request and calls initView, and register renders only when a request exists and the view has no
 * parent. onClick closes the ad by request id through NativeAdProxy after 500 ms. cleanup stops
 * the animator and clears the children, and when its reason is 1 it also fires the close listener,
 * settles the request and releases the data. adParam is the shared state: once it is null,
 * register only logs and a pending close does nothing.
 */
package ad.view.base;

import ad.control.AdHostCallback;
import ad.control.AdRequest;
import ad.control.NativeAdProxy;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.ui.toast.AdViewRemover;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdView extends FrameLayout implements AdViewContract {

    public NativeAdHolder.Builder builder;
    public boolean visible;
    public List<View> childViews = new ArrayList<View>();
    public Bitmap logoBitmap;
    public NativeAdData adData;
    public Animator animator;
    public AdRequest adParam;
    public AdCloseListener closeListener;
    public List<AdRequest> adParamList;
    public List<NativeAdData> adDataList;

    public NativeAdView(@NonNull Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * Both shorter constructors delegate here, with null attrs and style 0.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData adData) {
        super(context, attrs, defStyleAttr);
        this.adData = adData;
        // Without data or a request, initView is skipped and adParam stays null, so a later
        // register only logs and returns.
        if (adData == null || adData.getADParam() == null) {
            return;
        }
        this.adData = adData;
        this.adParam = adData.getADParam();
        // initView runs during the superclass constructor, before the subclass's own field
        // initializers have run.
        initView();
    }

    public abstract void initView();

    public abstract void onAttached(AdHostCallback adHostCallback);

    public abstract boolean isReady();

    public abstract String getRenderType();

    public abstract void attachView(View view);

    public abstract void showAd(AdHostCallback adHostCallback, String s);

    public abstract void bindHolder(NativeAdHolder localGDTFeedAdHolder);

    public abstract void renderAd(AdHostCallback adHostCallback);

    public abstract void applyBigBitmap(Bitmap bitmap);

    @Override
    public void register(AdHostCallback adHostCallback) {
        if (adParam == null) {
            DebugLog.debug(StringDecoder.decode(new byte[]{},228), StringDecoder.decode(new byte[]{},70));
            return;
        }

        if (getParent() != null) {
            // 已有父布局时不再渲染
            DebugLog.debug(StringDecoder.decode(new byte[]{},249), StringDecryptor.decodeString(new byte[]{},248) + this);
            adParam.log(StringDecoder.decode(new byte[]{},200), StringDecryptor.decodeString(new byte[]{},99), "", "");
            return;
        }

        // This is reached only when a request exists and the view is detached, so a second
        // register after the view is attached does not render again.
        renderAd(adHostCallback);
    }

    @Override
    public void setCloseListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void destroy() {
        // Reason 1 is the only value that also notifies the listener and settles the request; any
        // other value only clears the views and the animator.
        cleanup(1);
    }

    @Override
    public void onClick() {
        // 延迟 500ms 关闭广告
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // adParam is read when the runnable runs, not when it is posted, so a destroy
                    // within the 500 ms leaves it null and nothing is closed.
                    if (adParam != null) {
                        NativeAdProxy.getInstance().closeNativeAdById(adParam.getId());
                    }
                } catch (Throwable traced) {
                    traced.printStackTrace();
                    DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 43),
                            StringDecryptor.decodeString(new byte[]{}, 34) + traced);
                }
            }
        }, 500L);
    }

    /**
     * Detaching does not clean up; only destroy or cleanup releases the view's resources.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void cleanup(int reason) {
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }

        } catch (Exception e) {
            DebugLog.debugException(StringDecoder.decode(new byte[]{},40), StringDecryptor.decodeString(new byte[]{},23), e);
        }

        try {
            // These three steps share one try, so if removeAllViews throws, unregistration and
            // clearing the list are skipped.
            removeAllViews();
            AdViewRemover.unregister(this);
            childViews.clear();
        } catch (Exception e) {
            DebugLog.debugException(StringDecoder.decode(new byte[]{},78),
                    StringDecoder.decode(new byte[]{},49), e);
        }

        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap = null;
        }


        if (reason == 1) {

            try {
                // The listener shares a try with the request calls, so if onClose throws, the
                // request is neither cancelled nor finished.
                if (closeListener != null) {
                    closeListener.onClose();
                }

                if (adParam != null) {
                    // A request with an id is cancelled; one with id -1 instead gets show, click
                    // and close events recorded under three keys, each stamped with the request's
                    // time. Both paths end in finish().
                    if (adParam.getId() != -1) {
                        adParam.cancel();
                    } else {
                        AdRequest.record(adParam.keyOf(StringDecryptor.decodeString(new byte[]{}, 179)), AdRequest.EventType.EVENT_SHOW, adParam.getTimeMillis());
                        AdRequest.record(adParam.keyOf(StringDecryptor.decodeString(new byte[]{}, 224)), AdRequest.EventType.EVENT_CLICK, adParam.getTimeMillis());
                        AdRequest.record(adParam.keyOf(StringDecryptor.decodeString(new byte[]{}, 241)), AdRequest.EventType.EVENT_CLOSE, adParam.getTimeMillis());
                    }
                    adParam.finish();
                }

            } catch (Exception e) {
                DebugLog.debugException(StringDecryptor.decodeString(new byte[]{}, 16), StringDecryptor.decodeString(new byte[]{}, 82), e);
            }

            // Kept in a separate try so the data and references are released even when the
            // listener or request calls above fail.
            try {

                if (adData != null) {
                    adData.destory();
                    adData = null;
                }
                closeListener = null;
                builder = null;
                // After this, a later register only logs, and a pending onClick closes nothing.
                adParam = null;
            } catch (Exception e) {
                DebugLog.debugException(StringDecryptor.decodeString(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 128), e);
            }

        }


    }
}
