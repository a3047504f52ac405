/*
 * Fills the screen with one centred text view showing the first String extra of the launching
 * intent, and closes the page when that view is tapped.
 */
package com.inapp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * In-app message page: shows the page named by the String extra it is started with (see AdHelper.launchPage);
 * a tap closes it.
 */
public class InAppMessageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty when the intent has no extras or none of them is a String, so the page shows
        // blank text.
        String pageName = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Takes the first String met in key iteration order without checking its key, and
            // stops there.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    pageName = (String) value;
                    break;
                }
            }
        }
        TextView pageView = new TextView(this);
        pageView.setGravity(Gravity.CENTER);
        pageView.setText(pageName);
        pageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(pageView);
    }
}
