/*
 * Builds and shows a native ad card inside a frame view, choosing between two layouts by the ad's
 * style type. initView either inflates a template with title, description, action button and
 * app-info compliance links, or builds a plain frame around a supplied media view. It then
 * registers the view in childViews and wires the close and action clicks. register hands off to
 * onAttached when isReady returns true, or builds the holder from the builder left by inflation
 * and calls showAd, which starts an endless pulse on the action button. attachView and
 * applyBigBitmap fill the media container through fillMedia, and destroy recycles the bitmap kept
 * in backgroundBitmap.
 */
package app.ad.core.view.popup;

import ad.control.AdHostCallback;
import app.ad.core.view.AdConstants;
import ad.view.NativeAdData;
import ad.view.NativeAdHolder;
import ad.view.base.NativeAdView2;
import app.asset.loader.DebugLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.ui.toast.DensityUtils;
import image.loader.BitmapLoader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import com.widget.AspectRatioFrameLayout;
import com.ss.app.vivo.R;

public class NativeAdView extends NativeAdView2 {
    public TextView descView;
    public TextView titleView;

    public NativeAdView(Context context, NativeAdData adData) {
        super(context, adData);
        StringDecryptor.decodeString(new byte[]{}, 54);
    }

    /**
     * Types 9, 10 and 11 get the media-view layout, with no template text or app-info row. Every
     * other value inflates the template and fills the app-info row. layoutType must be set before
     * inflating, because inflateTemplate reads it to pick the action button id. bindClickListeners
     * runs last because it needs the closeButton and actionButton set by whichever inflation ran.
     * In the media layout actionButton stays null, so no download binding happens.
     */
    @Override
    public void initView() {
        layoutType = adParam.getStyleType();
        if (layoutType == 9 ||
                layoutType == 10 ||
                layoutType == 11) {
            inflateMediaLayout();
        } else {
            inflateTemplate();
            fillAdInfo();
        }
        childViews.add(this);
        bindClickListeners();
    }

    /**
     * If the view already has a parent, it only logs and returns, so registering an attached view
     * again does nothing.
     */
    @Override
    public void register(AdHostCallback request) {
        if (getParent() != null) {
            DebugLog.debug(StringDecoder.decode(new byte[]{}, 156),
                    StringDecoder.decode(new byte[]{}, 202) + this);
            adParam.log(StringDecoder.decode(new byte[]{}, 228),
                    StringDecryptor.decodeString(new byte[]{}, 151), "", "");
            return;
        }
        // isReady is called for its side effect as well: it sets height and this view's layout
        // params before either branch runs. It returns false only for types 9 to 11, so only those
        // take the else path. There the view is marked visible, the holder is built and showAd
        // runs with this view's render type.
        if (isReady()) {
            onAttached(request);
        } else {
            visible = true;
            // Both inflate methods assign builder, so it is non-null once initView has run; the
            // check covers a register before that.
            if (builder != null) {
                bindHolder(builder.build());
            }
            showAd(request, getRenderType());
        }
    }

    @Override
    public String getRenderType() {
        return StringDecoder.decode(new byte[]{}, 141);
    }

    /**
     * Each of the three compliance-link handlers forwards its click type and the clicked view to
     * adData; fillAdInfo attaches them to the privacy, permission and introduce texts.
     */
    private void onPrivacyClick(View view) {
        adData.onViewClick(AdConstants.Compliance.ClickType.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adData.onViewClick(AdConstants.Compliance.ClickType.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        adData.onViewClick(AdConstants.Compliance.ClickType.INTRODUCE, view);
    }

    public ViewGroup rootContainer;

    public LinearLayout contentLayout;
    public AspectRatioFrameLayout mediaContainer;

    public TextView actionButton;
    public ImageView closeButton;

    /**
     * Card height in pixels, set by isReady from the per-type height in dp.
     */
    public int height;
    /**
     * Layout type; 9, 10 and 11 use the media-view layout instead of the template.
     */
    public int layoutType;

    public TextView appNameView;
    public TextView companyView;
    public TextView appVersionView;

    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;

    /**
     * Holds either the RGB_565 copy made by applyBigBitmap or the bitmap delivered by the async
     * loader in fillMedia; destroy recycles it and clears the field.
     */
    public Bitmap backgroundBitmap;

    /**
     * Maps layoutType to a fixed card height in dp and a line count for the text views, converts
     * the height to pixels and applies it as this view's full-width layout params. For example,
     * type 3 gives 120 dp with three description lines. An unlisted type such as 0 falls to the
     * default: 50 dp with one title line and one description line. The result is true for every
     * type except 9, 10 and 11.
     */
    @Override
    public boolean isReady() {
        boolean hasTitle;
        int heightDp;
        switch (layoutType) {
            case 1: {
                hasTitle = true;
                heightDp = 80;
                // Types 1 to 4 and the default touch descView or titleView, which only the
                // template sets; types 9 to 11 leave them alone because the media layout never
                // assigns them.
                descView.setLines(2);
                break;
            }
            case 2: {
                hasTitle = true;
                heightDp = 100;
                descView.setLines(2);
                break;
            }
            case 3: {
                hasTitle = true;
                heightDp = 120;
                descView.setLines(3);
                break;
            }
            case 4: {
                hasTitle = true;
                heightDp = 150;
                descView.setLines(3);
                break;
            }
            case 9: {
                hasTitle = false;
                heightDp = 50;
                break;
            }
            case 10: {
                hasTitle = false;
                heightDp = 80;
                break;
            }
            case 11: {
                hasTitle = false;
                heightDp = 100;
                break;
            }
            default: {
                hasTitle = true;
                heightDp = 50;
                titleView.setLines(1);
                descView.setLines(1);
            }
        }
        height = DensityUtils.dpToPx(getContext(), heightDp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(lp);
        return hasTitle;
    }

    /**
     * Inflates the template into rootContainer, caches its child views and records their ids in a
     * NativeAdHolder.Builder kept in builder. The builder gets mediaContainer's id as its desc id
     * and contentLayout's id as its icon id.
     */
    public final void inflateTemplate() {
        rootContainer = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.j22, null);
        addView(rootContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = findViewById(R.id.mz2);
        descView = findViewById(R.id.b54);
        closeButton = findViewById(R.id.k8i);
        // bringToFront moves the close button to the end of its parent's child order, so it draws
        // above the other inflated siblings.
        closeButton.bringToFront();
        contentLayout = findViewById(R.id.j09);
        mediaContainer = findViewById(R.id.qjd);
        View actionButtonLayout = findViewById(R.id.b5k);
        NativeAdHolder.Builder holder = new NativeAdHolder.Builder(rootContainer);
        holder.setDescId(R.id.qjd);
        holder.setIconId(R.id.j09);
        builder = holder;

        // Fixed default action text, replaced below when adData supplies non-empty button text.
        String actionText = StringDecryptor.decodeString(new byte[]{}, 163);
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            actionText = adData.getButtonText();
        }

        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adData.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(adData.getDesc())) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(adData.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }

        // An empty title is shown again here with a fixed fallback text, overriding the GONE set
        // above, so the title view always ends visible.
        if (TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecryptor.decodeString(new byte[]{}, 47));
        }

        // Type 4 uses one button id and stretches the button's container to full width. Every
        // other type uses the other id with wrap-content width. The chosen id is also given to the
        // builder as its media id.
        ViewGroup.LayoutParams params = actionButtonLayout.getLayoutParams();
        if (layoutType == 4) {
            actionButton = findViewById(R.id.p_l);
            builder.setMediaId(R.id.p_l);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.rbd);
            builder.setMediaId(R.id.rbd);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(actionText);
        actionButtonLayout.setLayoutParams(params);

        // Only when close_position equals one fixed value is the close button aligned to its
        // parent's right edge; otherwise it keeps its inflated position. The cast requires the
        // close button's parent to be a RelativeLayout. addRule receives the button's non-zero id
        // as its subject, which RelativeLayout treats as true for this verb.
        String closePosition = adParam.getParam("close_position");
        if (!TextUtils.isEmpty(closePosition) &&
                StringDecryptor.decodeString(new byte[]{}, 215).equals(closePosition)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    closeButton.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }


    /**
     * Fills the app-info row only when the ad name is non-empty; otherwise it logs and leaves the
     * row as inflated. Any throwable is caught and logged, so a failure here leaves the card
     * without the row but does not stop initView.
     */
    public final void fillAdInfo() {
        try {
            String appName = adData.getAdName();
            if (TextUtils.isEmpty(appName)) {
                DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 11), StringDecryptor.decodeString(new byte[]{}, 238));
                return;
            }
            RelativeLayout adInfoContainer = findViewById(R.id.r3h);
            appNameView = findViewById(R.id.ad_app_name);
            companyView = findViewById(R.id.ad_company);
            appVersionView = findViewById(R.id.ad_app_version);
            privacyView = findViewById(R.id.ad_privacy);
            permissionView = findViewById(R.id.ad_permission);
            introduceView = findViewById(R.id.ad_introduce);

            adInfoContainer.setVisibility(VISIBLE);
            String company = adData.getAdCompany();
            String version = adData.getAdVersion();
            appNameView.setText(appName);
            companyView.setText(company);
            appVersionView.setText(version);
            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 47),
                    StringDecryptor.decodeString(new byte[]{}, 52) +
                            appName + StringDecryptor.decodeString(new byte[]{}, 123) + company +
                            StringDecoder.decode(new byte[]{}, 86) + version);

            // Each compliance link gets a fixed text and its matching private click handler.
            privacyView.setText(StringDecoder.decode(new byte[]{}, 63));
            privacyView.setOnClickListener(this::onPrivacyClick);

            permissionView.setText(StringDecryptor.decodeString(new byte[]{}, 155));
            permissionView.setOnClickListener(this::onPermissionClick);

            introduceView.setText(StringDecryptor.decodeString(new byte[]{}, 95));
            introduceView.setOnClickListener(this::onIntroduceClick);
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 2),
                    StringDecryptor.decodeString(new byte[]{}, 28) + e);
        }
    }

    /**
     * Used when a view is supplied for the media slot. The container ratio is set to 1.6, as width
     * over height, matching how applyBigBitmap computes its ratio. fillMedia adds the big bitmap,
     * or a loading placeholder, with its frame first. The supplied view is then added centred with
     * a 4 dp right margin, so it is the topmost child. Source and logo go into the content layout
     * last.
     */
    @Override
    public void attachView(View view) {
        mediaContainer.setAspectRatio(1.6f);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DensityUtils.dpToPx(getContext(), 4.0f);
        lp.gravity = Gravity.CENTER;
        fillMedia(mediaContainer, adData.getBigBitmap());
        mediaContainer.addView(view, lp);

        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 166),
                StringDecryptor.decodeString(new byte[]{}, 164));
        addSourceAndLogo(contentLayout);
    }

    /**
     * The ratio comes from the bitmap's own size; for example, 1280 by 720 gives about 1.78. The
     * float cast prevents integer division, which would give 1 here. fillMedia draws an RGB_565
     * mutable copy as the cropped background with the frame overlay. An ImageView holding the
     * original bitmap is then added on top, filling the container.
     */
    @Override
    public void applyBigBitmap(Bitmap bitmap) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(bitmap);
        view.setId(R.id.kyg);

        float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        mediaContainer.setAspectRatio(ratio);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMedia(mediaContainer, backgroundBitmap);
        mediaContainer.addView(view, lp);
        int count = mediaContainer.getChildCount();
        DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 252),
                StringDecoder.decode(new byte[]{}, 11) + count);
        addSourceAndLogo(contentLayout);
    }

    /**
     * With a bitmap, it adds a centre-cropped image of it and then the frame drawable stretched
     * over it. Without one, it falls back to the image URL. With a URL, it adds an empty
     * placeholder plus the frame, then loads the image asynchronously into the placeholder. With
     * no URL, it only sets a fixed background colour. The closing log runs before any async load
     * completes.
     */
    public final void fillMedia(AspectRatioFrameLayout mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 226),
                    StringDecoder.decode(new byte[]{}, 102));
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ImageView backImg = createImageView(getContext(), bitmap);
            backImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(backImg, lp);

            ImageView frameImg = new ImageView(getContext());
            frameImg.setScaleType(ImageView.ScaleType.FIT_XY);
            frameImg.setImageResource(R.drawable.nz4);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mediaContainer.addView(frameImg, lp);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 97),
                        StringDecryptor.decodeString(new byte[]{}, 28));
                // The placeholder is created here so the load callback below can set the loaded
                // bitmap into it, beneath the frame added next.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                mediaContainer.addView(imageView, lp);

                ImageView frameImg = new ImageView(getContext());
                frameImg.setScaleType(ImageView.ScaleType.FIT_XY);
                frameImg.setImageResource(R.drawable.nz4);
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mediaContainer.addView(frameImg, lp);
                loadBigBitmap(imageUrl, new BitmapLoader.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A null adParam when the callback arrives stops it from touching the
                        // views.
                        if (adParam == null) {
                            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 180),
                                    StringDecryptor.decodeString(new byte[]{}, 57));
                            return;
                        }

                        // A null bitmap is treated like a failed load: the container gets a fixed
                        // background colour instead of an image.
                        if (bitmap == null) {
                            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 139),
                                    StringDecoder.decode(new byte[]{}, 249));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 87)));
                        } else {
                            DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 143),
                                    StringDecryptor.decodeString(new byte[]{}, 46));
                            // Keeping the loaded bitmap in backgroundBitmap makes destroy recycle
                            // it as well.
                            backgroundBitmap = bitmap;
                            imageView.setImageBitmap(backgroundBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String msg) {
                        if (adParam == null) {
                            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 193),
                                    StringDecoder.decode(new byte[]{}, 213));
                            return;
                        }

                        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 71),
                                StringDecoder.decode(new byte[]{}, 201) + msg);
                        mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
                    }
                });
            } else {
                DebugLog.debugTraced(StringDecryptor.decodeString(new byte[]{}, 253),
                        StringDecoder.decode(new byte[]{}, 112));
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 209)));
            }
        }
        DebugLog.logDebug(StringDecryptor.decodeString(new byte[]{}, 90),
                StringDecryptor.decodeString(new byte[]{}, 183));
    }

    /**
     * After the base show, the action button gets an endless pulse. The two properties named here
     * are animated from 1.0 to 0.8 and back. The duration set on the AnimatorSet applies to each
     * child, so one cycle takes 1000 ms. With infinite repeats the set never ends on its own. It
     * is kept in the inherited animator field. In the media layout actionButton is null, so no
     * animation starts.
     */
    @Override
    public void showAd(AdHostCallback request, String showType) {
        super.showAd(request, showType);

        if (actionButton == null) {
            return;
        }
        AnimatorSet mAnimatorSet = new AnimatorSet();
        final ObjectAnimator oAnimatorX = ObjectAnimator.ofFloat(actionButton,
                StringDecryptor.decodeString(new byte[]{}, 141), 1.0f, 0.8f, 1.0f);
        final ObjectAnimator oAnimatorY = ObjectAnimator.ofFloat(actionButton,
                StringDecryptor.decodeString(new byte[]{}, 178), 1.0f, 0.8f, 1.0f);
        oAnimatorX.setRepeatCount(ValueAnimator.INFINITE);
        oAnimatorY.setRepeatCount(ValueAnimator.INFINITE);
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.play(oAnimatorX).with(oAnimatorY);
        animator = mAnimatorSet;
        animator.start();
    }

    /**
     * Builds a plain frame root in place of the template. The builder only gets the desc id, which
     * is given to the wrapper around the ad's media view. The close button is 18 dp square and
     * sits at the top-left. The wrapper is offset by half that size, so the button overlaps its
     * corner. The button is added last, so it draws above the media.
     */
    public final void inflateMediaLayout() {
        rootContainer = new FrameLayout(getContext());
        addView(rootContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        NativeAdHolder.Builder holder = new NativeAdHolder.Builder(rootContainer);
        holder.setDescId(R.id.qjd);
        builder = holder;

        int closeSize = DensityUtils.dpToPx(getContext(), 18.0f);
        if (adData.getMediaView() != null) {
            View mediaView = adData.getMediaView();
            try {
                // A View can have only one parent, and adding it while it is still attached
                // elsewhere throws, so it is detached first; any error there is only printed.
                if (mediaView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) mediaView.getParent();
                    parent.removeView(mediaView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout wrapLayout = new FrameLayout(getContext());
            wrapLayout.setId(R.id.qjd);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.topMargin = lp.leftMargin = closeSize / 2;
            wrapLayout.addView(mediaView);
            rootContainer.addView(wrapLayout, lp);
        }
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(closeSize, closeSize);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        rootContainer.addView(closeButton, lp);
    }

    /**
     * The close button destroys the ad. The empty listener on the whole card makes it clickable,
     * so taps on its body are consumed rather than reaching views beneath it. Download handling is
     * bound only when a template action button exists.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    destroy();
                }
            });
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (actionButton != null) {
            bindDownloadButton(actionButton);
        }
    }

    /**
     * Recycles the background bitmap after the base teardown and clears the field, so a second
     * destroy skips it.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }
}
