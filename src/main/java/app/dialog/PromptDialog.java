/*
 * Builds a prompt dialog that shows a message, an optional percentage and action buttons, using
 * one of three layouts chosen at construction. The constructor calls initView, which reads a style
 * number from preferences into styleType. It then inflates the toggle, custom or default layout,
 * depending on which layout resources the app package provides, and the chosen init method binds
 * its views into the shared fields. The custom and toggle layouts read styleType to order button
 * rows or preselect a choice, so it must be set before they run. Click handlers read
 * positiveListener and negativeListener when a click happens, so listeners set after construction
 * still take effect.
 */
package app.dialog;

import app.asset.loader.PrefsHelper;
import app.asset.loader.Logger;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.ui.toast.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.bsbshr.vivo.R;

import java.text.DecimalFormat;

public class PromptDialog extends Dialog {
    /**
     * In the toggle layout, true means the first option is chosen and the toggle image runs
     * positiveListener, while false means it runs negativeListener. Other layouts never read it.
     */
    public boolean selected;
    public LinearLayout buttonLayoutA;
    public LinearLayout buttonLayoutB;
    public TextView progressView;
    public TextView messageView;
    public TextView titleView;
    public TextView percentView;
    public ImageView closeImage;
    public ImageView contentImage;
    /**
     * Each button handler reads these two listeners at click time rather than capturing them, so
     * replacing a listener later changes what the existing buttons do.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    /**
     * Resource ids of the two button rows in the custom layout, looked up by name so they can
     * serve as targets of RelativeLayout.BELOW rules.
     */
    public int topButtonId;
    public int bottomButtonId;
    /**
     * Style number loaded from preferences, defaulting to 0. In the custom layout 0 and 1 swap the
     * order of the button rows; in the toggle layout they pick the initial selection. Any other
     * value keeps the XML arrangement and selection stays true.
     */
    public int styleType;
    /**
     * Only the toggle layout binds this image, and it is the one view there that dispatches to the
     * stored listeners.
     */
    public ImageView toggleImage;
    public LinearLayout contentLayout;
    public ImageView percentIcon;
    public View cancelButton;
    public View confirmButton;

    /**
     * percent is a whole number scaled by 100 before formatting, so 250 shows as 2.5 under the
     * format pattern. An empty promptText leaves the message view untouched.
     */
    public PromptDialog(Context context, int percent, String promptText) {
        super(context);
        // The default is true before initView runs; the toggle layout may then reset it from
        // styleType.
        selected = true;
        initView(context, percent, promptText);
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title is ignored, so a title already set in the layout cannot be cleared
        // through this method. titleView is only bound by the default layout, and without it the
        // call does nothing.
        if (title.length() > 0) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * A null listener hides the cancel button and a non-null one shows it. In the default layout
     * both buttons start GONE, so calling these setters is what makes them appear.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        int visibility = listener == null ? View.GONE : View.VISIBLE;
        cancelButton.setVisibility(visibility);
        negativeListener = listener;
    }

    /**
     * Same rule as the negative setter: passing null hides confirmButton, and any listener makes
     * it visible and becomes what its click handler forwards to.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        int visibility2 = listener == null ? View.GONE : View.VISIBLE;
        confirmButton.setVisibility(visibility2);
        positiveListener = listener;
    }

    /**
     * Fallback used when neither the toggle nor the custom layout resource exists in the package.
     * Unlike the other two, it keeps the window at wrap-content size and centred, and does not
     * call setupWindow.
     */
    public final void initDefaultLayout(Context context, int percent, String promptText) {
        String packageName = context.getPackageName();

        // The window is sized to its content here; the other layouts instead fill the screen and
        // centre their content inside a full-size RelativeLayout.
        Window dialogWindow = PromptDialog.this.getWindow();
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(windowParams);

        // The layout is looked up by name and type in the app package. getIdentifier returns 0
        // when no such resource exists.
        int resId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 54),
                StringDecoder.decode(new byte[]{}, 21), context.getPackageName());
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(resId, null);

        TextView status = rootView.findViewById(R.id.txt_kfdh);
        status.setText(StringDecryptor.decodeString(new byte[]{}, 72));
        // The content view must be set before the findViewById calls below, because
        // Dialog.findViewById searches the window's installed content.
        PromptDialog.this.setContentView(rootView);

        // Replaces the window background with a drawable resource from the package, again resolved
        // by name.
        int bgId = context.getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 49),
                StringDecoder.decode(new byte[]{}, 249), packageName);
        PromptDialog.this.getWindow().setBackgroundDrawableResource(bgId);

        // A percent of 0 or less skips this block, so the progress text keeps whatever the layout
        // defines. For example, 375 becomes 3.75 before DecimalFormat applies its pattern and a
        // suffix string is appended.
        if (percent > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 126));
            int progressProgressId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 47),
                    StringDecoder.decode(new byte[]{}, 150), context.getPackageName());
            // A missing view yields null here, and the null check below simply skips the text.
            TextView progressProgress = findViewById(progressProgressId);
            if (progressProgress != null) {
                progressProgress.setText(decimalFormat.format(percent / 100.0) + StringDecryptor.decodeString(new byte[]{}, 220));
            }
        }

        // A repeat limit of -1 makes the marquee repeat indefinitely. Giving the view focus is
        // what allows a marquee-ellipsized TextView to scroll.
        if (promptText.length() > 0) {
            int contentResId = context.getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 79),
                    StringDecoder.decode(new byte[]{}, 221), context.getPackageName());
            TextView contentText = findViewById(contentResId);
            if (contentText != null) {
                contentText.setHorizontallyScrolling(true);
                contentText.setMarqueeRepeatLimit(-1);
                contentText.setClickable(true);
                contentText.setFocusableInTouchMode(true);
                contentText.requestFocus();
                contentText.setText(promptText);
            }
        }

        int progressId = context.getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 206),
                StringDecryptor.decodeString(new byte[]{}, 164), context.getPackageName());
        // progressView and percentIcon are stored in fields so setProgress can fill and reveal
        // them later.
        progressView = findViewById(progressId);

        int imageId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 146),
                StringDecoder.decode(new byte[]{}, 228), context.getPackageName());
        percentIcon = findViewById(imageId);

        int idNo = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 62),
                StringDecryptor.decodeString(new byte[]{}, 220), context.getPackageName());
        // This image only closes the dialog and never calls either stored listener.
        ImageView noButton = findViewById(idNo);
        if (noButton != null) {
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PromptDialog.this.dismiss();
                }
            });
        }

        int idOk = context.getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 184),
                StringDecoder.decode(new byte[]{}, 9), context.getPackageName());
        // The click is forwarded to whatever positiveListener holds at that moment; with none set,
        // the tap does nothing.
        confirmButton = findViewById(idOk);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
        }
        // The button starts hidden until setPositiveListener is called with a non-null listener.
        confirmButton.setVisibility(View.GONE);

        int idNo2 = context.getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 20),
                StringDecryptor.decodeString(new byte[]{}, 204), context.getPackageName());
        cancelButton = findViewById(idNo2);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });
        }
        // Hidden by default in the same way; setNegativeListener makes it visible.
        cancelButton.setVisibility(View.GONE);

        int tvTitleProgressId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 118),
                StringDecryptor.decodeString(new byte[]{}, 246), context.getPackageName());
        // This is the only layout that binds titleView, which is what setTitle writes to.
        titleView = findViewById(tvTitleProgressId);
    }

    /**
     * Builds the full-screen variant from the given layout resource. It looks up child views by
     * name, orders the two button rows by styleType, and fills in the percentage and message. It
     * then sizes the content card and header image differently for landscape and portrait before
     * installing the view and calling setupWindow.
     */
    public final void initCustomLayout(Context context, int percent, String promptText, int layoutResId) {

        // Views are looked up on the inflated tree rather than on the dialog, because the content
        // view is not installed until the end of this method.
        RelativeLayout contentRelativeLayout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(layoutResId, null);

        int contentLayoutId = this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 204),
                StringDecryptor.decodeString(new byte[]{}, 179), this.getContext().getPackageName());

        int contentImageId = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 110),
                StringDecoder.decode(new byte[]{}, 108), this.getContext().getPackageName());

        contentLayout = contentRelativeLayout.findViewById(contentLayoutId);
        contentImage = contentRelativeLayout.findViewById(contentImageId);
        messageView = contentRelativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 141),
                StringDecryptor.decodeString(new byte[]{}, 120), this.getContext().getPackageName()));
        percentView = contentRelativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 198),
                StringDecryptor.decodeString(new byte[]{}, 185), this.getContext().getPackageName()));

        int btnCancelId = this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 82),
                StringDecryptor.decodeString(new byte[]{}, 185), this.getContext().getPackageName());
        confirmButton = contentRelativeLayout.findViewById(btnCancelId);
        int btnOkId = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 126),
                StringDecryptor.decodeString(new byte[]{}, 181), this.getContext().getPackageName());
        cancelButton = contentRelativeLayout.findViewById(btnOkId);

        int idNo = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 56),
                StringDecoder.decode(new byte[]{}, 62), this.getContext().getPackageName());
        closeImage = contentRelativeLayout.findViewById(idNo);

        // These ids are kept in fields as well as used for lookup, because the layout rules below
        // refer to them as anchors.
        topButtonId = this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 50),
                StringDecoder.decode(new byte[]{}, 235), this.getContext().getPackageName());

        bottomButtonId = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 59),
                StringDecryptor.decodeString(new byte[]{}, 156), this.getContext().getPackageName());

        // buttonLayoutB is the row whose id is topButtonId and buttonLayoutA is the row with
        // bottomButtonId; the styleType branch below puts one beneath the other.
        buttonLayoutB = contentRelativeLayout.findViewById(topButtonId);
        buttonLayoutA = contentRelativeLayout.findViewById(bottomButtonId);

        // Style 0 places row A 10dp below row B, and style 1 places row B 10dp below row A. Each
        // branch replaces the row's existing layout params, which drops any rules from the XML.
        if (styleType == 0) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.BELOW, topButtonId);
            param.topMargin = DensityUtils.dpToPx(context,  10);
            buttonLayoutA.setLayoutParams(param);
        } else if (styleType == 1) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.BELOW, bottomButtonId);
            param.topMargin = DensityUtils.dpToPx(context, 10);
            buttonLayoutB.setLayoutParams(param);
        }

        // The rate is formatted first and a suffix string appended, so 50 gives 0.5 under the
        // pattern before the suffix is added.
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(StringDecryptor.decodeString(new byte[]{}, 25));
            if (percentView != null) {
                String rate = df.format((double) percent / 100);
                rate = rate + StringDecryptor.decodeString(new byte[]{}, 179);
                percentView.setText(rate);
            }
        }

        if (promptText.length() > 0) {
            if (messageView != null) {
                messageView.setText(promptText);
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                // Tapping the message requests focus again, so the marquee resumes if focus has
                // moved to another view.
                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageView.setClickable(true);
                        messageView.setFocusableInTouchMode(true);
                        messageView.requestFocus();
                    }
                });
            }
        }
        // In this layout the close image always dismisses the dialog, while the two buttons only
        // forward to the stored listeners.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });


        // The current display size decides between the landscape sizing branch and the portrait
        // one.
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        int screenWidth = metrics.widthPixels;

        int screenHeight = metrics.heightPixels;

        // Button height is 60dp and the base card size is 350dp, both converted to pixels through
        // DensityUtils.
        int buttonHeighPx = DensityUtils.dpToPx(this.getContext(), 60.0f);
        int windowHeightPx = DensityUtils.dpToPx(this.getContext(), 350.0f);

        String info = StringDecoder.decode(new byte[]{}, 164) + windowHeightPx + StringDecryptor.decodeString(new byte[]{}, 127) + screenWidth + StringDecryptor.decodeString(new byte[]{}, 88) + screenHeight;
        Logger.debug(StringDecoder.decode(new byte[]{}, 75), info);
        // Landscape is detected only when the width is strictly greater than the height; a square
        // screen takes the portrait branch.
        if (screenWidth > screenHeight) {

            // The card size is capped at the screen height. For example, 700px on a 1080px-tall
            // screen stays 700, but on a 600px-tall screen it becomes 600.
            windowHeightPx = windowHeightPx > screenHeight ? screenHeight : windowHeightPx;

            // The card is sized from the capped value. If it were 700px with a 120px button and
            // 20px for 10dp, the card would be 580 wide and 560 tall.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(windowHeightPx - buttonHeighPx,
                    windowHeightPx - buttonHeighPx - DensityUtils.dpToPx(this.getContext(), 10));
            // A negative bottom margin equal to the button height shifts the centred card within
            // its parent by that amount.
            layoutParams.bottomMargin = -(buttonHeighPx);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParams);

            info = StringDecoder.decode(new byte[]{}, 251) + windowHeightPx;
            Logger.debug(StringDecoder.decode(new byte[]{}, 240), info);

            info = StringDecryptor.decodeString(new byte[]{}, 59) + buttonHeighPx;
            Logger.debug(StringDecoder.decode(new byte[]{}, 58), info);

            int btnWidthPx = DensityUtils.dpToPx(this.getContext(), 70.0f);
            int imageBottomMargin = DensityUtils.dpToPx(this.getContext(), -34.0f);
            int imageTopMargin = DensityUtils.dpToPx(this.getContext(), 10.0f);

            // The header image is narrower than the card by two 70dp insets and as tall as a
            // button. With 700px and a 140px inset, it is 420px wide.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(windowHeightPx - btnWidthPx * 2, buttonHeighPx);
            // The -34dp bottom margin makes the image overlap the top edge of the card it sits
            // above.
            layoutParams2.bottomMargin = imageBottomMargin;
            layoutParams2.topMargin = imageTopMargin;
            layoutParams2.addRule(RelativeLayout.ABOVE, contentLayoutId);
            layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentImage.setLayoutParams(layoutParams2);

            int closeSizePx = DensityUtils.dpToPx(this.getContext(), 40.0f);
            int leftMargin = DensityUtils.dpToPx(this.getContext(), 10.0f);
            int topMargin = DensityUtils.dpToPx(this.getContext(), 18.0f);

            // A 40dp square close image is placed to the right of the header image, 10dp from it
            // and 18dp from the top.
            RelativeLayout.LayoutParams relativeParam2 = new RelativeLayout.LayoutParams(closeSizePx, closeSizePx);
            relativeParam2.addRule(RelativeLayout.RIGHT_OF, contentImageId);
            relativeParam2.leftMargin = leftMargin;
            relativeParam2.topMargin = topMargin;
            closeImage.setLayoutParams(relativeParam2);

        } else {
            // In portrait the card fills the width minus 30dp on each side, and its height is the
            // uncapped 350dp value.
            int horizentalMargin = DensityUtils.dpToPx(this.getContext(), 30.0f);

            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeightPx);
            relativeParam.rightMargin = horizentalMargin;
            relativeParam.leftMargin = horizentalMargin;
            relativeParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(relativeParam);

            int btnWidthPx = DensityUtils.dpToPx(this.getContext(), 70.0f);

            // The header image spans the width minus 70dp on each side and is one button height
            // tall.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeighPx);
            layoutParams.rightMargin = btnWidthPx;
            layoutParams.leftMargin = btnWidthPx;

            // The -22dp bottom margin lets the header image overlap the top of the card.
            layoutParams.bottomMargin = DensityUtils.dpToPx(this.getContext(), -22.0f);
            layoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentImage.setLayoutParams(layoutParams);
        }
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The root fills the dialog, and the CENTER_IN_PARENT rules above position the card inside
        // it.
        this.setContentView(contentRelativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This runs after the content is set, so that the transparent background and full-screen
        // size apply to the window that holds this layout.
        setupWindow();
    }

    /**
     * Builds a two-option layout. The confirm and cancel buttons here only switch which option is
     * highlighted and update selected, and the toggle image then runs the stored listener that
     * matches the current choice.
     */
    public final void initToggleLayout(Context context, int percent, String promptText, int layoutResId) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(layoutResId, null);

        contentLayout = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 102),
                StringDecoder.decode(new byte[]{}, 222), this.getContext().getPackageName()));

        messageView = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 134),
                StringDecoder.decode(new byte[]{}, 163), this.getContext().getPackageName()));
        percentView = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 135),
                StringDecryptor.decodeString(new byte[]{}, 62), this.getContext().getPackageName()));

        this.confirmButton = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 72),
                StringDecryptor.decodeString(new byte[]{}, 77), this.getContext().getPackageName()));
        this.cancelButton = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 46),
                StringDecoder.decode(new byte[]{}, 35), this.getContext().getPackageName()));

        closeImage = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 178),
                StringDecryptor.decodeString(new byte[]{}, 170), this.getContext().getPackageName()));
        toggleImage = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 239),
                StringDecryptor.decodeString(new byte[]{}, 114), this.getContext().getPackageName()));

        // These two drawables are the highlighted and plain backgrounds. Whichever option row is
        // selected receives drawableResIdLL.
        int drawableResIdLL = this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 235),
                StringDecoder.decode(new byte[]{}, 206), this.getContext().getPackageName());
        int drawableResId2LL = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 33),
                StringDecryptor.decodeString(new byte[]{}, 26), this.getContext().getPackageName());

        // The two option rows whose backgrounds are swapped. They are final because the click
        // handlers below capture them.
        int layoutId1 = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 48),
                StringDecoder.decode(new byte[]{}, 170), this.getContext().getPackageName());

        int layoutId2 = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 98),
                StringDecoder.decode(new byte[]{}, 128), this.getContext().getPackageName());

        final LinearLayout layout1 = relativeLayout.findViewById(layoutId1);
        final LinearLayout layout2 = relativeLayout.findViewById(layoutId2);

        // Style 0 preselects the first row and style 1 the second. Any other value leaves selected
        // true from the constructor and keeps the XML backgrounds.
        if (styleType == 0) {
            this.selected = true;
            layout1.setBackgroundResource(drawableResIdLL);
            layout2.setBackgroundResource(drawableResId2LL);
        } else if (styleType == 1) {
            this.selected = false;
            layout2.setBackgroundResource(drawableResIdLL);
            layout1.setBackgroundResource(drawableResId2LL);
        }

        // Unlike the custom layout, a prefix string goes before the formatted rate here. For
        // example, 1234 becomes 12.34 before formatting.
        if (percent > 0) {
            DecimalFormat df = new DecimalFormat(StringDecryptor.decodeString(new byte[]{}, 76));
            if (percentView != null) {
                String rate = df.format((double) percent / 100);
                percentView.setText(StringDecoder.decode(new byte[]{}, 126) + rate);
            }
        }

        // TextUtils.isEmpty also treats null as empty, so a null prompt is skipped here, whereas
        // the other layouts call length() on it.
        if (!TextUtils.isEmpty(promptText) && messageView != null) {
            messageView.setText(promptText);
            messageView.setHorizontallyScrolling(true);
            messageView.setMarqueeRepeatLimit(-1);
            messageView.setClickable(true);
            messageView.setFocusableInTouchMode(true);
            messageView.requestFocus();
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                }
            });
        }

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Choosing the first option sets selected to true and gives layout1 the highlighted
        // background; the cancel handler mirrors this for layout2.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = true;
                layout1.setBackgroundResource(drawableResIdLL);
                layout2.setBackgroundResource(drawableResId2LL);
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = false;
                layout2.setBackgroundResource(drawableResIdLL);
                layout1.setBackgroundResource(drawableResId2LL);
            }
        });

        // The toggle image is the confirm action of this layout. It logs the current choice and
        // then forwards the click to the listener that matches it.
        toggleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = StringDecryptor.decodeString(new byte[]{}, 216) + selected;
                Logger.debugTraced(StringDecoder.decode(new byte[]{}, 251), info);
                // With selected true the positive listener runs, otherwise the negative one; a
                // null choice ends the click silently.
                View.OnClickListener listener = selected ? positiveListener : negativeListener;
                if (listener == null)
                    return;
                listener.onClick(v);
            }
        });


        DisplayMetrics metrics = new DisplayMetrics();
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        int screenWidth = metrics.widthPixels;

        int screenHeight = metrics.heightPixels;

        int buttonHeighPx = DensityUtils.dpToPx(this.getContext(), 60.0f);
        int windowHeightPx = DensityUtils.dpToPx(this.getContext(), 350.0f);

        String LayoutParamsStr = StringDecryptor.decodeString(new byte[]{}, 88) + windowHeightPx + StringDecryptor.decodeString(new byte[]{}, 82) + screenHeight + StringDecryptor.decodeString(new byte[]{}, 86) + screenWidth + StringDecoder.decode(new byte[]{}, 220) + buttonHeighPx;
        Logger.debugTraced(StringDecryptor.decodeString(new byte[]{}, 76), LayoutParamsStr);
        // Landscape handling shrinks the two option texts and fixes the card width. Portrait keeps
        // the XML layout unchanged.
        if (screenWidth > screenHeight) {
            TextView contentText1 = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 255),
                    StringDecoder.decode(new byte[]{}, 6), this.getContext().getPackageName()));
            TextView contentText2 = relativeLayout.findViewById(this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 113),
                    StringDecoder.decode(new byte[]{}, 54), this.getContext().getPackageName()));

            // The text size is only changed when both views are found, so one missing view leaves
            // both at their XML size.
            if (contentText1 != null && contentText2 != null) {
                contentText1.setTextSize(12);
                contentText2.setTextSize(12);
                Logger.debugTraced(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 152));
            }

            // Dialog height: 70% of the screen height, but at least 280dp
            int userDialogHeightPx = (int) (screenHeight * 0.7);
            int userDialogMinHeightPx = DensityUtils.dpToPx(this.getContext(), 280.0f);
            int dialogHeightPx = userDialogHeightPx < userDialogMinHeightPx ? userDialogMinHeightPx : userDialogHeightPx;
            // The card is given a fixed width of 320dp, and its height wraps its content.
            int userDialogWidthPx = DensityUtils.dpToPx(this.getContext(), 320.0f);

            String info = StringDecryptor.decodeString(new byte[]{}, 14) + userDialogWidthPx + StringDecryptor.decodeString(new byte[]{}, 254) + dialogHeightPx;
            Logger.debugTraced(StringDecoder.decode(new byte[]{}, 139), info);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(userDialogWidthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParams);
        }

        // The title feature is requested before content is set for the same reason as in the
        // custom layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(relativeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupWindow();
    }

    /**
     * Turns the dialog window into a full-screen transparent surface that dims what lies behind it
     * by half, leaving all visible styling to the inflated layout. A null window is skipped.
     */
    public final void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // FLAG_FULLSCREEN hides the status bar while this window has focus.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own views are drawn;
            // removing the decor padding lets them reach the window edges.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * progress is a fraction: 0.42 shows as 42 between a prefix and a suffix string, because the
     * cast truncates (0.429 also gives 42). Values of 0 or less change nothing. It writes to
     * progressView and percentIcon, which only initDefaultLayout assigns.
     */
    public void setProgress(float progress) {
        if (progress > 0) {
            progressView.setText(StringDecryptor.decodeString(new byte[]{}, 178) + (int) (progress * 100) + StringDecoder.decode(new byte[]{}, 73));
            progressView.setVisibility(View.VISIBLE);
            percentIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * getIdentifier returns 0 for a missing resource, so the checks below fall through to the next
     * layout when a resource is absent.
     */
    public void initView(Context context, int percent, String promptText) {
        int customLayoutId = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 205),
                StringDecryptor.decodeString(new byte[]{}, 245), this.getContext().getPackageName());

        int toggleLayoutId = this.getContext().getResources().getIdentifier(StringDecryptor.decodeString(new byte[]{}, 166),
                StringDecryptor.decodeString(new byte[]{}, 147), this.getContext().getPackageName());
        // styleType is loaded before any init method runs, because the custom and toggle layouts
        // branch on it. The default is 0 when no value is stored.
        styleType = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 48),
                StringDecryptor.decodeString(new byte[]{}, 77), 0);

        String info = StringDecryptor.decodeString(new byte[]{}, 244) + styleType + StringDecryptor.decodeString(new byte[]{}, 6) + percent + StringDecoder.decode(new byte[]{}, 104) + customLayoutId + StringDecoder.decode(new byte[]{}, 222) + toggleLayoutId;
        Logger.debug(StringDecoder.decode(new byte[]{}, 77), info);
        // Prefer the toggle layout, then the custom layout, else the default one
        if (toggleLayoutId > 0) {
            initToggleLayout(context, percent, promptText, toggleLayoutId);
        } else if (customLayoutId > 0) {
            initCustomLayout(context, percent, promptText, customLayoutId);
        } else {
            initDefaultLayout(context, percent, promptText);
        }
    }

}
