/* Stand-in for vivo ad SDK's public VivoNativeAdContainer: the layout a native ad's views are put in. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
