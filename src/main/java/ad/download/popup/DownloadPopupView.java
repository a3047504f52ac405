/*
 * A full-screen native ad popup view. It inflates one of two layouts chosen by style type and
 * fills in the ad's title, description and call-to-action label. It then places the ad media in an
 * aspect-ratio container over a background image and a cover overlay. initView must run
 * chooseLayout before anything else, because rootView, mode and every looked-up view come from the
 * inflated layout. attachView or applyBigBitmap then fills imageContainer, showAd reveals the
 * close view and starts a looping pulse, and destroy recycles whichever bitmap blurBitmap holds at
 * that time.
 */
package ad.download.popup;

import ad.control.AdHostCallback;
import ad.view.AdSource.DownloadListener;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import image.loader.BitmapLoader.LoadListener;
import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.widget.AspectRatioFrameLayout;
import com.ss.game.vivo.R;

public class DownloadPopupView extends NativeAdView2 {
    public TextView titleView;
    public TextView descView;
    public TextView buttonView;
    public ImageView closeView;
    public int layoutId;
    /**
     * Style type after fallback, so only 16 or 17 once chooseLayout has run; formatText reads it,
     * and before chooseLayout it is 0, so no label is split.
     */
    public int mode;
    public AspectRatioFrameLayout imageContainer;
    public LinearLayout buttonLayout;
    /**
     * Set to the RGB_565 copy in applyBigBitmap or to the bitmap loaded in setBackgroundImage; a
     * later assignment replaces an earlier reference, and destroy recycles only the current one.
     */
    public Bitmap blurBitmap;
    public View rootView;

    public DownloadPopupView(@NonNull Context context, @NonNull NativeAdData ad) {
        super(context, ad);
    }

    @Override
    public void initView() {
        // chooseLayout inflates the layout and sets rootView and mode, and the holder builder, the
        // findViewById calls and formatText below all depend on those.
        chooseLayout();
        NativeAdHolder.Builder builder = new NativeAdHolder.Builder(rootView);
        builder.setMediaId(R.id.qjd);
        builder.setDescId(R.id.fs8);
        builder.setIconId(R.id.j09);
        builder.setCallToActionId(R.id.rbd);
        builder.setTitleId(R.id.title_text);
        this.builder = builder;
        closeView = findViewById(R.id.close_view);
        // The row is built in code rather than inflated and gets the id registered as the icon id;
        // attachView or applyBigBitmap later adds it to imageContainer.
        buttonLayout = new LinearLayout(getContext());
        titleView = findViewById(R.id.title_text);
        imageContainer = findViewById(R.id.qjd);
        descView = findViewById(R.id.fs8);
        buttonView = findViewById(R.id.rbd);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.j09);
        childViews.add(rootView);
        childViews.add(imageContainer);
        childViews.add(buttonView);
        String desc = "";
        if (!TextUtils.isEmpty(adData.getDesc())) {
            desc = adData.getDesc();
        }
        // An empty or null description hides the view with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setVisibility(View.INVISIBLE);
        }
        // Both the ad's own label and the decoded default go through formatText, so the style-16
        // split applies either way.
        String text = adData.getButtonText();
        if (!TextUtils.isEmpty(text)) {
            text = formatText(text);
        } else {
            text = formatText(StringDecryptor.
                    decodeString(new byte[]{}, 192));
        }
        buttonView.setText(text);
        // If the layout has no title view, no title is set and nothing is added to childViews.
        if (titleView != null) {
            String title = adData.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = StringDecryptor.
                        decodeString(new byte[]{}, 135);

            }
            titleView.setText(title);
            childViews.add(titleView);
        }
        bindListeners(buttonView);
        // The close view starts hidden and stays so until showAd.
        closeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isReady() {
        // Always reports ready; as a side effect it makes this view fill its parent and centers
        // it.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.
                        MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    public final void chooseLayout() {
        // Style 16 maps to wm7 and 17 to rf2; any other value, for example 5, becomes mode 16 with
        // wm7 and also records a parameter on adParam.
        mode = adParam.getStyleType();
        switch (mode) {
            case 16:
                layoutId = R.layout.wm7;
                break;
            case 17:
                layoutId = R.layout.rf2;
                break;
            default:
                // Unknown styles fall back to style 16 and the fallback is reported
                mode = 16;
                String log =
                        StringDecryptor.
                                decodeString(new byte[]{},
                                        48);
                adParam.putParam(log, StringDecoder.
                        decode(new byte[]{},
                                75));
                layoutId = R.layout.wm7;
                break;
        }
        // The inflated layout spans the width, wraps its height and is centered, so this frame's
        // background color shows above and below it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.
                MATCH_PARENT,
                ViewGroup.LayoutParams.
                        WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(LayoutInflater.from(getContext()).
                inflate(layoutId, null), lp);
        setBackgroundColor(Color.
                parseColor(StringDecoder.decode(new byte[]{}, 134)));
        // rootView exists only after inflation, so it is null until chooseLayout has run.
        rootView = findViewById(R.id.x9k);
    }

    @Override
    public String getRenderType() {
        return StringDecryptor.
                decodeString(new byte[]{},
                        55);
    }

    // In style 16 a four-character label is split in the middle by a separator
    public final String formatText(String text) {
        // For example, "ABCD" in mode 16 becomes "AB", the decoded separator and "CD"; a three- or
        // five-character label, or mode 17, is returned unchanged.
        if (!TextUtils.isEmpty(text) && text.length() == 4 &&
                mode == 16) {
            String s1 = text.substring(0, 2);
            String s2 = text.substring(2);
            text = s1 + StringDecoder.
                    decode(new byte[]{},
                            159) + s2;
        }
        return text;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The isRecycled check and the reset to null skip the recycle on a second destroy call.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    @Override
    public void attachView(View childView) {
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        imageContainer.setAspectRatio(1.6F);
        DebugLog.logDebug(StringDecoder.
                        decode(new byte[]{}, 124),
                StringDecoder.decode(new byte[]{}, 30) + 1.6F);

        // The background and its cover are added before the child, so they are drawn beneath it;
        // buttonLayout is added last and sits at the bottom-right on top.
        setBackgroundImage(imageContainer, adData.getBigBitmap());

        // A ConstraintLayout child is added with its own layout params, while any other child is
        // forced to match the parent and centered.
        if (childView instanceof ConstraintLayout) {
            imageContainer.addView(childView);
        } else {
            imageContainer.addView(childView, lp);
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(buttonLayout, layoutParams);
        addSourceAndLogo(buttonLayout);
    }


    @Override
    public void showAd(AdHostCallback controller, String reqId) {
        super.showAd(controller, reqId);
        // The value is used as a delay in milliseconds; zero or a negative value shows the close
        // view at once.
        int delay = getSortWeight(adParam);
        if (delay > 0) {
            // The no-argument Handler binds to the calling thread's looper, so showAd has to be
            // called on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        View buttonImage = rootView.findViewById(R.id.btn_layout);
        // Each animator goes 1 to 0.8 and back on a property named by a decoded string, and the
        // set's 1000 ms duration applies to both. A repeat count of -1 loops forever, and the set
        // is kept in the animator field.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleXAnimator =
                ObjectAnimator.
                        ofFloat(buttonImage,
                                StringDecoder.decode(new byte[]{}, 253),
                                1, 0.8F, 1);
        ObjectAnimator scaleYAnimator =
                ObjectAnimator.ofFloat(buttonImage,
                        StringDecoder.decode(new byte[]{}, 60),
                        1, 0.8F, 1);
        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);
        set.setDuration(1000);
        set.play(scaleXAnimator).with(scaleYAnimator);
        this.animator = set;
        set.start();
    }


    public final void bindListeners(final TextView button) {
        // Setting a click listener makes the whole view clickable, so taps on the backdrop are
        // consumed here instead of reaching views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Labels change only when the ad supplied its own button text. Finish and install set
        // decoded labels, failure restores the ad's text, and progress is ignored.
        adData.setDownloadListener(new DownloadListener() {
            @Override
            public void downloadActive(int progress) {

            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(adData.getButtonText())) {
                    if (button != null) {
                        String text = formatText(StringDecoder.
                                decode(new byte[]{},
                                        131));
                        button.setText(text);
                    }
                }
            }

            @Override
            public void downloadFailed(int progress, String source) {
                if (!TextUtils.isEmpty(adData.getButtonText())) {
                    if (button != null) {
                        button.setText(formatText(adData.getButtonText()));
                    }
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(adData.getButtonText())) {
                    if (button != null) {
                        String text = formatText(StringDecryptor.
                                decodeString(new byte[]{}, 62));
                        button.setText(text);
                    }
                }
            }
        });
        // Stretch the inner image to the root's size until it covers it
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root's own FrameLayout params object is handed to the image, so the image
                // takes the root's size. For example, a 1080x600 root with a 1080x400 image sets
                // the image to 1080x600, and on the next pass the sizes match and the listener
                // removes itself.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)
                        rootView.getLayoutParams();
                int width = rootView.getWidth();
                int height = rootView.getHeight();
                View image = rootView.findViewById(R.id.q1_);
                int imageWidth = image.getWidth();
                int imageHeight = image.getHeight();
                if (imageWidth < width || imageHeight < height) {
                    lp.width = width;
                    lp.height = height;
                    image.setLayoutParams(lp);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Closing calls this view's destroy directly, which also recycles the held bitmap.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                destroy();
            }
        });
    }

    @Override
    public void applyBigBitmap(Bitmap bitmap) {
        // The original bitmap is shown fit-center in front, and a copy is drawn beneath it through
        // setBackgroundImage; bitmap must be non-null because copy is called on it.
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(bitmap);
        logoView.setId(R.id.kyg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy is what destroy recycles, and the bitmap passed in is left
        // untouched here.
        Bitmap blurredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        blurBitmap = blurredBitmap;
        setBackgroundImage(imageContainer, blurredBitmap);
        imageContainer.addView(logoView, lp);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(buttonLayout, lp1);
        addSourceAndLogo(buttonLayout);
    }

    /**
     * With a bitmap, the image view and cover are added at once. Without one, a placeholder and
     * cover are added and the image at getImageUrl is loaded into the placeholder later. A missing
     * URL, a failed load or a null result leaves the parent with a background color instead.
     */
    public final void setBackgroundImage(final AspectRatioFrameLayout parent, final Bitmap bitmap) {
        if (bitmap != null) {
            parent.addView(createImageView(getContext(), bitmap),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            cover.setImageResource(R.drawable.nz4);
            parent.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {

            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView imageView = createImageView(getContext(), null);
                parent.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_XY);
                cover.setImageResource(R.drawable.nz4);
                parent.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                loadBigBitmap(url, new LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap newBitmap) {
                        // Both callbacks return without touching views when adParam is null.
                        if (adParam == null) {
                            DebugLog.
                                    debug(StringDecoder.
                                                    decode(new byte[]{}, 183),
                                            StringDecoder.
                                                    decode(new byte[]{}, 36));
                            return;
                        }

                        if (newBitmap == null) {
                            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 221),
                                    StringDecryptor.decodeString(new byte[]{},
                                            128));
                            parent.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                                    112)));
                            return;
                        }

                        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 120),
                                StringDecoder.decode(new byte[]{}, 177));
                        // The loaded bitmap is kept so destroy recycles it.
                        blurBitmap = newBitmap;
                        imageView.setImageBitmap(newBitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (adParam == null) {
                            DebugLog.
                                    debug(StringDecryptor.
                                                    decodeString(new byte[]{}, 192),
                                            StringDecryptor.
                                                    decodeString(new byte[]{}, 170));
                            return;
                        }
                        DebugLog.logDebug(StringDecryptor.
                                        decodeString(new byte[]{}, 207),
                                StringDecoder.decode(new byte[]{}, 216) + error);
                        parent.setBackgroundColor(Color.parseColor(StringDecryptor.
                                decodeString(new byte[]{}, 180)));
                    }
                });
            } else {
                parent.setBackgroundColor(Color.parseColor(StringDecryptor.
                        decodeString(new byte[]{}, 148)));
            }
        }
        // This log runs on every path, before any asynchronous load has completed.
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 52),
                StringDecoder.decode(new byte[]{}, 2));
    }
}
