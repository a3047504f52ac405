/*
 * Builds a horizontal strip: an icon image, then a framed two-line label. The label shows the
 * advertised app's name only when the ad leads to a download rather than opening something already
 * available, and taps go to a registered listener. Touch coordinates saved in onTouchEvent when
 * the finger lifts are read by the click listener set up in the three-argument constructor, so
 * each click report carries the tap position. In bindAdModel, every path that cannot produce a
 * non-empty name hides both the frame and the label.
 */
package com.vivo.mobilead.unified.base.view.appinfo;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdLinkInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DeepLinkUtil;
import com.vivo.mobilead.util.DensityUtils;

public class AppInfoView extends LinearLayout implements S4View {

    private String labelText = StringDecoder.decode(new byte[]{}, 84);
    private String hintText = StringDecoder.decode(new byte[]{}, 208);
    private String resourceKey = StringDecryptor.decodeString(new byte[]{}, 223);

    private ImageView iconView;
    private TextView nameView;
    private ViewGroup container;
    private AdWidgetClickListener downloadListener;

    /**
     * Raw screen coordinates and view-local coordinates of the latest ACTION_UP, cast to int when
     * a click is reported; they are zero until the first tap is lifted.
     */
    private float rawX;
    private float rawY;
    private float touchX;
    private float touchY;

    public AppInfoView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The coordinates are stored before super.onTouchEvent runs, because the superclass's
        // handling of the lift leads to the click callback, and that callback reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setDownloadListener(AdWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setScaleType(ImageView.ScaleType type) {
        iconView.setScaleType(type);
    }

    /**
     * Children are built here, after the chained constructor has already installed the click
     * listener; the one-argument constructor also ends up here, with null attributes.
     */
    public AppInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(HORIZONTAL);

        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmap(context, StringDecryptor.decodeString(new byte[]{}, 144))));

        // The icon cell is 52dp wide and 60dp tall, and the label frame added below is also 60dp
        // tall, so both cells have the same height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 52), DensityUtils.dp2px(context, 60));
        addView(iconView, lp);

        FrameLayout frameLayout = new FrameLayout(context);
        // Leaves 6dp between the label text and the frame's right edge.
        frameLayout.setPadding(0, 0, DensityUtils.dp2px(context, 6), 0);
        container = frameLayout;
        frameLayout.setBackground(new BitmapDrawable(context.getResources(), BitmapUtil.getBitmap(context, StringDecoder.decode(new byte[]{}, 124))));

        addView(frameLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60)));

        TextView nameView = new TextView(context);
        this.nameView = nameView;
        nameView.setTextColor(ColorUtil.parseColor(StringDecryptor.decodeString(new byte[]{}, 64)));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // The 36dp cap plus setLines(2) gives a narrow block that is always two lines tall, even
        // for a short name.
        nameView.setMaxWidth(DensityUtils.dp2px(context, 36));
        nameView.setLines(2);
        FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER;
        frameLayout.addView(nameView, textLp);
    }

    public AppInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no listener set, a click is consumed and nothing is reported.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    // Example: a tap lifted at screen point (300.0, 900.0) and view point (20.7,
                    // 35.2) reports 300, 900, 20, 35, because the int casts truncate.
                    AdClickInfo adClickInfo = AdClickInfo.create((int) rawX, (int) rawY, (int) touchX, (int) touchY, true, ClickType.CLICK).setView(v);
                    downloadListener.onClick(v, adClickInfo);
                }
            }
        });
    }

    /**
     * Shows the name only on a vivo device, for a non-null model whose ad is not an rpk,
     * mini-program or appointment ad and whose deep link cannot be opened. Every other case sets
     * the label and its frame GONE, and nothing here makes them visible again, so later calls
     * leave them hidden.
     */
    public void bindAdModel(AdModel adModel, Context context) {
        if (!SystemUtils.isVivoPhone()) {
            container.setVisibility(GONE);
            nameView.setVisibility(GONE);
            return;
        }
        if (null == adModel) {
            container.setVisibility(GONE);
            nameView.setVisibility(GONE);
            return;
        }
        // appInstalled becomes true for an rpk or mini-program ad, or when the deep link can be
        // opened; a null link info is checked as an empty link.
        boolean appInstalled = adModel.isRpkAd();
        if (!appInstalled) {
            appInstalled = adModel.isMiniProgramAd();
        }
        if (!appInstalled) {
            AdLinkInfo linkInfo = adModel.getLinkInfo();
            String deepLink = linkInfo == null ? "" : linkInfo.getDeepLink();
            appInstalled = DeepLinkUtil.canOpen(context, deepLink);
        }
        String result = "";
        // Example: a download ad whose deep link cannot be opened and whose ad info is valid takes
        // its app name. An ad whose deep link opens leaves result empty and hides the label.
        if (!appInstalled
                && !adModel.isRpkAd()
                && !adModel.isMiniProgramAd()
                && !adModel.isAppointmentAd()) {
            AdInfo adInfo = adModel.getAdInfo();
            if (AdFieldUtil.isValid(adInfo) && null != adInfo) {
                result = adInfo.getAppName();
            }
        }
        // A null or empty app name hides the label just like the early returns do.
        if (!TextUtils.isEmpty(result)) {
            nameView.setText(result);
        } else {
            container.setVisibility(GONE);
            nameView.setVisibility(GONE);
        }
    }
}
