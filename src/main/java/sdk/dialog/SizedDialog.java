/*
 * Dialog with a given theme resource and layout, centred, with width in dp and height in dp or a
 * raw negative layout value.
 */
package sdk.dialog;

import app.consent.ConsentManager;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float dialogWidth, float dialogHeight, int contentViewId, int dialogId) {
        // dialogId is passed as the theme resource id for Dialog.
        super(context, dialogId);
        // The content must be set before the window attributes are changed, so the layout
        // parameters below apply to this layout.
        setContentView(contentViewId);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is always converted from dp, so a negative width is not passed through the way a
        // negative height is.
        lp.width = ConsentManager.dpToPx(context, dialogWidth);
        if (dialogHeight < 0) {//如果 dialogHeight 小于0； 使用程序员给的高度
            // A negative value stays a raw layout constant, such as -1 for MATCH_PARENT or -2 for
            // WRAP_CONTENT, and no dp conversion is done.
            lp.height = (int) dialogHeight;
        } else { //把给到的 dialogHeight 按照变成对应屏幕的像素点
            lp.height = ConsentManager.dpToPx(context, dialogHeight);
        }
        lp.gravity = Gravity.CENTER;
        // The changed attributes take effect only when written back to the window.
        window.setAttributes(lp);
    }
}
