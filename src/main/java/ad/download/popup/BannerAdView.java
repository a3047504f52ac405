/*
 * Builds a banner ad anchored to the bottom of its container on top of NativeAdView2. initView
 * inflates the layout, fills title, description and button text from the ad data with fallbacks,
 * and registers the views with a NativeAdHolder builder and the childViews list. isReady fixes the
 * banner height at yShift dp, and showAd starts an endless keyframe animation on the button.
 * attachView or applyBigBitmap put the media into the image frame through fillContainer, then add
 * the source and logo row. backgroundBitmap is shared by both image paths and by destroy, which
 * recycles it, while download events reach the button label through the listener set in
 * bindDownloadButton.
 */
package ad.download.popup;

import ad.control.AdHostCallback;
import ad.view.AdSource;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import image.loader.BitmapLoader;
import app.asset.loader.Logger;
import app.ui.toast.DensityUtils;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;

public class BannerAdView extends NativeAdView2 {
    static {
        StringDecryptor.decodeString(new byte[]{}, 157);
    }

    /**
     * Banner height in dp: isReady turns it into the view height and initView derives the media
     * frame width from it, so changing it resizes both; being static, a new value affects every
     * instance laid out afterwards.
     */
    public static int yShift = 100;
    public AspectRatioFrameLayout imageFrame;
    /**
     * Holds either the RGB_565 copy made in applyBigBitmap or the bitmap loaded from the image URL
     * in fillContainer; destroy recycles it.
     */
    public Bitmap backgroundBitmap;
    public TextView buttonView;
    public ViewGroup contentView;
    public RelativeLayout rootLayout;
    /**
     * Horizontal row built in code rather than inflated, pinned to the bottom-right of rootLayout;
     * addSourceAndLogo fills it after the media is attached.
     */
    public LinearLayout actionLayout;

    public BannerAdView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);

    }

    @Override
    public void initView() {
        // Inflating with a null parent ignores the layout root's own params, so the full-width,
        // bottom-gravity params below decide its placement.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.banner_ad_view, null);
        FrameLayout.LayoutParams rp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rp2.gravity = Gravity.BOTTOM;
        addView(contentView, rp2);

        rootLayout = findViewById(R.id.banner_root);
        buttonView = findViewById(R.id.action_button);
        imageFrame = findViewById(R.id.media_frame);
        TextView tvTitle = findViewById(R.id.title_text);
        TextView tvText = findViewById(R.id.desc_text);
        ImageView ivClose = findViewById(R.id.close_view);
        actionLayout = new LinearLayout(getContext());
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Gives the code-built row the id that setIconId refers to below, so the holder's icon
        // slot is this row rather than a view from the layout.
        actionLayout.setId(R.id.logo_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(actionLayout, layoutParams);

        NativeAdHolder.Builder holder = new NativeAdHolder.Builder(contentView);
        holder.setMediaId(R.id.media_frame);
        holder.setDescId(R.id.desc_text);
        holder.setIconId(R.id.logo_layout);
        holder.setCallToActionId(R.id.action_button);
        holder.setTitleId(R.id.title_text);
        this.builder = holder;
        // media frame keeps a 16:9 ratio to the banner height
        ViewGroup.LayoutParams params = imageFrame.getLayoutParams();
        // Multiplying before dividing keeps integer precision: with yShift 100 at density 2.0,
        // dpToPx gives 200, and 200 * 16 / 9 = 3200 / 9 = 355 px after truncation.
        params.width = DensityUtils.dpToPx(getContext(), yShift) * 16 / 9;
        imageFrame.setLayoutParams(params);
        // Root, media frame, button and title go into childViews; the description and close views
        // are not added.
        childViews.add(rootLayout);
        childViews.add(imageFrame);
        childViews.add(buttonView);
        childViews.add(tvTitle);
        // TextUtils.isEmpty also returns true for null; an empty description hides the view with
        // INVISIBLE, which keeps its space in the layout unlike GONE.
        final String desc = adData.getDesc() != null && !TextUtils.isEmpty(adData.getDesc()) ? adData.getDesc() : "";
        if (!TextUtils.isEmpty(desc)) {
            tvText.setText(desc);
        } else {
            tvText.setVisibility(View.INVISIBLE);
        }
        final String btnText = adData.getButtonText() != null && !TextUtils.isEmpty(adData.getButtonText()) ? adData.getButtonText() : "";
        if (!TextUtils.isEmpty(btnText)) {
            buttonView.setText(btnText);
        } else {
            // Without button text from the ad, the button shows a built-in label instead.
            buttonView.setText(StringDecryptor.decodeString(new byte[]{}, 73));
        }
        tvTitle.setText(adData.getTitle() != null && !TextUtils.isEmpty(adData.getTitle())
                ? adData.getTitle() : StringDecoder.decode(new byte[]{}, 114));
        // Setting any listener makes the banner clickable, so taps that no child handles are
        // consumed here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs this class's destroy, which tears down the base view and then recycles
                // backgroundBitmap.
                destroy();
            }
        });
        bindDownloadButton(buttonView);
    }

    @Override
    public boolean isReady() {
        // Each call resets the view to full width and yShift dp high, and the method always
        // reports ready.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), yShift)));
        return true;
    }

    @Override
    public String getRenderType() {
        return StringDecoder.decode(new byte[]{}, 141);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The isRecycled check avoids a second recycle, and nulling the field lets later destroy
        // calls skip this block.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void attachView(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The ad's big bitmap is used when present; when it is null, fillContainer loads from
        // getImageUrl instead. The supplied view then goes over it at full size.
        fillContainer(imageFrame, adData.getBigBitmap());
        imageFrame.addView(view, layoutParams);
        addSourceAndLogo(actionLayout);
    }

    @Override
    public void bindDownloadButton(final TextView button) {
        adData.setDownloadListener(new AdSource.DownloadListener() {
            @Override
            public void downloadActive(int percent) {
            }

            @Override
            public void downloadFinished() {
                // The label changes only when the ad supplied its own button text, so a button
                // showing the fallback label keeps it; downloadFailed restores the ad's text, and
                // progress updates are ignored.
                if (!TextUtils.isEmpty(adData.getButtonText()) && button != null) {
                    button.setText(StringDecoder.decode(new byte[]{}, 105));

                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(adData.getButtonText()) && button != null) {
                    button.setText(StringDecryptor.decodeString(new byte[]{}, 254));

                }
            }

            @Override
            public void downloadFailed(int code, String message) {
                if (!TextUtils.isEmpty(adData.getButtonText()) && button != null) {
                    button.setText(adData.getButtonText());

                }
            }
        });
    }

    @Override
    public void showAd(AdHostCallback adParam, final String cp) {
        super.showAd(adParam, cp);
        animator = new AnimatorSet();
        // Thirteen keyframes give twelve steps, swinging the property between +15 and -15 three
        // full times in each 1000 ms run, repeated indefinitely; the set's duration applies to its
        // child animator.
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 110),
                new float[]{0, 15f, 0f, -15f, 0f, 15f, 0, -15f, 0, 15f, 0f, -15f, 0});
        yAnim.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000);
        ((AnimatorSet) animator).play(yAnim);
        animator.start();
    }

    /**
     * Three cases: a given bitmap is shown at once under a mask; with no bitmap but a URL, an
     * empty image view and mask are added and filled asynchronously; with neither, only a
     * background colour is set.
     */
    public final void fillContainer(final FrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView bgView = createImageView(getContext(), bitmap);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(bgView, bgParams);
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.media_mask);
            container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView view = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(view, params);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.media_mask);
                container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The mask is already stacked over the empty image view, so a later loaded bitmap
                // appears beneath it. When adParam is null, both callbacks only log and leave the
                // frame as it is.
                loadBigBitmap(url, new BitmapLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String path, Bitmap bitmap) {
                        if (adParam != null) {
                            if (bitmap != null) {
                                Logger.debug(StringDecryptor.decodeString(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 160));
                                backgroundBitmap = bitmap;
                                view.setImageBitmap(backgroundBitmap);
                            } else {
                                Logger.debug(StringDecryptor.decodeString(new byte[]{}, 2), StringDecryptor.decodeString(new byte[]{}, 164));
                                // A null bitmap counts as a failure and falls back to a background
                                // colour, like onLoadFailed.
                                container.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 33)));
                            }
                        } else {
                            Logger.log(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 251));
                        }
                    }

                    @Override
                    public void onLoadFailed(String path, String errorMessage) {
                        if (adParam != null) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 232) + errorMessage);
                            container.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 68)));
                        } else {
                            Logger.log(StringDecoder.decode(new byte[]{}, 45), StringDecryptor.decodeString(new byte[]{}, 28));
                        }
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 46)));
            }
        }
        // Runs on every path, in the URL case before the asynchronous load has returned.
        Logger.debug(StringDecryptor.decodeString(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 138));
    }

    @Override
    public void applyBigBitmap(Bitmap bitmap) {
        ImageView adLogoView = new ImageView(getContext());
        adLogoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adLogoView.setImageBitmap(bitmap);
        adLogoView.setId(R.id.ad_logo);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adLogoParams.gravity = Gravity.CENTER;
        // Only small square bitmaps keep their own size: a 100x100 bitmap gives a centred 100x100
        // px logo, while 100x120 or 200x200 stays full-frame and is scaled by FIT_CENTER.
        if (width == height && (width < 150f || height < 150f)) {
            adLogoParams.width = width;
            adLogoParams.height = height;
        }
        // The mutable RGB_565 copy drops alpha and uses two bytes per pixel. It becomes the masked
        // background, and the original bitmap is shown in adLogoView, added on top afterwards.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        backgroundBitmap = copy;
        fillContainer(imageFrame, copy);
        imageFrame.addView(adLogoView, adLogoParams);
        addSourceAndLogo(actionLayout);
    }
}
