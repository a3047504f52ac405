/*
 * Builds a dialog around a DialogLayout and exposes setters for its title, body and two buttons.
 * The constructor runs initLayout, bindViews and clearViewBackground in that order. Because
 * initLayout can be overridden, a subclass may install another layout style, and bindViews still
 * takes the title, content and button views from whatever was stored in layout.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.strings.StringDecryptor;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    public Context context;

    public DialogLayout layout;
    /**
     * Tap guard for subclasses: a click handler sets it and resetClicked clears it.
     */
    public boolean clicked = false;
    private TextView titleView;

    private TextView contentText;
    private TextView leftButton;
    private TextView rightButton;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initLayout();
        bindViews();
        clearViewBackground();
    }

    private void bindViews() {
        if (layout != null) {
            titleView = layout.getTitleTextView();
            contentText = layout.getContentView();
            leftButton = layout.getLeftButton();
            rightButton = layout.getRightButton();
        }
    }

    // Makes a view looked up by resource name transparent; missing views are ignored
    private void clearViewBackground() {
        try {
            Context context = getContext();
            Resources res = context.getResources();
            // With a null type and package, getIdentifier needs a fully qualified name and returns
            // 0 when nothing matches; findViewById then yields null and the catch absorbs the
            // resulting failure.
            int viewId = res.getIdentifier(StringDecryptor.decode(new byte[]{}, 62), null, null);
            View view = findViewById(viewId);
            view.setBackgroundColor(0);
        } catch (Exception ignore) {
        }
    }

    public void setContentText(String content) {
        if (contentText != null) {
            contentText.setText(Html.fromHtml(content));
        }
    }

    /**
     * There is no null check here, so bindViews must have found a button; returning it lets
     * callers attach a click listener in the same expression.
     */
    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);
        return leftButton;
    }

    public void initLayout() {
        // Colour 0 is fully transparent, leaving only the DialogLayout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout verifyDialogLayout = new DialogLayout(context);
        setContentView(verifyDialogLayout, verifyDialogLayout.getDefaultLayoutParams());

        layout = verifyDialogLayout;
    }

    public void resetClicked() {
        clicked = false;
    }

    public View getContentText() {
        return contentText;
    }

    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(title));
        }
    }

    public TextView setRightButtonText(String text) {
        rightButton.setText(text);
        return rightButton;
    }
}
