/*
 * Lays out, in one black FrameLayout, a full-size media layer, a bottom action button, a top-left
 * feedback mark and a top-right close mark. bindAd fills the media layer with the SDK's
 * VideoPlayerView for a video ad or an ImageView otherwise, and adds a hidden light-component page
 * when the ad has an interact url. The usual order is bindAd, showAdView, then startPlay.
 * showAdCard pauses the video and lays a white card on top; from then on, as also while
 * interactive mode holds the video, resume leaves the video paused. Player events come in through
 * an inner VideoCallback and go on to the InterstitialActionListener, and taps on the media, card
 * and button go through click.
 */
package com.vivo.mobilead.unified.interstitial.display;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.player.VideoCallback;
import com.vivo.mobilead.player.VideoPlayerView;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.overlay.panel.LightWebView;
import com.vivo.mobilead.util.DensityUtils;

import java.util.List;

/**
 * The interstitial ad's view: the ad's video (through the SDK's player) or image, its action button, a
 * feedback mark and a close mark; after the video (or on close) the ad's card. Tells its listener what the
 * video does and what was clicked.
 */
public class InterstitialView extends FrameLayout {

    /** What the view tells its controller. */
    public interface InterstitialActionListener {
        /** isDownloadView: the action button was clicked (else the ad itself). */
        void onAdClick(View view, AdClickInfo info, boolean isStartDownload, boolean isDownloadView);

        /**
         * Comes only from performClose, which the close mark calls.
         */
        void onAdClose();

        /**
         * Sent when the player reports it is prepared.
         */
        void onVideoReady();

        void onVideoStart();

        /**
         * Sent only on completion, just before onVideoCompletion.
         */
        void onVideoStop();

        void onVideoPause();

        void onVideoResume();

        void onVideoError(int code, int extra, String message);

        void onVideoCompletion();

        /** The video's played seconds. */
        void onPlayTime(int playTime);

        /**
         * Position and length exactly as the player reports them.
         */
        void onVideoProgress(long current, long duration);

        /**
         * Gets the value the player's onBuffering passes, unchanged.
         */
        void onVideoBuffer(int percent);
    }

    /** The view is about to be drawn for the first time. */
    public interface PreDrawListener {
        /**
         * Runs once, before the view's first frame is drawn.
         */
        void onPreDraw();
    }

    private final Activity activity;
    private final String positionId;
    private final FrameLayout mediaLayout;
    private final TextView actionButton;
    private final TextView feedbackView;
    private final ImageView closeView;
    private AdModel adModel;
    private VideoPlayerView playerView;
    private ImageView imageView;
    /**
     * Set once a card is shown; while it is set, resume leaves the video paused.
     */
    private LinearLayout cardView;
    private LightWebView lightView;
    /**
     * The light page is loaded on its first showing only; bindAd clears this for a new page.
     */
    private boolean lightLoaded;
    /**
     * True while interactive mode holds the video; resume is blocked while it is set.
     */
    private boolean held;
    private InterstitialActionListener callback;
    private LightComponentsListener lightComponentsListener;
    private PreDrawListener preDrawListener;
    private DialogInterface.OnShowListener feedbackShowListener;
    private DialogInterface.OnDismissListener feedbackDismissListener;
    /**
     * Given by showAdView; told when the feedback dialog shows and is dismissed.
     */
    private AdFeedbackDialog.AdDialogCallback dialogCallback;

    private final ViewTreeObserver.OnPreDrawListener firstDraw = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself first makes it a one-shot listener; returning true lets the frame
            // draw.
            getViewTreeObserver().removeOnPreDrawListener(this);
            if (preDrawListener != null) {
                preDrawListener.onPreDraw();
            }
            return true;
        }
    };

    private final VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onPrepared() {
            if (callback != null) {
                callback.onVideoReady();
            }
        }

        @Override
        public void onVideoStart() {
            if (callback != null) {
                callback.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            if (callback != null) {
                callback.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (callback != null) {
                callback.onVideoResume();
            }
        }

        @Override
        public void onVideoCompletion() {
            if (callback != null) {
                // On completion the listener hears a stop first, then the completion.
                callback.onVideoStop();
                callback.onVideoCompletion();
            }
        }

        @Override
        public void onBuffering(int state) {
            if (callback != null) {
                callback.onVideoBuffer(state);
            }
        }

        @Override
        public void onProgress(long position, long duration) {
            if (callback != null) {
                callback.onVideoProgress(position, duration);
                // Whole seconds, truncated: 12750 ms is reported as 12.
                callback.onPlayTime((int) (position / 1000));
            }
        }

        @Override
        public void onError(int what, int extra, String message) {
            if (callback != null) {
                callback.onVideoError(what, extra, message);
            }
        }

        // The end is reported through onVideoCompletion only, so this stays empty.
        @Override
        public void onPlayEnd() {
        }
    };

    public InterstitialView(Activity activity, String positionId) {
        super(activity);
        this.activity = activity;
        this.positionId = positionId;
        setBackgroundColor(Color.BLACK);
        int pad = DensityUtils.dp2px(activity, 12);

        mediaLayout = new FrameLayout(activity);
        mediaLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the media counts as a click on the ad itself, not on the action button.
                click(v, false);
            }
        });
        addView(mediaLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        actionButton = new TextView(activity);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackgroundColor(0xFF456FFF);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setPadding(pad, pad / 2, pad, pad / 2);
        // Stays hidden until showAdView or showAdCard gives it a reason to show.
        actionButton.setVisibility(GONE);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v, true);
            }
        });
        LayoutParams actionParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Double padding keeps the button clear of the bottom edge.
        actionParams.bottomMargin = pad * 2;
        addView(actionButton, actionParams);

        feedbackView = new TextView(activity);
        feedbackView.setText("\u22ef");
        feedbackView.setTextColor(Color.WHITE);
        feedbackView.setPadding(pad, pad, pad, pad);
        // Hidden until showFeedbackEntry is called.
        feedbackView.setVisibility(GONE);
        feedbackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedback();
            }
        });
        addView(feedbackView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        closeView = new ImageView(activity);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setPadding(pad, pad, pad, pad);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only informs the listener; the view does not remove itself.
                performClose();
            }
        });
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // Registered here and removed on the first pre-draw, or in destroy if no frame was ever
        // drawn.
        getViewTreeObserver().addOnPreDrawListener(firstDraw);
    }

    public void setOnPreDrawCallback(PreDrawListener listener) {
        this.preDrawListener = listener;
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.lightComponentsListener = listener;
        // Also passes the listener to a page that already exists; a page made later in bindAd
        // takes the stored one.
        if (lightView != null) {
            lightView.setLightComponentsListener(listener);
        }
    }

    public void setCallback(InterstitialActionListener callback) {
        this.callback = callback;
    }

    public void setFeedBackShowListener(DialogInterface.OnShowListener listener) {
        this.feedbackShowListener = listener;
    }

    public void setFeedBackDismissListener(DialogInterface.OnDismissListener listener) {
        this.feedbackDismissListener = listener;
    }

    /**
     * Binds the ad: a video ad gets the SDK's player, any other its cover image; an ad with light components
     * gets their page (hidden until shown). skipEnabled: the close mark shows from the start.
     */
    public void bindAd(AdModel adModel, boolean skipEnabled) {
        this.adModel = adModel;
        // Clears the previous media and light page so bindAd can be called again for another ad.
        mediaLayout.removeAllViews();
        playerView = null;
        imageView = null;
        if (lightView != null) {
            removeView(lightView);
            lightView.destroy();
            lightView = null;
        }
        lightLoaded = false;
        // With a null ad the view stays empty; the close mark and button keep their earlier
        // states.
        if (adModel == null) {
            return;
        }
        if (adModel.isVideo()) {
            playerView = new VideoPlayerView(activity);
            playerView.setMediaCallback(videoCallback);
            mediaLayout.addView(playerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mediaLayout.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An image ad can always be closed. A video ad can be closed at once only with
        // skipEnabled; otherwise showPlayFailed or showAdCard show the mark later.
        closeView.setVisibility(skipEnabled || !adModel.isVideo() ? VISIBLE : GONE);
        // A light page is made only when the interact info has a non-empty url; it stays hidden
        // until showLightComponents.
        if (adModel.getInteractInfo() != null && !TextUtils.isEmpty(adModel.getInteractInfo().getUrl())) {
            lightView = new LightWebView(activity);
            lightView.setLightComponentsListener(lightComponentsListener);
            lightView.setVisibility(GONE);
            addView(lightView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the ad with its action button's text; dialogCallback hears the ad's dialogs. */
    public void showAdView(String actionText, AdFeedbackDialog.AdDialogCallback dialogCallback, String positionId) {
        this.dialogCallback = dialogCallback;
        actionButton.setText(actionText);
        // Empty or null action text hides the button.
        actionButton.setVisibility(TextUtils.isEmpty(actionText) ? GONE : VISIBLE);
    }

    /** Starts the ad: the video plays, or the cover shows. */
    public void startPlay() {
        if (adModel == null) {
            return;
        }
        if (playerView != null) {
            // A video ad is handed to the player; any other ad shows its cover in the image view.
            playerView.setDataSource(adModel);
        } else {
            showCover();
        }
    }

    /** The video cannot play now (no network): the cover shows and the ad can be closed. */
    public void showPlayFailed() {
        if (playerView != null) {
            // The player is reset and replaced by an image view, so showCover has somewhere to
            // draw the cover.
            playerView.reset();
            mediaLayout.removeView(playerView);
            playerView = null;
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mediaLayout.addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showCover();
        closeView.setVisibility(VISIBLE);
    }

    private void showCover() {
        if (imageView != null && adModel != null) {
            // The cover comes from the resource cache; if it yields null, the image stays empty.
            Bitmap cover = ResourceCache.getInstance().loadBitmap(adModel.getCoverUrl());
            if (cover != null) {
                imageView.setImageBitmap(cover);
            }
        }
    }

    /** The feedback mark shows (it opens the ad's feedback dialog). */
    public void showFeedbackEntry() {
        feedbackView.setVisibility(VISIBLE);
    }

    private void showFeedback() {
        if (adModel == null) {
            return;
        }
        AdFeedbackDialog dialog = new AdFeedbackDialog(activity, adModel, positionId);
        dialog.setCallback(new AdFeedbackDialog.AdDialogCallback() {
            @Override
            public void onShow() {
                if (dialogCallback != null) {
                    dialogCallback.onShow();
                }
                if (feedbackShowListener != null) {
                    // The feedback dialog's own callbacks are passed on, so the listeners receive
                    // null in place of a DialogInterface.
                    feedbackShowListener.onShow(null);
                }
            }

            @Override
            public void dismiss() {
                if (dialogCallback != null) {
                    dialogCallback.dismiss();
                }
                if (feedbackDismissListener != null) {
                    feedbackDismissListener.onDismiss(null);
                }
            }
        });
        dialog.show(0);
    }

    /**
     * Shows the ad's card over the media (after the video, or when closed early): icon, logo, title,
     * description, score (when not below 0), brand and labels; a product (dpa) ad keeps its image large, a
     * GDT ad shows its logo. The close mark shows.
     */
    public void showAdCard(Bitmap icon, Bitmap logo, String title, String desc, float score, String brand,
                           AdModel adModel, List<String> labels, String tagText, String tagSubText,
                           boolean isDownload, boolean isDpa, boolean isGdt, String logoUrl) {
        if (playerView != null) {
            // The video is paused first; with the card set, a later resume leaves it paused.
            playerView.pauseVideo();
        }
        // Replaces any earlier card, so repeated calls do not stack cards.
        if (cardView != null) {
            removeView(cardView);
        }
        int pad = DensityUtils.dp2px(activity, 16);
        cardView = new LinearLayout(activity);
        cardView.setOrientation(LinearLayout.VERTICAL);
        cardView.setGravity(Gravity.CENTER_HORIZONTAL);
        cardView.setBackgroundColor(Color.WHITE);
        cardView.setPadding(pad, pad, pad, pad);
        cardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v, false);
            }
        });
        if (icon != null) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageBitmap(icon);
            // A product ad's image is 160 dp square; any other icon is 64 dp.
            int size = DensityUtils.dp2px(activity, isDpa ? 160 : 64);
            cardView.addView(iconView, new LinearLayout.LayoutParams(size, size));
        }
        addText(title, 18, Color.BLACK);
        addText(desc, 14, Color.DKGRAY);
        // A negative score means none: 4.5 shows as "4.5", while -1 shows nothing.
        if (score >= 0) {
            addText(String.valueOf(score), 14, 0xFFFFA500);
        }
        addText(brand, 12, Color.GRAY);
        if (labels != null && !labels.isEmpty()) {
            addText(TextUtils.join(" ", labels), 12, Color.GRAY);
        }
        // Tag "A" with subtext "B" gives "A B"; with empty subtext it gives just "A".
        String tag = TextUtils.isEmpty(tagSubText) ? tagText : tagText + " " + tagSubText;
        addText(tag, 10, Color.GRAY);
        // The logo shows only when a bitmap is given and the ad is GDT or has a logo url.
        if (logo != null && (isGdt || !TextUtils.isEmpty(logoUrl))) {
            ImageView logoView = new ImageView(activity);
            logoView.setImageBitmap(logo);
            cardView.addView(logoView);
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = pad;
        params.rightMargin = pad;
        addView(cardView, params);
        // A download ad keeps the button even when its text is empty.
        actionButton.setVisibility(isDownload || !TextUtils.isEmpty(actionButton.getText()) ? VISIBLE : GONE);
        // The card was added after the button and close mark, so both are brought to the front to
        // stay above it.
        actionButton.bringToFront();
        closeView.setVisibility(VISIBLE);
        closeView.bringToFront();
    }

    private void addText(String text, int sizeSp, int color) {
        // Empty or null text is skipped. Texts are appended to the current cardView, so this must
        // run after the card is made.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        cardView.addView(view);
    }

    /** The light components' page, when the ad has one. */
    public View getLightInteractiveComponents() {
        return lightView;
    }

    /** Shows the light components (loading their page the first time). */
    public void showLightComponents() {
        if (lightView == null) {
            return;
        }
        // The page is loaded on the first showing only; later calls just show it again.
        if (!lightLoaded) {
            lightLoaded = true;
            lightView.loadAd(adModel, positionId);
        }
        lightView.setVisibility(VISIBLE);
        lightView.bringToFront();
    }

    /** While in interactive mode the video is held. */
    public void setInteractiveMode(boolean interactive) {
        held = interactive;
        if (interactive) {
            // Leaving interactive mode calls resume, which still does nothing while a card is
            // shown.
            pause();
        } else {
            resume();
        }
    }

    /** Hides the light components; the video plays on. */
    public void hideLightComponents() {
        if (lightView != null) {
            lightView.setVisibility(GONE);
        }
        // Only a video held by interactive mode is resumed; one paused for any other reason stays
        // paused.
        if (held) {
            setInteractiveMode(false);
        }
    }

    public void pause() {
        if (playerView != null) {
            playerView.pauseVideo();
        }
    }

    public void resume() {
        // Resuming is blocked while interactive mode holds the video or a card is shown.
        if (playerView != null && !held && cardView == null) {
            playerView.resumeVideo();
        }
    }

    /** The close mark (or back) was pressed. */
    public void performClose() {
        if (callback != null) {
            callback.onAdClose();
        }
    }

    public void destroy() {
        // Also removes the one-shot listener in case the view was never drawn.
        getViewTreeObserver().removeOnPreDrawListener(firstDraw);
        if (playerView != null) {
            playerView.reset();
        }
        if (lightView != null) {
            lightView.destroy();
        }
        removeAllViews();
    }

    /** The video's position in ms (0 for an image ad). */
    public int getCurrentPosition() {
        return playerView == null ? 0 : playerView.getCurrentPosition();
    }

    /** The video's length in ms (0 for an image ad). */
    public int getDuration() {
        return playerView == null ? 0 : playerView.getDuration();
    }

    /** 2 for a video ad, 1 for an image ad. */
    public int getMaterialStyle() {
        // A null ad counts as an image ad here.
        return adModel != null && adModel.isVideo() ? 2 : 1;
    }

    private void click(View view, boolean isDownloadView) {
        if (callback == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The point reported is the clicked view's top-left on screen, not the touch point.
        AdClickInfo info = AdClickInfo.create(location[0], location[1], 0, 0, false, ClickType.CLICK).setView(view);
        // isStartDownload is always passed as false from here.
        callback.onAdClick(view, info, false, isDownloadView);
    }
}
