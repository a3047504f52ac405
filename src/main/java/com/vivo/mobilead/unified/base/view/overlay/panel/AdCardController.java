/*
 * Binds a reward-video card built from virtual-view nodes and drives what it shows. bindViews
 * looks up named nodes under a root ViewBase and keeps only those of the expected class. setAdData
 * stores the ad and, for some material types, starts a background blur whose result lands in
 * blurredBitmap. fillContent fills the rating, title and icon from the ad's action info.
 * showBackgroundImage and showVideoLayout switch the card between a still background and the
 * playing video. Call setAdData before showBackgroundImage, because that method dereferences
 * adModel without a check; the video methods do nothing until bindViews has found a VideoView.
 */
package com.vivo.mobilead.unified.base.view.overlay.panel;

import app.crypto.strings.ByteStringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdPlayLimit;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interactive.ButtonView;
import com.vivo.mobilead.unified.base.interactive.RatingView;
import com.vivo.mobilead.unified.base.interactive.VideoView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.util.BitmapBlurUtils;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DisplayUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class AdCardController {
    private Context appContext;

    private ViewBase mainView;
    private ViewBase backgroundView;

    private VideoView videoView;
    private RatingView ratingView;
    private NativeText ratingText;
    private ViewBase detailView;
    private NativeImage imageView;
    private NativeText descText;
    private NativeText titleText;
    private NativeImage iconImage;
    public NativeText actionText;
    private ButtonView buttonView;
    private AdModel adModel;
    private BackUrlInfo backUrlInfo;
    private String sourceTag;
    private int mode;
    private int index;
    /**
     * Written only by the blur success callback, and only while the context is not a finishing
     * Activity; showBackgroundImage uses it first whenever it is non-null and not recycled.
     */
    private Bitmap blurredBitmap;

    public AdCardController(Context context) {
        appContext = context;
    }

    /**
     * A null root returns early and leaves every reference as it was. A node that is missing or of
     * the wrong class leaves its field unset, which is why every other method null-checks the
     * field it uses.
     */
    public void bindViews(RewardVideoAdView videoView, ViewBase rootView) {
        if (rootView == null) return;

        ViewBase container = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 60));
        mainView = container;
        backgroundView = rootView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 100));

        // Both containers start in state 0 here; showBackgroundImage and showVideoLayout later
        // move them to 1 or 2, and isBackgroundVisible treats only 1 as visible.
        if (mainView != null) mainView.setVisibility(0);
        if (backgroundView != null) backgroundView.setVisibility(0);

        ViewBase videoBase = rootView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 61));
        if (videoBase instanceof VideoView) {
            this.videoView = (VideoView) videoBase;
        }

        ViewBase detailBase = rootView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 50));
        if (detailBase != null) {
            ViewBase descTextView = detailBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 94));
            if (descTextView instanceof NativeText) {
                descText = (NativeText) descTextView;
            }
            ViewBase imageBgView = detailBase.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 103));
            if (imageBgView instanceof NativeImage) {
                imageView = (NativeImage) imageBgView;
            }
            ViewBase imageFgView = detailBase.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 251));
            if (imageFgView != null) {
                // The foreground image in the detail group is put in state 2, the same value
                // hideBackground uses.
                imageFgView.setVisibility(2);
            }
        }

        ViewBase actionTextView = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 180));
        if (actionTextView instanceof NativeText) {
            final NativeText action = (NativeText) actionTextView;
            actionText = action;
            View nativeView = action.getNativeView();
            if (nativeView != null) {
                // Returning true on ACTION_DOWN only when the node is clickable is what lets this
                // listener receive the matching ACTION_UP. On UP the click goes to videoView with
                // both raw screen and view-local coordinates, and the event is consumed even when
                // videoView is null. Any other action returns false.
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean canClick = action.isClickable() || action.isClick2();
                        boolean touchable = false;
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            touchable = canClick;
                        } else if (event.getAction() == MotionEvent.ACTION_UP && canClick) {
                            if (videoView != null) {
                                videoView.onClick(action, action.isAutoDL(), action.getActionParam(), (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                            touchable = true;
                        }
                        return touchable;
                    }
                });
            }
            // When the template left the action label empty, a default label is filled in, so a
            // label written by the template is kept.
            if (com.vivo.advv.TextUtils.isEmpty(action.getText())) {
                action.setText(ByteStringDecoder.decode(new byte[]{}, 207));
            }
        }

        ViewBase buttonBase = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 91));
        if (buttonBase instanceof ButtonView) {
            buttonView = (ButtonView) buttonBase;
        }

        ViewBase ratingBase = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 169));
        if (ratingBase instanceof RatingView) {
            ratingView = (RatingView) ratingBase;
        }

        ViewBase ratingTextBase = rootView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 28));
        if (ratingTextBase instanceof NativeText) {
            ratingText = (NativeText) ratingTextBase;
        }

        ViewBase titleTextBase = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 13));
        if (titleTextBase instanceof NativeText) {
            titleText = (NativeText) titleTextBase;
        }

        ViewBase iconBase = rootView.findViewBaseByName(ByteStringDecoder.decode(new byte[]{}, 225));
        if (iconBase instanceof NativeImage) {
            iconImage = (NativeImage) iconBase;
        }

        ViewBase infoGroupBase = rootView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 231));
        detailView = infoGroupBase;
    }

    /**
     * False before bindViews or when no container node was found; only state 1 counts as visible.
     */
    public boolean isBackgroundVisible() {
        return mainView != null && mainView.getVisibility() == 1;
    }

    public void hideBackground() {
        if (mainView != null) {
            mainView.setVisibility(2);
        }
    }

    /**
     * The bitmap is picked in order: the blurred bitmap if it is still usable, then the cached
     * image at the play-limit URL, then a bundled bitmap loaded by name. If all three give null,
     * the background is left unchanged. The video is switched to state 2 so that only the image
     * shows.
     */
    public void showBackgroundImage() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (videoView != null) {
            videoView.setVisibility(2);
        }

        AdPlayLimit playLimit = adModel.getPlayLimit();
        String imageUrl = playLimit == null ? "" : playLimit.getImageUrl();

        Bitmap blurBitmap = blurredBitmap;
        Bitmap displayBitmap = null;
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            displayBitmap = blurredBitmap;
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                displayBitmap = ResourceCache.getInstance().loadBitmap(imageUrl);
            }
            if (displayBitmap == null) {
                displayBitmap = BitmapUtil.getBitmap(appContext, StringDecryptor.decrypt(new byte[]{}, 12));
            }
        }

        Paint tilePaint = null;
        if (displayBitmap != null) {
            // Tile the image only when its shape matches the screen orientation
            if ((DisplayUtil.isPortrait(appContext) ? (displayBitmap.getHeight() >= displayBitmap.getWidth()) : (displayBitmap.getHeight() <= displayBitmap.getWidth()))) {
                tilePaint = new Paint();
                tilePaint.setShader(new BitmapShader(displayBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
            if (backgroundView != null) {
                if (tilePaint != null) {
                    backgroundView.setShaderPaint(tilePaint);
                } else {
                    backgroundView.setBackgroundImg(displayBitmap);
                }

            }
        }
    }

    /**
     * The play state is reset to 0 before start, so playback begins from that state each time this
     * layout is shown.
     */
    public void showVideoLayout() {
        if (mainView != null) {
            mainView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (videoView != null) {
            videoView.setVisibility(1);
            videoView.setPlayState(0);
            videoView.start();
        }
    }

    public boolean isActionVisible() {
        return actionText != null && actionText.getVisibility() == 1;
    }

    public void setVideoMuted(boolean mute) {
        if (videoView != null) {
            videoView.setMuted(mute);
        }
    }

    public void showActionView() {
        if (actionText != null) {
            actionText.setVisibility(1);
        }
    }

    public void showActionText() {
        if (actionText != null) {
            actionText.setVisibility(1);
        }
    }

    /**
     * model must be non-null, because getAdId and loadImageIfNeeded dereference it. The stored
     * source tag, back-URL info, mode and index are later handed to the video by startVideo.
     */
    public void setAdData(AdModel model, String urlKey, BackUrlInfo info, int mode, int index) {
        adModel = model;
        this.adModel = model;
        backUrlInfo = info;
        sourceTag = urlKey;
        model.getAdId();
        this.mode = mode;
        this.index = index;
        loadImageIfNeeded();
    }

    /**
     * Fills fields only where the template left them empty, so template text and an icon source
     * always take priority. Without action info, the rating, rating text, detail group, title and
     * icon are all put in state 2 instead.
     */
    public void fillContent(Context context) {
        if (adModel == null) return;

        AdActionInfo actionInfo = adModel.getActionInfo();
        if (actionInfo != null) {
            // Score is kept within 4..5
            float rating = actionInfo == null ? 4.0f : actionInfo.getScore();
            if (rating < 4.0f) rating = 4.0f;
            // For example, a score of 3.2 becomes 4.0 and 5.7 becomes 5.0, while 4.6 is passed
            // through unchanged.
            if (rating > 5.0f) rating = 5.0f;

            if (ratingView != null) {
                ratingView.setRating(rating);
            }
            if (ratingText != null) {
                if (com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                    ratingText.setText(String.valueOf(rating));
                }
            }
            if (titleText != null) {
                if (com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                    String title = actionInfo.getSubTitle();
                    if (!com.vivo.advv.TextUtils.isEmpty(title)) {
                        // The subtitle gets a fixed suffix appended; an empty subtitle leaves the
                        // title untouched.
                        titleText.setText(title + StringDecryptor.decrypt(new byte[]{}, 45));
                    }
                }
            }
            if (iconImage != null) {
                if (com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                    Drawable drawable = BitmapUtil.loadDrawable(context, ByteStringDecoder.decode(new byte[]{}, 89));
                    iconImage.setImageDrawable(drawable, true);
                }
            }
        } else {
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (detailView != null) {
                detailView.setVisibility(2);
            }
            if (titleText != null) {
                titleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * Passes whatever adModel holds, which is null if setAdData has not run yet.
     */
    public void exposeButton() {
        if (buttonView != null) {
            buttonView.bindAdModel(adModel);
        }
    }

    /**
     * A null bitmap puts the image into state 2 rather than clearing it. An empty description
     * leaves the previous text in place.
     */
    public void setDescriptionImage(String description, Bitmap bitmap) {
        if (bitmap != null) {
            if (imageView != null) {
                imageView.setBitmap(bitmap);
            }
        } else if (imageView != null) {
            imageView.setVisibility(2);
        }
        if (descText != null && !TextUtils.isEmpty(description)) {
            descText.setText(description);
        }
    }

    /**
     * Passes the ad data stored by setAdData to the video view. If bindViews found no VideoView,
     * the call does nothing.
     */
    public void startVideo() {
        if (videoView != null) {
            videoView.bindAd(adModel, sourceTag, backUrlInfo, mode, index);
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void setVideoPosition(int position) {
        if (videoView != null) {
            videoView.setPosition(position);
        }
    }

    public void setVideoLooping(boolean loop) {
        if (videoView != null) {
            videoView.setLooping(loop);
        }
    }

    public void setVideoAutoPlay(boolean autoPlay) {
        if (videoView != null) {
            videoView.setAutoPlay(autoPlay);
        }
    }

    public void setVideoListener(WebCallback callback) {
        if (videoView != null) {
            videoView.setWebCallback(callback);
        }
    }

    public void destroy() {
        if (videoView != null) {
            videoView.destroy();
        }
    }

    /**
     * The blur path runs only when the ad has no background URL of its own.
     */
    private void loadImageIfNeeded() {
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadAdImage(adModel);
        }
    }

    /**
     * Only material types 2, 8 and 12 go on to blur; a missing play limit stops earlier. Async ads
     * receive the bitmap later through the ImageLoader callback, and the others read it
     * synchronously from ResourceCache.
     */
    private void loadAdImage(AdModel model) {
        int materialMode = model.getMaterialType();
        AdPlayLimit playLimit = model.getPlayLimit();
        if (playLimit == null) {
            return;
        }
        String imageUrl = playLimit.getImageUrl();
        boolean needBlur = materialMode == 2 || materialMode == 8 || materialMode == 12;
        if (!needBlur) {
            return;
        }
        if (model.isLoadImageAsync()) {
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    applyBlur(bitmap);
                }
            });
        } else {
            Bitmap bitmap = ResourceCache.getInstance().loadBitmap(imageUrl);
            applyBlur(bitmap);
        }
    }

    /**
     * Skips null or recycled bitmaps, ads without action info, and a blur mode of 0. The
     * orientation test matches the tiling test in showBackgroundImage: in portrait a 720x1280
     * bitmap is blurred, but a 1280x720 one is not. The result is stored asynchronously, so a
     * showBackgroundImage call made before onSuccess falls back to the unblurred sources.
     */
    private void applyBlur(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (adModel.getActionInfo() == null || adModel.getActionInfo().getBlurMode() == 0) {
            return;
        }
        boolean validSize = DisplayUtil.isPortrait(appContext) ? bitmap.getWidth() <= bitmap.getHeight() : bitmap.getWidth() >= bitmap.getHeight();
        if (validSize) {
            BitmapBlurUtils.blur(bitmap, 1.0f, 20, new BitmapBlurUtils.BlurCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (!isActivityFinishing(appContext)) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            blurredBitmap = bitmap;
                        }
                    }
                }

                @Override
                public void onFail() {
                    // A failed blur is only logged, and blurredBitmap keeps its previous value.
                    LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 51), StringDecryptor.decrypt(new byte[]{}, 3));
                }
            });
        }
    }

    /**
     * Any non-Activity context, such as an application context, is never treated as finishing, so
     * in that case a blur result is always kept.
     */
    private boolean isActivityFinishing(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing();
    }
}
