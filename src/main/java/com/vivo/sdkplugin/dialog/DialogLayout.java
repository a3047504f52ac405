/*
 * Builds a dialog card in code: a vertical LinearLayout on a white background with 12dp rounded
 * corners. It holds a centered title, a content text and a row of two equal-width buttons. Callers
 * fill the views and attach click handling through the getters. getDefaultLayoutParams gives
 * layout params whose width follows the chosen Style.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The SDK dialogs' content: a title, a text and a left and a right button, on a rounded white card. */
public class DialogLayout extends LinearLayout {

    /** LAYOUT_ALERT: card 80% of the screen width; LAYOUT_ALERT_HALF: half of it. */
    public enum Style {
        LAYOUT_ALERT, LAYOUT_ALERT_HALF
    }

    private final Style style;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public DialogLayout(Context context) {
        this(context, Style.LAYOUT_ALERT);
    }

    /**
     * style is only read by getDefaultLayoutParams; the view tree is the same for both styles.
     */
    public DialogLayout(Context context, Style style) {
        super(context);
        this.style = style;
        setOrientation(VERTICAL);
        int pad = dp(20);
        setPadding(pad, pad, pad, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.DKGRAY);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(12);
        addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        leftButton = button(context);
        rightButton = button(context);
        // Width 0 with weight 1 splits the row evenly between the two 44dp-tall buttons. These are
        // LinearLayout params, which suits the horizontal row they are added to.
        buttons.addView(leftButton, new LayoutParams(0, dp(44), 1f));
        buttons.addView(rightButton, new LayoutParams(0, dp(44), 1f));
        LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        addView(buttons, buttonParams);
    }

    private TextView button(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.rgb(0x41, 0x6f, 0xfc));
        return button;
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to nearest. At density 2.75, dp(12) = (int)(33 + 0.5) =
        // 33 and dp(20) = (int)(55 + 0.5) = 55.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    /** Width from the style, height wrapping the content. */
    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Any style other than LAYOUT_ALERT_HALF, null included, gives 80%. On a 1080px-wide
        // screen the card is 864px wide, or 540px with LAYOUT_ALERT_HALF.
        float share = style == Style.LAYOUT_ALERT_HALF ? 0.5f : 0.8f;
        return new ViewGroup.LayoutParams((int) (screenWidth * share), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
