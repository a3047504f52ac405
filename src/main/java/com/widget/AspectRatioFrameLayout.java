/*
 * A FrameLayout that forces one measured dimension to follow the other through a width-to-height
 * ratio. The ratio and mode come from XML attributes in the two-argument constructor, or from the
 * setters. onMeasure rewrites one MeasureSpec to an exact size before handing both to FrameLayout.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.bsbshr.vivo.R;

public class AspectRatioFrameLayout extends FrameLayout {
    private float aspectRatio = 0.0f;
    /**
     * The default of -1 matches neither branch of onMeasure, so a layout built in code measures
     * like a plain FrameLayout until setMeasureMode is called.
     */
    private int measureMode = -1;

    /**
     * The setters do not request a new layout, so a change shows up only on the next measure pass.
     */
    public void setAspectRatio(float ratio) {
        this.aspectRatio = ratio;
    }

    public void setMeasureMode(int mode) {
        this.measureMode = mode;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The order of the attribute array sets the indexes read below: 0 is the ratio and 1 is
        // the mode. A missing attribute gives ratio 0 and mode 0. The three-argument constructor
        // reads no attributes.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.rfp, R.attr.mvw});
        this.aspectRatio = array.getFloat(0, 0.0f);
        this.measureMode = array.getInt(1, 0);
        array.recycle();
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Mode 0 derives the width from the height, mode 1 the height from the width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.measureMode == 0) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            float f = this.aspectRatio;
            // A ratio of 0 leaves the incoming spec untouched, which avoids a zero width here and
            // a division by zero below.
            if (f != 0.0f) {
                // 1073741824 is MeasureSpec.EXACTLY. For example, with a ratio of 1.5 and a height
                // of 400, the width becomes exactly 600.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (heightSize * f), 1073741824);
            }
        } else if (this.measureMode == 1) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            float f2 = this.aspectRatio;
            if (f2 != 0.0f) {
                // For example, with a ratio of 1.5 and a width of 500, the height is 333.33, which
                // the int cast truncates to 333.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (widthSize / f2), 1073741824);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
