package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * A choice in the dialog that asks the user to stay on a reward video: 503 the ad's download, 505 a
 * click on the ad, 504 leave.
 */
public interface RetainClickListener {
    void onRetainClick(AdClickInfo info, int type);
}
