/*
 * Stand-in for Pangle's TTAdNative: a load answers with one express ad made from the request (an error when
 * the request names no code id). The ad's view tells the listener it was shown once on screen, clicked when
 * tapped, and its close mark ends in the dislike callback. Nothing is fetched.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Unlike Pangle's SDK, which requests ads from its servers, this stub fetches nothing. It
     * posts to the main thread and answers with one ad built from the slot, or with error 40000
     * when the slot or its code id is missing.
     */
    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(40000, "no code id");
                } else {
                    listener.onNativeExpressAdLoad(
                            Collections.<TTNativeExpressAd>singletonList(new ExpressAd(context, slot, mainHandler)));
                }
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static final class ExpressAd implements TTNativeExpressAd {
        private final AdSlot slot;
        private final Handler mainHandler;
        private final FrameLayout view;
        private AdInteractionListener interactionListener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;

        ExpressAd(Context context, AdSlot slot, Handler mainHandler) {
            this.slot = slot;
            this.mainHandler = mainHandler;
            view = new FrameLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (interactionListener != null) {
                        interactionListener.onAdShow(this, 1);
                    }
                }
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(v, 1);
                    }
                }
            });
            TextView close = new TextView(context);
            close.setText("x");
            close.setTextColor(Color.GRAY);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "", false);
                    }
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        @Override
        public void setVideoAdListener(ExpressVideoAdListener listener) {
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.interactionListener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            this.dislikeCallback = callback;
        }

        /**
         * Rendering always succeeds here: it is posted to the main thread and reports the slot's
         * requested width and height. onRenderFail is never called, whereas Pangle's render can
         * fail.
         */
        @Override
        public void render() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(),
                                slot.getExpressViewAcceptedHeight());
                    }
                }
            });
        }

        @Override
        public void destroy() {
            interactionListener = null;
            dislikeCallback = null;
            view.removeAllViews();
        }
    }
}
