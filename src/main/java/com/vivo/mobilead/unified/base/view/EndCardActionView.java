package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdActionInfo;

/**
 * The store facts of an end card: the app's score (when it has one) and download count.
 */
public class EndCardActionView extends EndCardInfoLine {

    public EndCardActionView(Context context) {
        super(context, 11, false);
    }

    @Override
    protected void showFacts(AdActionInfo info) {
        showText(firstView, String.valueOf(Math.round(info.getScore() * 10) / 10f), info.getScore() > 0);
        showText(secondView, info.getDownloadCount(), !TextUtils.isEmpty(info.getDownloadCount()));
    }
}
