package ad.view.scan;

import android.app.Dialog;
import android.widget.Button;

/** Sets up the close button of an ad dialog: a small "X" kept above the dialog's other views. */
public class AdViewHelper {

    public static void setupAdButton(Button button, Dialog dialog) {
        button.setText("X");
        button.setAllCaps(false);
        button.bringToFront();
    }
}
