package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdFieldUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The download button of an app ad: the ad's action text on a rounded bar of the given colour (nothing in the
 * tree feeds it download progress).
 */
public class AdProgressBar extends TextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float radius;

    public AdProgressBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setTextColor(Color.WHITE);
        fillPaint.setColor(Color.LTGRAY);
    }

    /** The bar's colour and corner radius (dp). */
    public void setColor(int color, int radiusDp) {
        fillPaint.setColor(color);
        radius = DensityUtils.dp2px(getContext(), radiusDp);
        invalidate();
    }

    /** Shows the ad's action text; adStyle: the layout the ad shows in (the bar looks the same in all). */
    public void bindModel(AdModel adModel, int adStyle) {
        setText(AdFieldUtil.getButtonText(getContext(), adModel));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        super.onDraw(canvas);
    }
}
