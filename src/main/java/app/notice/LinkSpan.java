/*
 * Provides a clickable, coloured, underlined span that opens a notice for its URL on the top
 * activity, retrying once later if no activity is available yet.
 */
package app.notice;

import app.asset.loader.DebugLog;
import app.asset.loader.MainHandler;
import app.bridge.stats.SdkCore;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class LinkSpan extends ClickableSpan {

    public final String url;
    public final int color;

    public LinkSpan(NoticeManager noticeManager, String url, int color) {
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        // The click is logged together with the URL and the activity found, which may be null.
        Activity topActivity = SdkCore.getInstance().getTopActivity();
        String msg = StringDecryptor.decodeString(new byte[]{}, 89) + url + StringDecryptor.decodeString(new byte[]{}, 21) + topActivity;
        DebugLog.debugTraced(StringDecoder.decode(new byte[]{}, 254), msg);
        if (topActivity != null) {
            NoticeManager.showNotice(topActivity, url);
        } else {
            // no activity yet: try again shortly
            MainHandler.postDelayed(new SpanRetryTask(this), 500L);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The colour and underline are set after the super call, so they replace the default link
        // style.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(true);
    }

}
