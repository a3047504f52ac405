package ad.control;

import android.view.ViewGroup;

/** An AdHostCallback that also names the container the ad goes into. */
public interface AdHost extends AdHostCallback {
    ViewGroup getParent();
}
