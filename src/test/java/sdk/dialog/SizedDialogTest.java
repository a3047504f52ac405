/*
 * Checks that SizedDialog sizes its window from dp to pixels, centres it, and passes negative
 * layout constants such as WRAP_CONTENT through unchanged.
 */
package sdk.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ss.bsbshr.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class SizedDialogTest {

    /** Sizes are dp (here 2 px each); a negative height is a layout constant and stays as it is. */
    @Test
    public void sizesInDpButKeepsLayoutConstants() {
        Context context = RuntimeEnvironment.getApplication();
        WindowManager.LayoutParams sized = new SizedDialog(context, 100, 50, R.layout.rlv, R.style.kpv)
                .getWindow().getAttributes();
        assertEquals(200, sized.width);
        assertEquals(100, sized.height);
        assertEquals(Gravity.CENTER, sized.gravity);

        WindowManager.LayoutParams wrapped = new SizedDialog(context, 100, ViewGroup.LayoutParams.WRAP_CONTENT,
                R.layout.rlv, R.style.kpv).getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrapped.height);
    }
}
