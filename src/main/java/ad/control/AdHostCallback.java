/*
 * Contract a host supplies so ad code can reach its activity and attach views.
 */
package ad.control;

import android.app.Activity;
import android.view.View;

public interface AdHostCallback {

    Activity getActivity();

    void addADView(View view, String name);
}
