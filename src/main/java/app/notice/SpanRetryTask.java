/*
 * Runs the notice display for a LinkSpan's URL at a later time on behalf of LinkSpan.onClick.
 */
package app.notice;

import app.bridge.stats.SdkCore;

public class SpanRetryTask implements Runnable {

    public final LinkSpan linkSpan;

    public SpanRetryTask(LinkSpan linkSpan) {
        this.linkSpan = linkSpan;
    }

    @Override
    public void run() {
        // Makes a single attempt with whatever the top activity is at run time, and it does not
        // reschedule itself.
        NoticeManager.showNotice(SdkCore.getInstance().getTopActivity(), linkSpan.url);
    }
}
