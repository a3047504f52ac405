/*
 * Builds a centered vertical card of app details: a 60dp touchable icon, a one-line title, a
 * two-line description, a hidden replacement text, and a row with a rating bar, download count and
 * app size split by thin dividers. The constructor creates every child once through initView, so
 * the setters can assume their target fields are set. Callers fill the card through setters that
 * only write into those children. They can also swap the description for styled text, or hide the
 * score row while keeping its space.
 */
package com.vivo.ad.appinfo.detail;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.widget.AdTouchView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public class AppDetailView extends LinearLayout {
    private AdTouchView iconView;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreParams;
    private RatingBarView ratingBar;
    private LinearLayout scoreLayout;
    private TextView downloadCountView;
    private TextView appSizeView;
    private TextView tvTitle;
    private TextView descView;
    private TextView bottomTextView;

    /**
     * Passes null attributes down the chain, which ends in the three-argument constructor. That
     * constructor is the only place initView runs.
     */
    public AppDetailView(Context context) {
        this(context, null);
    }

    /**
     * Creates and configures every child, then adds them top to bottom: icon, title, description,
     * bottom text and score row. Later setters depend on these fields being assigned here.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new AdTouchView(context,
                DensityUtils.dp2px(context, 16));
        // The icon has a fixed 60x60dp size, so icon bitmaps are scaled into this box rather than
        // resizing the card.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 60),
                DensityUtils.dp2px(context, 60));
        iconView.setLayoutParams(params);
        tvTitle = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 17);
        tvTitle.setLayoutParams(titleParams);
        // The title is capped at 181dp and kept to one line with an END ellipsis, so a long title
        // is cut with an ellipsis instead of wrapping.
        tvTitle.setMaxWidth(DensityUtils.dp2px(context, 181));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine();
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 206), Typeface.NORMAL));
        // The title uses dip units, while the description and the row texts pass pixels from
        // dp2px. Both are density-scaled, and neither follows the user's font scale as sp would.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tvTitle.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 248)));
        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dp2px(context, 10);
        descView.setLayoutParams(descParams);
        // dp2px returns pixels, so the unit must be COMPLEX_UNIT_PX. At density 2, for example,
        // 15dp becomes 30px.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15));
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dp2px(context, 260));
        // Alpha dims the whole view, text included, to 70% opacity.
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 38)));
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dp2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);
        ratingBar = new RatingBarView(context);
        View view1 = new View(context);
        View view2 = new View(context);
        // Each divider is 1dp wide and 8dp tall, with 8dp of space on each side. The same params
        // object is applied to both dividers below.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 1),
                DensityUtils.dp2px(context, 8));
        params1.leftMargin = DensityUtils.dp2px(context, 8);
        params1.rightMargin = DensityUtils.dp2px(context, 8);
        view1.setLayoutParams(params1);
        view1.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 46)));
        view2.setLayoutParams(params1);
        view2.setBackgroundColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 48)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 92)));
        // The count icon is optional. If loading returns null, the count text is shown with no
        // drawable.
        Drawable drawable = BitmapUtil.loadDrawable(context, StringDecryptor.decodeString(new byte[]{}, 118));
        if (drawable != null) {
            // setCompoundDrawables uses the bounds already set on the drawable, so they must be
            // set first. Here the drawable's own minimum width and intrinsic height are passed
            // through dp2px.
            drawable.setBounds(0, 0, DensityUtils.dp2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dp2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4));
        }
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 29)));
        // The row reads rating, divider, download count, divider, app size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(view1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(view2);
        scoreLayout.addView(appSizeView);
        buttonParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 200),
                DensityUtils.dp2px(context, 41));
        buttonParams.topMargin = DensityUtils.dp2px(context, 20);
        addView(iconView);
        addView(tvTitle);
        addView(descView);
        // The bottom text is inserted between the description and the score row, so revealing it
        // puts it where the description was.
        addBottomText();
        addView(scoreLayout);
    }

    /**
     * The view starts GONE, so it takes no layout space until showBottomText makes it visible.
     */
    private void addBottomText() {
        bottomTextView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dp2px(getContext(), 10);
        bottomTextView.setLayoutParams(params);
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The text is held to one ellipsized line, with 10dp of padding on the left and right.
        bottomTextView.setLines(1);
        bottomTextView.setEllipsize(TextUtils.TruncateAt.END);
        bottomTextView.setTypeface(Typeface.DEFAULT_BOLD);
        bottomTextView.setPadding(DensityUtils.dp2px(getContext(), 10), 0,
                DensityUtils.dp2px(getContext(), 10), 0);
        bottomTextView.setVisibility(GONE);
        addView(bottomTextView, params);
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public AppDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Converts bytes to whole kilobytes with integer division. For example, 1,536,000 / 1024 =
     * 1500, which is followed by a decoded suffix. Any size under 1024 shows 0. Any exception is
     * caught and ignored, which leaves the previous text in place.
     */
    public void setAppSize(long appSize) {
        try {
            long kbSize = appSize / 1024;
            appSizeView.setText(kbSize + StringDecoder.decode(new byte[]{}, 149));
        } catch (Exception e) {

        }
    }

    // Shows the given text in place of the description.
    public void showBottomText(SpannableStringBuilder content) {
        // The description is set to GONE, not INVISIBLE, so its space collapses. It stays hidden
        // unless a caller shows it again through getDescView.
        bottomTextView.setText(content);
        bottomTextView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }


    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap iconBitmap) {
        this.iconView.setImageBitmap(iconBitmap);
    }

    /**
     * Does nothing if the listener is null. Otherwise it wraps the listener in a new one that
     * forwards each view and click info unchanged.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener != null && this.iconView != null) {
            this.iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View view, AdClickInfo info) {
                    listener.onClick(view, info);
                }
            });
        }
    }

    /**
     * The raw bytes and the file are both handed to the icon view, which decides how to use them.
     */
    public void setIconData(byte[] data, File icon) {
        this.iconView.setImageData(data, icon);
    }

    /**
     * Uses INVISIBLE rather than GONE when hiding, so the row still takes its space and the views
     * above it do not shift.
     */
    public void setLlScoreState(boolean isVisibility) {
        if (isVisibility) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same effect as setLlScoreState(false).
     */
    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }

    /**
     * The score goes to the rating bar unchecked, so any range limits are up to RatingBarView.
     */
    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
