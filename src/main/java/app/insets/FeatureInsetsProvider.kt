/*
 * Reports the feature as available exactly when the package manager declares a decoded system
 * feature; insets come from the base class.
 */
package app.insets

import android.content.Context
import app.crypto.strings.StringDecryptor

class FeatureInsetsProvider : BaseInsetsProvider() {

    override fun isFeatureAvailable(context: Context): Boolean {

        return context.packageManager.hasSystemFeature(StringDecryptor.decode(byteArrayOf(), 172))
    }
}
