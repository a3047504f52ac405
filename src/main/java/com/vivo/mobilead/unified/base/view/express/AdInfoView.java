/*
 * Builds the reusable pieces of an express ad view: a tag badge, an icon button, a row of app
 * details with three underlined links, a score/download/size row, and images loaded into rounded
 * views. Subclasses combine these parts, and the fields inherited from BaseAdView (mAdModel,
 * mAdParams, mContext, sizeScale and the listeners) provide their data and callbacks. initSizes
 * must run before any method that reads the static dp fields, because createLabelLayout uses dp4
 * and createScoreLayout uses dp6, and both are zero until then. Each link in the label row first
 * records a clickAction and reports the click, and then calls showDialog, which passes that value
 * to the feedback dialog.
 */
package com.vivo.mobilead.unified.base.view.express;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.dialog.ReasonDialog;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdFeedbackDialog;
import com.vivo.ad.view.AdTagView;
import com.vivo.ad.view.AdTouchLayout;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.widget.AdCallbackClickView;
import com.vivo.mobilead.unified.base.view.widget.AdClickLayoutView;
import com.vivo.mobilead.util.AdFlagUtils;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.threading.SafeRunnable;

import java.io.File;

public abstract class AdInfoView extends BaseAdView {
    /**
     * Set to 0, 1 or 2 by the three label links just before showDialog runs, so the dialog opens
     * with the value of the link that was tapped last.
     */
    private int clickAction;

    /**
     * Holds the most recent feedback dialog. Each call to showDialog builds a new one and
     * overwrites this reference.
     */
    private AdFeedbackDialog feedbackDialog;

    private void showDialog() {
        if (mAdModel == null) {
            return;
        }
        // Does nothing without a model. A null mAdParams gives an empty source string instead of a
        // NullPointerException.
        feedbackDialog = new AdFeedbackDialog(getContext(), mAdModel, mAdParams == null ? "" : mAdParams.getSourceAppend());

        if (!feedbackDialog.isShowing()) {
            feedbackDialog.show(clickAction);
        }

    }

    public AdInfoView(Context context) {
        super(context);
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the first name that exists, in order: the action info's app name for app ads, then the
     * app info name, then the advertiser name. A null model, or a non-app ad with neither info
     * object, returns an empty string.
     */
    public String getSourceName(AdModel adModel) {
        if (adModel == null) {
            return "";
        }
        if (AdFlagUtils.isAppAd(adModel)) {
            return adModel.getActionInfo().getAppName();
        } else if (adModel.getAppInfo() != null) {
            return adModel.getAppInfo().getName();
        } else if (adModel.getAdvertiserInfo() != null) {
            return adModel.getAdvertiserInfo().getName();
        } else {
            return "";
        }
    }

    /**
     * These are static, so every instance shares them and the most recent initSizes call sets them
     * for all. Each stays 0 until initSizes runs, which makes margins and divider heights that
     * read them collapse.
     */
    public static int dp3 = 0;
    public static int dp4 = 0;
    public static int dp5 = 0;
    public static int dp6 = 0;
    public static int dp8 = 0;
    public static int dp8Point67 = 0;
    public static int dp10 = 0;
    public static int dp12 = 0;
    public static int dp13 = 0;
    public static int dp37 = 0;
    public static int dp44 = 0;
    public static int dp50 = 0;
    public static int dp53 = 0;
    public static int dp60 = 0;
    public static int dp66 = 0;
    public static int dp71 = 0;
    public static int dp98 = 0;
    public static int dp100 = 0;
    public static int dp144 = 0;
    public static int dp212 = 0;
    public static int dp783 = 0;

    // Pixel sizes shared by the layouts, scaled by sizeScale
    @Override
    public void initSizes(AdModel adModel, AdParams adParams) {

        // Each size is its dp number multiplied by sizeScale before the conversion to pixels. For
        // example, with sizeScale 1.5, dp4 holds the pixel value of 6dp and dp8Point67 that of
        // 13.005dp.
        dp3 = DensityUtils.dp2px(this.mContext, sizeScale * 3.0f);
        dp4 = DensityUtils.dp2px(this.mContext, sizeScale * 4.0f);
        dp5 = DensityUtils.dp2px(this.mContext, sizeScale * 5.0f);
        dp6 = DensityUtils.dp2px(this.mContext, sizeScale * 6.0f);
        dp8 = DensityUtils.dp2px(this.mContext, sizeScale * 8.0f);
        dp8Point67 = DensityUtils.dp2px(this.mContext, sizeScale * 8.67f);
        dp10 = DensityUtils.dp2px(this.mContext, sizeScale * 10.0f);
        dp12 = DensityUtils.dp2px(this.mContext, sizeScale * 12.0f);
        dp13 = DensityUtils.dp2px(this.mContext, sizeScale * 13.0f);
        DensityUtils.dp2px(this.mContext, sizeScale * 16.0f);
        dp37 = DensityUtils.dp2px(this.mContext, sizeScale * 37.0f);
        dp44 = DensityUtils.dp2px(this.mContext, sizeScale * 44.0f);
        dp50 = DensityUtils.dp2px(this.mContext, sizeScale * 50.0f);
        dp53 = DensityUtils.dp2px(this.mContext, sizeScale * 53.0f);
        dp60 = DensityUtils.dp2px(this.mContext, sizeScale * 60.0f);
        dp66 = DensityUtils.dp2px(this.mContext, sizeScale * 66.0f);
        dp71 = DensityUtils.dp2px(this.mContext, sizeScale * 71.0f);
        dp98 = DensityUtils.dp2px(this.mContext, sizeScale * 98.0f);
        dp100 = DensityUtils.dp2px(this.mContext, sizeScale * 100.0f);
        dp144 = DensityUtils.dp2px(this.mContext, sizeScale * 144.0f);
        dp212 = DensityUtils.dp2px(this.mContext, sizeScale * 212.0f);
        dp783 = DensityUtils.dp2px(this.mContext, sizeScale * 783.0f);
    }

    public LinearLayout createDefaultContainerLayout(AdModel adModel, AdParams adParams, boolean showIcon) {
        // Passing null radii makes createContainerLayout fall back to the uniform 4dp corners of
        // createDefaultTagLayout.
        return createContainerLayout(adModel, adParams, showIcon, null);
    }

    public LinearLayout createContainerLayout(final AdModel adModel, final AdParams adParams, boolean showIcon, float[] cornerRadius) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        // The tag height is a fixed 15dp that is not multiplied by sizeScale, while the icon
        // margins below are scaled.
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(mContext, 15.0f));
        containerLp.gravity = Gravity.CENTER;
        // A null or empty radius array selects the default rounded tag. Any other array goes to
        // GradientDrawable.setCornerRadii unchanged, and that method expects eight values, an x/y
        // pair for each corner.
        if (cornerRadius == null || cornerRadius.length == 0) {
            container.addView(createDefaultTagLayout(adModel, adParams), containerLp);
        } else {
            container.addView(createTagLayout(adModel, adParams, cornerRadius), containerLp);
        }

        if (showIcon) {
            // The icon sits 7dp (scaled) after the tag with 13.67dp (scaled) after it. It always
            // uses the reverse style: 2dp padding, rounded background and an 11.3dp image.
            int leftMargin = DensityUtils.dp2px(getContext(), sizeScale * 7.0f);
            int rightMargin = DensityUtils.dp2px(getContext(), sizeScale * 13.67f);
            RelativeLayout iconButton = createIconButton(true);
            LinearLayout.LayoutParams iconParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.setMargins(leftMargin, 0, rightMargin, 0);
            container.addView(iconButton, iconParams);
        }
        return container;
    }

    public LinearLayout createTagLayout(AdModel adModel, AdParams adParams, float[] cornerRadius) {
        GradientDrawable gd = new GradientDrawable();
        // The tag background combines a parsed color string with the given corner radii. The text
        // is drawn white at size 10 over it.
        gd.setColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 124)));
        gd.setCornerRadii(cornerRadius);

        AdTagView adTagView = new AdTagView(getContext());
        adTagView.setTagTextStyle(10, Color.WHITE);

        // Horizontal padding is 4dp times sizeScale, and vertical padding is zero so the tag fits
        // the fixed container height.
        int padding = DensityUtils.dp2px(getContext(), sizeScale * 4.0f);
        adTagView.setPadding(padding, 0, padding, 0);
        adTagView.setTagBackground(gd);
        if (adModel != null) {
            // A non-empty label list chooses the labelled layout. Both branches use the same icon
            // bitmap from ResourceCache, keyed by the tag icon URL, plus the tag text and
            // sub-text.
            if (adModel.getTagLabels() != null && !adModel.getTagLabels().isEmpty()) {
                adTagView.setTagContentWithLabels(ResourceCache.getInstance().loadBitmap(adModel.getTagIconUrl()),
                        adModel.getTagText(), adModel.getTagSubText(), true);
            } else {
                adTagView.setTagContent(ResourceCache.getInstance().loadBitmap(adModel.getTagIconUrl()),
                        adModel.getTagText(), adModel.getTagSubText());
            }

            // Tapping the tag opens a ReasonDialog for this model. The BaseAdView show and dismiss
            // listeners are attached, so the host is told when the dialog appears and closes.
            adTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ReasonDialog.Builder(getContext())
                            .setData(adModel)
                            .setSource(adParams == null ? "" : adParams.getSourceAppend())
                            .setShowListener(mOnShowListener)
                            .setDismissListener(mOnDismissListener)
                            .show();
                }
            });
        } else {
            // Without a model the tag shows placeholder content with no icon and gets no click
            // listener.
            adTagView.setTagContent(null, "", StringDecryptor.decodeString(new byte[]{}, 243));
        }

        return adTagView;
    }

    @Override
    public LinearLayout createDefaultTagLayout(AdModel adModel, AdParams adParams) {
        // The radius is 4dp and is not multiplied by sizeScale. The same value is repeated eight
        // times so that all four corners are rounded evenly.
        float _radius = DensityUtils.dp2px(getContext(), 4.0f);
        return createTagLayout(adModel, adParams, new float[]{_radius, _radius, _radius, _radius, _radius, _radius, _radius, _radius});
    }

    public RelativeLayout createIconButton(boolean isReverse) {
        // The reverse style uses 2dp padding, a rounded colored background, the first drawable and
        // an 11.3dp image. The other style uses 6dp padding, no background, the second drawable
        // and an 8dp image.
        int paddingForIconBg = DensityUtils.dp2px(getContext(), isReverse ? 2.0f : 6.0f);
        RelativeLayout iconButton = new RelativeLayout(getContext());

        if (isReverse) {
            float _radius = DensityUtils.dp2px(getContext(), 4.0f);
            float[] cornerRadii = new float[]{_radius, _radius, _radius, _radius, _radius, _radius, _radius, _radius};
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 234)));
            gd.setCornerRadii(cornerRadii);
            iconButton.setBackgroundDrawable(gd);
        }
        iconButton.setPadding(paddingForIconBg, paddingForIconBg, paddingForIconBg, paddingForIconBg);
        // Sets the content description so accessibility services can announce the button.
        iconButton.setContentDescription(StringDecryptor.decodeString(new byte[]{}, 171));
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(BitmapUtil.loadDrawable(getContext(), isReverse ? StringDecryptor.decodeString(new byte[]{}, 217) :
                StringDecryptor.decodeString(new byte[]{}, 4)));

        int width = DensityUtils.dp2px(getContext(), isReverse ? 11.3f : 8f);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, width);
        iconButton.addView(icon, imageParams);

        iconButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIconClickListener is read when the button is tapped, not when it is built, so a
                // listener assigned after creation still receives the click.
                mIconClickListener.onClick(v);
            }
        });

        return iconButton;
    }

    public LinearLayout createLabelLayout(final AdModel adModel, boolean isH5, String mapSource, int maxLengthA, int maxLengthB, int color, boolean hasShadow) {
        // Returns null when there is no model or action info, so callers must check for null
        // before adding the result.
        if (adModel == null || adModel.getActionInfo() == null) {
            return null;
        }
        AdTouchLayout labelLayout = null;

        // The isH5 flag decides which of the two touch-aware containers wraps the row. Either way,
        // the widget click listener is attached at the end of this method.
        if (isH5) {
            labelLayout = new AdClickLayoutView(mContext);
        } else {
            labelLayout = new AdCallbackClickView(mContext);
        }
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        final AdActionInfo mapLabel = adModel.getActionInfo();
        // One LayoutParams object serves every divider: 0.5dp wide, 10dp tall, with dp4 on each
        // side. Those side margins are zero if initSizes has not run.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtils.dp2px(mContext, 10f);
        params.width = DensityUtils.dp2px(mContext, 0.5f);
        params.leftMargin = params.rightMargin = dp4;
        // The developer name is optional and capped at maxLengthA pixels, with an ellipsis when it
        // overflows. When it is shown, a divider follows it.
        if (!TextUtils.isEmpty(mapLabel.getDeveloper())) {
            TextView tv = new TextView(mContext);
            tv.setIncludeFontPadding(false);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tv.setTextColor(color);
            tv.setMaxWidth(maxLengthA);
            tv.setText(mapLabel.getDeveloper());
            labelLayout.addView(tv);

            if (hasShadow) {
                // The shadow has radius 4 and is shifted 4 pixels down. Its color is black at
                // alpha 0x4D, about 30% opacity.
                tv.setShadowLayer(4, 0, 4, 0x4D000000);
            }

            View lineView = new View(mContext);
            lineView.setBackgroundColor(color);
            labelLayout.addView(lineView, params);

        }
        // The version is optional as well. A prefix string comes before it, its width is capped at
        // maxLengthB, and a divider follows when it is shown.
        if (!TextUtils.isEmpty(mapLabel.getVersionName())) {
            TextView tv = new TextView(mContext);
            tv.setIncludeFontPadding(false);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            tv.setTextColor(color);
            tv.setMaxWidth(maxLengthB);
            tv.setText(StringDecoder.decode(new byte[]{}, 209) + mapLabel.getVersionName());
            labelLayout.addView(tv);

            if (hasShadow) {
                tv.setShadowLayer(4, 0, 4, 0x4D000000);
            }

            View lineView = new View(mContext);
            lineView.setBackgroundColor(color);
            labelLayout.addView(lineView, params);

        }
        // The three links after this point are always added, whatever the optional fields hold.
        // Each one is underlined through its paint flags.
        TextView adLable = new TextView(mContext);
        adLable.setIncludeFontPadding(false);
        adLable.setSingleLine();
        adLable.setEllipsize(TextUtils.TruncateAt.END);
        adLable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        adLable.setTextColor(color);
        adLable.setText(StringDecryptor.decodeString(new byte[]{}, 191));
        adLable.setPaintFlags(adLable.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        adLable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets clickAction to 0, reports the label click with mapSource and opens the
                // feedback dialog. The order matters because showDialog reads clickAction.
                clickAction = 0;
                AdReportUtil.reportLabelClick(adModel, mapSource);
                showDialog();
            }
        });
        labelLayout.addView(adLable);

        View lineView = new View(mContext);
        lineView.setBackgroundColor(color);
        labelLayout.addView(lineView, params);

        TextView service = new TextView(mContext);
        service.setIncludeFontPadding(false);
        service.setSingleLine();
        service.setEllipsize(TextUtils.TruncateAt.END);
        service.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        service.setTextColor(color);
        service.setText(StringDecryptor.decodeString(new byte[]{}, 24));
        service.setPaintFlags(service.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        service.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets clickAction to 1 for the second link before the report and the dialog.
                clickAction = 1;
                AdReportUtil.reportLabelClick(adModel, mapSource);
                showDialog();
            }
        });
        labelLayout.addView(service);

        View lineView2 = new View(mContext);
        lineView2.setBackgroundColor(color);
        labelLayout.addView(lineView2, params);

        TextView signupView = new TextView(mContext);
        signupView.setIncludeFontPadding(false);
        signupView.setSingleLine();
        signupView.setEllipsize(TextUtils.TruncateAt.END);
        signupView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        signupView.setTextColor(color);
        signupView.setText(StringDecoder.decode(new byte[]{}, 173));
        signupView.setPaintFlags(signupView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        signupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets clickAction to 2 for the third link. No divider follows this link, so the
                // row ends with it.
                clickAction = 2;
                AdReportUtil.reportLabelClick(adModel, mapSource);
                showDialog();
            }
        });
        labelLayout.addView(signupView);
        labelLayout.setOnADWidgetClickListener(mWidgetClickListener);
        // Shadows for the three fixed links are applied here, after all of them exist. The
        // optional fields above received theirs when they were created.
        if (hasShadow) {
            signupView.setShadowLayer(4, 0, 4, 0x4D000000);
            service.setShadowLayer(4, 0, 4, 0x4D000000);
            adLable.setShadowLayer(4, 0, 4, 0x4D000000);
        }
        return labelLayout;
    }

    @Override
    public LinearLayout createScoreLayout(AdActionInfo price) {
        // A null action info returns null. Otherwise the size label at the end is always added,
        // and the score section is added only when the ad model asks for it.
        if (price == null) {
            return null;
        }
        LinearLayout scoreLayout = new LinearLayout(mContext);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);

        if (mAdModel.isShowScore() && price != null) {
            // The star icon is 9dp times sizeScale on each side and is followed by the score text,
            // which sits 1dp (scaled) to its right.
            Bitmap starBitmap = BitmapUtil.getBitmap(mContext, StringDecryptor.decodeString(new byte[]{}, 203));
            ImageView starImageView = new ImageView(mContext);
            int iconHeight = DensityUtils.dp2px(mContext, sizeScale * 9.0f);
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(iconHeight, iconHeight);
            starImageView.setImageBitmap(starBitmap);
            scoreLayout.addView(starImageView, starParams);

            TextView scoreLabel = new TextView(getContext());
            scoreLabel.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 140)));
            scoreLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeScale * 10f);
            // The score is rounded to one decimal place. For example, 4.36 becomes 43.6, rounds to
            // 44 and then divides to 4.4.
            scoreLabel.setText(String.valueOf(Math.round(price.getScore() * 10) / 10f));
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(DensityUtils.dp2px(getContext(), sizeScale * 1f), 0, 0, 0);
            scoreLayout.addView(scoreLabel, textParams);

            View smallLine = new View(getContext());
            smallLine.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 255)));
            // Each divider is 1dp wide and dp6 tall with dp6 on both sides, so initSizes must run
            // first or the divider has zero height.
            LinearLayout.LayoutParams smallLineParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 1f), dp6);
            smallLineParams.setMargins(dp6, 0, dp6, 0);
            scoreLayout.addView(smallLine, smallLineParams);

            TextView countLabel = new TextView(getContext());
            countLabel.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 199)));
            countLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeScale * 10f);
            countLabel.setText(getDownloadCountText(price));
            countLabel.setLines(1);
            // The crown drawable is optional. When it loads, its bounds are set from its minimum
            // width and intrinsic height passed through dp2px, and it is placed left of the count
            // text with dp4 padding. When it fails to load, only the text shows.
            Drawable crownDrawable = BitmapUtil.loadDrawable(mContext, StringDecoder.decode(new byte[]{}, 145));
            if (crownDrawable != null) {
                crownDrawable.setBounds(0, 0, DensityUtils.dp2px(getContext(), crownDrawable.getMinimumWidth()), DensityUtils.dp2px(getContext(), crownDrawable.getIntrinsicHeight()));
                countLabel.setCompoundDrawables(crownDrawable, null, null, null);
                countLabel.setCompoundDrawablePadding(dp4);
            }
            scoreLayout.addView(countLabel);

            View smallLine2 = new View(getContext());
            smallLine2.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 217)));
            LinearLayout.LayoutParams smallLineParams2 = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 1f), dp6);
            smallLineParams2.setMargins(dp6, 0, dp6, 0);
            scoreLayout.addView(smallLine2, smallLineParams2);
        }
        TextView sizeLabel = new TextView(mContext);
        sizeLabel.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 234)));
        sizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeScale * 10f);
        // Integer division by 1024 truncates, so a size of 5000 shows as 4 plus the suffix, and
        // any size under 1024 shows as 0.
        sizeLabel.setText(price.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 207));
        sizeLabel.setLines(1);
        scoreLayout.addView(sizeLabel);

        return scoreLayout;
    }

    public void loadImage(RoundImageView roundImage, String url) {
        // The loader reports results through a callback. Each result is posted to this view's
        // message queue so that the image view is updated on the UI thread.
        ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // The null check runs inside the posted task, so a null target is ignored
                        // when the result arrives instead of causing a crash.
                        if (roundImage != null) {
                            roundImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onFileLoaded(String url, byte[] data, File file) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (roundImage != null) {
                            // File results are handled as GIF data. The overlay color is set
                            // before the data so the rounded GIF is drawn with it from the first
                            // frame.
                            roundImage.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 40)));
                            roundImage.setGifData(data, file);
                        }
                    }
                });
            }
        });
    }
}
