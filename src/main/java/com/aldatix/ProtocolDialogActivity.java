/*
 * Shows the consent prompt as a dialog-styled activity. The body lists matching privacy items and
 * holds a text with clickable links. The close, negative and positive buttons are routed by the
 * agreement state from GameCore.getState(). Accepting gives consent through ConsentManager,
 * notifies its listener, may schedule an age-limit dialog on the main handler, then finishes.
 * Declining either revokes consent and finishes at once, or first shows a secondary confirm
 * dialog, depending on the state. The main view is hidden while that confirm dialog is up, and the
 * back key is swallowed so the user must choose with a button.
 */
package com.aldatix;

import app.asset.loader.DebugLog;
import app.asset.loader.DeviceUtil2;
import app.asset.loader.MainHandler;
import app.ui.toast.DensityUtils;
import app.consent.ConsentManager;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;
import app.bridge.stats.SdkCore;
import app.bridge.stats.StatsReporter;
import app.core.GameCore;
import app.notice.NoticeManager;
import sdk.dialog.SizedDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ss.bsbshr.vivo.R;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    private Button closeBtn;
    private Button positiveBtn;
    private Button nagativeBtn;
    /**
     * Secondary confirm dialog built in showCancelDialog. Its own click listeners read this field
     * to cancel it, so it must be assigned before the dialog is shown.
     */
    private Dialog cancelDialog;
    /**
     * Set to INVISIBLE while the confirm dialog is showing and back to VISIBLE whenever the user
     * returns from it without leaving.
     */
    private View rootView = null;

    /**
     * Display type from NoticeManager. It picks the age-tip image in onCreate and is passed to
     * getActionUrl when the tip is tapped. The local variables named flag in onCreate and onClick
     * shadow it and hold the agreement state instead.
     */
    public int flag = 0;

    private ImageView ageAppropriateTips;

    /**
     * Age-limit dialog created in showAgeDialog; its confirm button cancels it through this field.
     */
    private Dialog mLimitDialog;

    /**
     * Read from the launching intent (0 when the extra is absent) and passed to every GameCore
     * open* call made by the link spans.
     */
    public int companyIndex = 0;

    private final String TAG = StringDecryptor.decodeString(new byte[]{}, 42);

    /**
     * Delay in milliseconds between accepting and showing the age-limit dialog on the top
     * activity.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is not requested on API 26-27 when targeting 28 or higher
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28)
            DebugLog.debug(StringDecryptor.decodeString(new byte[]{}, 96), StringDecryptor.decodeString(new byte[]{}, 150));
        else
            setRequestedOrientation(NoticeManager.getInstance().getOrientation());
        // Applied on both orientation branches, including the API 26-27 case where no orientation
        // is requested.
        NoticeManager.getInstance().applyOrientationLock(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);

        rootView = findViewById(R.id.xz7);
        // Full width with content height, so the activity appears as a centered band rather than a
        // full screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.CENTER);

        TextView text30 = (TextView) findViewById(R.id.w97);
        TextView text31 = (TextView) findViewById(R.id.qu4);
        TextView text32 = (TextView) findViewById(R.id.s5u);

        // All three item lines start hidden; a line becomes visible only when some privacy item
        // contains its marker.
        text30.setVisibility(View.GONE);
        text31.setVisibility(View.GONE);
        text32.setVisibility(View.GONE);

        final String[] privacyItems = NoticeManager.getInstance().getPrivacyItems();

        // One item can contain several markers and show several lines. If the list is non-empty
        // but nothing matches, all three stay hidden. A null or empty list falls back to showing
        // only text31.
        if (privacyItems != null && privacyItems.length > 0) {
            for (int i = 0; i < NoticeManager.getInstance().getPrivacyItems().length; i++) {
                String privacyItem = NoticeManager.getInstance().getPrivacyItems()[i];

                if (privacyItem.contains(StringDecoder.decode(new byte[]{}, 52))) {
                    text31.setVisibility(View.VISIBLE);
                    text31.setText(
                            this.getResources().getString(R.string.m_b)
                                    + this.getResources().getString(R.string.gix));
                }
                if (privacyItem.contains(StringDecryptor.decodeString(new byte[]{}, 228))) {
                    text30.setVisibility(View.VISIBLE);
                    text30.setText(
                            this.getResources().getString(R.string.hxw)
                                    + this.getResources().getString(R.string.tcj));
                }
                if (privacyItem.contains(StringDecryptor.decodeString(new byte[]{}, 192))) {
                    text32.setVisibility(View.VISIBLE);
                    text32.setText(
                            this.getResources().getString(R.string.fbb)
                                    + this.getResources().getString(R.string.l1k));
                }
            }
        } else {
            text31.setVisibility(View.VISIBLE);
            text31.setText(
                    this.getResources().getString(R.string.m_b)
                            + this.getResources().getString(R.string.gix));
        }

        // Must be set before any link span is clicked, since each span reads companyIndex at click
        // time.
        this.companyIndex = getIntent().getIntExtra(StringDecryptor.decodeString(new byte[]{}, 11), 0);
        TextView content = (TextView) findViewById(R.id.cbw);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is required for the ClickableSpans to receive taps. Type 0 selects
        // the long body text and its offsets.
        content.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        // Button tags are read back in onClick: 1 close, 3 negative, 2 positive
        closeBtn = (Button) findViewById(R.id.llw);
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.thm);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.zme);
        positiveBtn.setTag(2);
        // The age tip gets no tag, so onClick handles it through its view id instead.
        ageAppropriateTips = (ImageView) findViewById(R.id.xa0);

        DebugLog.debug(StringDecoder.decode(new byte[]{}, 189), StringDecryptor.decodeString(new byte[]{}, 139) + NoticeManager.getInstance().getDisplayType());
        flag = NoticeManager.getInstance().getDisplayType();
        // Display types 1 to 3 each pick an image; any other value hides the tip.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.fpb));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.i3q));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.lt0));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // Agreement state, not the display-type field. States 4, 5 and 6 show the negative button;
        // because getAgreementFlag maps -1 to 6, an unknown state shows it too.
        int flag = getAgreementFlag();
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        DeviceUtil2.hideSystemUi(this);

        // Reports that the prompt was shown, once per onCreate.
        StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 66));
    }

    /**
     * Builds, but does not show, the smaller confirm dialog. Its text is the short link text (type
     * 1). A null listener leaves that control with no handler. The caller shows the dialog and
     * sets it non-cancelable.
     */
    private Dialog createMyDialog(Context context, String title, String strPositive,
                                  String strNegative, View.OnClickListener positiveListener,
                                  View.OnClickListener negativeListener, View.OnClickListener cancelListener) {

        Dialog myDialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.l_o, R.style.hf2);

        myDialog.setContentView(R.layout.l_o);

        TextView content = (TextView) myDialog.findViewById(R.id.ftd);
        Button positiveBtn = (Button) myDialog.findViewById(R.id.btn_positive);
        Button nagativeBtn = (Button) myDialog.findViewById(R.id.btn_negative);
        ImageView imageView = (AppCompatImageView) myDialog.findViewById(R.id.z55);

        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        positiveBtn.setText(strPositive);
        nagativeBtn.setText(strNegative);
        if (null != positiveListener) {
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (null != negativeListener)
            nagativeBtn.setOnClickListener(negativeListener);
        if (null != cancelListener) {
            imageView.setOnClickListener(cancelListener);
        }

        return myDialog;
    }

    /**
     * Decline path: consent is revoked before the listener's onDeclined runs, so the listener sees
     * the revoked state. The activity then finishes.
     */
    private void closeDialog() {
        ConsentManager.getInstance(this).revokeConsent();

        if (ConsentManager.getInstance(this).listener != null)
            ConsentManager.getInstance(this).listener.onDeclined();

        finish();
    }

    /**
     * Builds the link text. Type 0 is the main body and type 1 is the confirm dialog. One of four
     * string resources is chosen by type and by whether a company name exists. Spans sit at fixed
     * character offsets, so the resource text must match them. For example, type 0 marks the
     * agreement at [7,13), privacy at [14,20) and the SDK list at [21,29); type 1 uses [2,6),
     * [7,11) and [12,18). If the text is shorter than an end offset, setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String companyFullName = NoticeManager.getInstance().getCompanyName();
        String isFirst = getResources().getString(R.string.b_h);
        if (!TextUtils.isEmpty(companyFullName)) {
            isFirst = getResources().getString(R.string.r0u);
        }
        int agreementIndex = 7;
        int privacyIndex = 14;
        int sdkListIndex = 21;
        int agreementLength = 6;
        int privacyLength = 6;
        int sdkListLength = 8;
        if (type == 1) {
            agreementIndex = 2;
            privacyIndex = 7;
            sdkListIndex = 12;
            agreementLength = 4;
            privacyLength = 4;
            sdkListLength = 6;
            isFirst = TextUtils.isEmpty(companyFullName) ? getResources().getString(R.string.zli) : getResources().getString(R.string.rv1);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(isFirst);
        // Without a company name only two links are colored, and no permission-list span is added
        // later.
        if (TextUtils.isEmpty(companyFullName)) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 132))), agreementIndex, agreementIndex + agreementLength,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 99))), privacyIndex,
                    privacyIndex + privacyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 93))), agreementIndex,
                    agreementIndex + agreementLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 184))), privacyIndex,
                    privacyIndex + privacyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 94))), sdkListIndex,
                    sdkListIndex + sdkListLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Agreement link. It reports the tap, then opens company info for companyIndex. Its
        // updateDrawState sets the drawn color and removes the underline.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 183));

                GameCore.getInstance().openCompanyInfo(ProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int color = Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 237));
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, agreementIndex, agreementIndex + agreementLength,
                0);
        // Privacy link. It opens the policy first, then reports the tap.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GameCore.getInstance().openPrivacyPolicy(ProtocolDialogActivity.this, companyIndex);
                StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 77));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                int color = Color.parseColor(StringDecoder.decode(new byte[]{}, 199));
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + privacyLength,
                0);
        // The third link (permission list) exists only when a company name is set, matching the
        // third color span above.
        if (!TextUtils.isEmpty(companyFullName)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    GameCore.getInstance().openPermissionList(ProtocolDialogActivity.this, companyIndex);
                    StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 33));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    int color = Color.parseColor(StringDecryptor.decodeString(new byte[]{}, 245));
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, sdkListIndex, sdkListIndex + sdkListLength,
                    0);
        }
        return ssb;
    }

    /**
     * Returning false means the activity never consumes touch events that reach it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The back key is consumed so the prompt cannot be dismissed without a choice; every other key
     * gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the "unknown" state -1 to 6. State 6 is the path where the negative button is shown,
     * both close and negative open the confirm dialog, and declining there finishes.
     */
    private int getAgreementFlag() {
        int index = GameCore.getInstance().getState();
        if (index == -1) {
            index = 6;
        }
        return index;
    }

    /**
     * The flag parameter is the agreement state. It decides whether declining inside the confirm
     * dialog ends the prompt (3 or 6) or returns to it.
     */
    private void showCancelDialog(final int flag) {
        StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 69));
        // The confirm dialog's positive button accepts exactly like the main positive button:
        // cancel, give consent, notify, maybe schedule the age dialog, then finish.
        cancelDialog = createMyDialog(this, "", getString(R.string.oir), getString(R.string.feq), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 130));
                cancelDialog.cancel();
                ConsentManager.getInstance(ProtocolDialogActivity.this).giveConsent();
                if (ConsentManager.getInstance(ProtocolDialogActivity.this).listener != null)
                    ConsentManager.getInstance(ProtocolDialogActivity.this).listener.onAccepted();

                if (enableEighteenAgeLimit()) {
                    // This activity finishes before the delay elapses, so the age dialog is shown
                    // on SdkCore's top activity. showAgeDialog returns quietly if that is null.
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        public void run() {
                            showAgeDialog(SdkCore.getInstance().getTopActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }
                finish();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 199));
                // In states 3 and 6, declining here revokes consent and finishes. Otherwise the
                // confirm dialog closes and the main view reappears.
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 87));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Non-cancelable, so only its three controls can dismiss it; rootView is hidden after show
        // so only the confirm dialog is visible.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by their tags; an untagged view is checked against the age-tip
        // id.
        if (view.getTag() != null) {
            int index = (int) view.getTag();
            if (index == 1) {
                StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 178));
                // Close button: states 2, 3, 5 and 6 ask for confirmation and other states decline
                // at once. For example, state -1 becomes 6, so the confirm dialog opens, and its
                // negative then calls closeDialog.
                int flag = getAgreementFlag();
                if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                    showCancelDialog(flag);
                } else {
                    closeDialog();
                }
            } else if (index == 3) {
                StatsReporter.reportKey(StringDecryptor.decodeString(new byte[]{}, 91));
                // Negative button: only states 5 and 6 ask for confirmation; other states,
                // including 4, decline at once.
                int flag = getAgreementFlag();
                if (flag == 5 || flag == 6) {
                    showCancelDialog(flag);
                } else {
                    closeDialog();
                }
            } else if (index == 2) {
                // Positive button: consent is given before the listener is notified, then the
                // activity finishes.
                StatsReporter.reportKey(StringDecoder.decode(new byte[]{}, 160));
                ConsentManager.getInstance(this).giveConsent();
                if (ConsentManager.getInstance(this).listener != null)
                    ConsentManager.getInstance(this).listener.onAccepted();

                if (enableEighteenAgeLimit()) {
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        public void run() {
                            showAgeDialog(SdkCore.getInstance().getTopActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }
                finish();
            }
        } else {
            if (view.getId() == R.id.xa0) {
                // Uses the display-type field, not the agreement state; nothing opens when the
                // returned URL is null or empty.
                String navToUrl = NoticeManager.getInstance().getActionUrl(this, flag);
                if (!TextUtils.isEmpty(navToUrl)) {
                    NoticeManager.getInstance().openUrl(this, navToUrl);
                }
            }
        }
    }

    /**
     * True only when the stored value, lowercased with the default locale, equals the expected
     * key, so matching ignores case. A missing or empty value returns false.
     */
    private boolean enableEighteenAgeLimit() {
        String value = NoticeManager.getInstance().getLocalValue(StringDecoder.decode(new byte[]{}, 144));
        if (TextUtils.isEmpty(value))
            return false;
        String mode = value.toLowerCase();
        return mode.equals(StringDecoder.decode(new byte[]{}, 113));
    }

    /**
     * Builds the age dialog on whatever context is passed, usually the top activity after this one
     * has finished. Width is 300dp converted to pixels and height wraps content. It is
     * non-cancelable, so only the confirm view dismisses it.
     */
    private void showAgeDialog(Context context) {
        if (context == null) return;
        mLimitDialog = new Dialog(context, R.style.e3u);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.a8r, null);
        TextView confirm = (TextView) dialogView.findViewById(R.id.jm4);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(dialogView);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        android.view.Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtils.dpToPx(context, 300.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }
}
