/*
 * Shows a dialog where the user types a code, and hands any non-empty entry to a registered
 * CdKeyListener. onCreate builds the view, sizes the window to a fraction of the screen width, and
 * lets a touch outside cancel the dialog. onClick fades in the tapped view, then either submits
 * the text or dismisses the dialog, depending on the view's id.
 */
package app.core;

import app.crypto.strings.StringDecryptor;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ss.bsbshr.vivo.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {

    /**
     * This may stay null; onClick checks it and then silently drops the submission.
     */
    public CdKeyListener listener;
    public EditText cdKeyInput;
    public ImageView maybeButtonWhite;
    public ImageView closeButton;

    public LayoutInflater inflater;

    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(CdKeyListener listener) {
        this.listener = listener;
    }

    /**
     * The width is the screen width in pixels times the ratio, truncated to int; for example, 1080
     * * 0.9 gives 972. A height of -2 is WRAP_CONTENT, so the height follows the layout.
     */
    public void setWidthRatio(float ratio) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double d = this.getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = -2;
        params.width = (int)(d * ratio);
        window.setAttributes(params);
    }

    public void initView() {
        Context context = this.getContext();
        context.getPackageName();
        // The service name comes from StringDecryptor, and the result is cast to LayoutInflater.
        this.inflater = (LayoutInflater)context.getSystemService(StringDecryptor.decodeString(new byte[] {}, 82));
        // With a null root, the layout's own root layout params are not applied. The window size
        // set in setWidthRatio therefore decides the dialog's width.
        ViewGroup group = (ViewGroup)inflater.inflate(R.layout.gab, null);
        closeButton = (ImageView)group.findViewById(R.id.pqe);
        cdKeyInput = (EditText)group.findViewById(R.id.rjc);
        maybeButtonWhite = (ImageView)group.findViewById(R.id.mbw);
        // Only these two image views get this dialog as their listener, so onClick sees just their
        // ids.
        maybeButtonWhite.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        this.setContentView(group);
        // A transparent window background leaves only the inflated layout visible.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    @Override
    public void onClick(View view) {
        // Every click first animates the tapped view's alpha from 0 to 1 over 300 ms, whichever
        // button it was.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1.0F);
        animator.setDuration(300L);
        animator.start();
        if(view.getId() == R.id.mbw) {
            String cdKey = cdKeyInput.getText().toString();
            // TextUtils.isEmpty only checks for null or zero length. A space-only code therefore
            // passes and reaches the listener untrimmed.
            if(TextUtils.isEmpty(cdKey)) {
                // A duration of 0 is Toast.LENGTH_SHORT. The listener is not called on this path.
                Toast.makeText(this.getContext(), StringDecryptor.decodeString(new byte[] {}, 145), 0).show();
            } else {
                if(this.listener != null) {
                    this.listener.startUseCDKey(cdKey);
                }
            }
        } else if(view.getId() == R.id.pqe) {
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setWidthRatio, because it calls setContentView on the same
        // window.
        this.initView();
        this.setWidthRatio(0.9F);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Receives the raw text from the input field, and is called only when that text is non-empty.
     */
    public interface CdKeyListener {
        void startUseCDKey(String cdKey);
    }

}
