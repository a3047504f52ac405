/*
 * A vertical ad card that stacks a square icon, a one-line summary and a call-to-action button,
 * and reports clicks to a single AdWidgetClickListener tagged with the card's position. The card
 * itself, the icon and the button each route clicks to that listener, so it must be set through
 * setOnADWidgetItemClickListener before clicks are reported. Touch coordinates recorded on
 * finger-up feed the card-level click report. bindAd fills the views from an AdModel, either from
 * the resource cache or by an asynchronous image download whose result is posted back to the view.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.appinfo.detail.DrawableUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.widget.AdDelayedClickView;
import com.vivo.mobilead.unified.base.view.widget.AdNativeClickView;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;

public class AdCardView extends LinearLayout implements S8View {

    private AdNativeClickView imageView;

    private TextView summaryView;

    private AdDelayedClickView actionButton;

    private float touchX;

    private float touchY;

    private float rawTouchX;

    private float rawTouchY;

    private AdWidgetClickListener clickListener;

    private boolean isTablet;

    private int position;

    private String presetText = StringDecryptor.decode(new byte[]{}, 3);

    private String reserveText = StringDecryptor.decode(new byte[]{}, 22);

    private String extraText = StringDecoder.decode(new byte[]{}, 93);

    /**
     * The chained constructor runs initViews before position is assigned, but the click handlers
     * read position only when a click happens, so they see the value set here.
     */
    public AdCardView(Context context, int position) {
        this(context, null);
        this.position = position;
    }

    // Remember where the finger was lifted so the click report can carry the coordinates.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Builds the three children and their click routing; it is called once from the three-argument
     * constructor, and the children are added in the order icon, summary, button, which is their
     * top-to-bottom order in the vertical layout.
     */
    private void initViews(Context context) {
        // A screen type of 1 selects the larger tablet sizes for the icon and the button margin.
        isTablet = DensityUtils.getScreenType(context) == 1;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // A default AdClickInfo is created first so that the listener still receives a
                    // non-null object if create or any chained setter throws; the assignment only
                    // happens after the whole chain succeeds.
                    AdClickInfo adClickInfo = new AdClickInfo();
                    try {
                        // Raw coordinates are screen-relative and the plain ones are
                        // view-relative; both come from the last ACTION_UP seen in onTouchEvent,
                        // and the float values are truncated to int.
                        adClickInfo = AdClickInfo.create((int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY,
                                        false, ClickType.ITEM_CLICK).setPosition(position).setHandlerJump(NativeManager.getInstance().handlerJump(view)).
                                setArea(NativeManager.getInstance().getArea(view));
                    } catch (Throwable ignored) {
                    }
                    clickListener.onClick(view, adClickInfo);
                }
            }
        });

        imageView = new AdNativeClickView(context, DensityUtils.dp2px(context, 13));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is square: about 58.3dp per side on tablets and 48.6dp otherwise, converted to
        // pixels for the current density.
        final int size = isTablet ? DensityUtils.dp2px(context, 58.3f) : DensityUtils.dp2px(context, 48.6f);
        LayoutParams layoutParams = new LayoutParams(size, size);
        imageView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (clickListener != null) {
                    // The icon's own click info is stamped with this card's position before being
                    // forwarded, so the listener can tell cards apart.
                    clickInfo.setPosition(position);
                    clickListener.onClick(view, clickInfo);
                }
            }
        });

        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The summary is capped at one line and five ems wide, and longer text is cut with an
        // ellipsis at the end.
        summaryView.setMaxEms(5);
        summaryView.setMaxLines(1);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setTextColor(Color.parseColor(StringDecryptor.decode(new byte[]{}, 66)));
        LayoutParams summaryViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        summaryViewLayoutParams.topMargin = DensityUtils.dp2px(context, 6f);

        actionButton = new AdDelayedClickView(context);
        actionButton.setBackground(DrawableUtils.createRoundDrawable(context, 12, StringDecryptor.decode(new byte[]{}, 235)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 111)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LayoutParams actionViewLayoutParams = new LayoutParams(DensityUtils.dp2px(context, 67f), DensityUtils.dp2px(context, 24f));
        actionViewLayoutParams.topMargin = DensityUtils.dp2px(context, 6f);
        // Tablets get an 8dp gap above the button and other screens 6dp.
        if (isTablet) {
            actionViewLayoutParams.topMargin = DensityUtils.dp2px(context, 8f);
        } else {
            actionViewLayoutParams.topMargin = DensityUtils.dp2px(context, 6f);
        }
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                // A null click info from the button is dropped rather than forwarded, so the
                // listener is not called in that case.
                if (clickListener != null && clickInfo != null) {
                    clickInfo.setPosition(position);
                    clickListener.onClick(view, clickInfo);
                }
            }
        });
        addView(imageView, layoutParams);
        addView(summaryView, summaryViewLayoutParams);
        addView(actionButton, actionViewLayoutParams);
    }

    public AdCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }


    /**
     * A null model returns early and leaves whatever was bound before untouched.
     */
    public void bindAd(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        String imageUrl = AdFieldUtil.getIconUrl(adModel);
        String summary = AdFieldUtil.getSummary(adModel);
        String ctaText = AdFieldUtil.getButtonText(getContext(), adModel);
        // Only a non-empty URL ending with the decoded suffix goes through the image loader; every
        // other URL, including an empty one, is looked up in the resource cache.
        boolean needsDownload = !TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringDecoder.decode(new byte[]{}, 119));
        if (!needsDownload) {
            // Use the cached bitmap, or a built-in placeholder when nothing is cached.
            Bitmap bitmap = ResourceCache.getInstance().loadBitmap(imageUrl);
            if (bitmap == null) {
                imageView.setImageBitmap(BitmapUtil.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 229)));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // The download is asynchronous, so the summary and button text set at the end of
            // bindAd appear before the icon does.
            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(final String url, final byte[] imgBytes, final File imgFile) {
                    // Both callbacks post their work to the view so the image update runs on the
                    // UI thread rather than the loader's callback thread.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            imageView.setImageData(imgBytes, imgFile);
                        }
                    });
                }

                @Override
                public void onFailed(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // A failed download shows a built-in bitmap in place of the icon.
                            imageView.setImageBitmap(BitmapUtil.getBitmap(getContext(), StringDecryptor.decode(new byte[]{}, 245)));
                        }
                    });
                }
            });
        }
        summaryView.setText(summary);
        actionButton.setText(ctaText);
    }
}
