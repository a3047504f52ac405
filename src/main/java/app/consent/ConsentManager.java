/*
 * Stores the consent flag in the "app_consent" preferences file and mirrors each change into
 * SdkCore.setPrivacyAccepted. hasConsent reads only the file, not SdkCore.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;

import app.bridge.stats.SdkCore;

/**
 * Keeps whether the user accepted the agreement and privacy policy (ProtocolDialogActivity),
 * in the app's preferences so the choice survives restarts, and tells SdkCore.
 */
public class ConsentManager {

    public static final String PREFS_NAME = "app_consent";
    public static final String KEY_CONSENT = "consent_given";

    public static volatile ConsentManager instance;

    public final SharedPreferences prefs;
    public Listener listener;

    public interface Listener {
        void onAccepted();

        void onDeclined();
    }

    /**
     * Takes the application context, so the singleton does not keep an activity alive.
     */
    public ConsentManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on a volatile field builds one instance. The first caller's context
     * is used, and later contexts are ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConsentManager.class) {
                if (instance == null) {
                    instance = new ConsentManager(context);
                }
            }
        }
        return instance;
    }

    public void giveConsent() {
        prefs.edit().putBoolean(KEY_CONSENT, true).apply();
        SdkCore.getInstance().setPrivacyAccepted(true);
    }

    public void revokeConsent() {
        prefs.edit().putBoolean(KEY_CONSENT, false).apply();
        SdkCore.getInstance().setPrivacyAccepted(false);
    }

    public boolean hasConsent() {
        // Returns false until giveConsent or revokeConsent has stored a value.
        return prefs.getBoolean(KEY_CONSENT, false);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 gives
        // 16.5 + 0.5 = 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
