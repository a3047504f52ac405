package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The close mark of a reward view, at its top right; hidden until it is placed.
 */
public class RewardCloseView extends TextView {

    public RewardCloseView(Context context) {
        super(context);
        setText("\u00d7");
        setTextSize(20);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setCloseTextColor(String color) {
        setTextColor(ColorUtil.parseColor(color));
    }

    /** Shows the mark top offset pixels below the parent's top, at its right. */
    public void updatePosition(Context context, int top) {
        int size = DensityUtils.dp2px(context, 30);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = top;
        params.rightMargin = DensityUtils.dp2px(context, 12);
        ViewGroup.LayoutParams old = getLayoutParams();
        if (old == null || old instanceof RelativeLayout.LayoutParams) {
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
    }

    /** The mark's background; null: none. */
    public void setRewardCloseBg(Drawable background) {
        setBackground(background);
    }
}
