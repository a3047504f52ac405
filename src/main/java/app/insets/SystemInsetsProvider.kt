/*
 * Supplies status-bar insets and a feature check for the insets framework. getStatusBarInsets
 * looks up a dimension resource by decoded name, type and package; a nonzero pixel height goes to
 * getRotationInsets, otherwise the base class decides. isFeatureAvailable reads a system property
 * by reflection through readSystemProperty and compares it with a decoded expected value.
 */
package app.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.crypto.strings.StringDecoder
import app.crypto.strings.StringDecryptor

class SystemInsetsProvider : BaseInsetsProvider() {
    @SuppressLint("PrivateApi")
    fun readSystemProperty(name: String, def: String): String {
        // Any failure, including a null result failing the String cast, ends at return def.
        try {
            try {
                val clazz = Class.forName(systemPropertiesClass)
                val getMethod = clazz.getMethod(StringDecoder.decode(byteArrayOf(), 178), String::class.java, String::class.java)
                return getMethod.invoke(clazz, name, def) as String
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (t: Throwable) {
            // don't crash
        }
        return def
    }

    override fun getStatusBarInsets(context: Context): Rect {
        val resources = context.resources
        val resourceId = resources.getIdentifier(StringDecryptor.decode(byteArrayOf(), 240), StringDecoder.decode(byteArrayOf(), 169), StringDecoder.decode(byteArrayOf(), 64))
        // getIdentifier returns 0 when nothing matches, so the height becomes 0.
        val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        return if (statusBarHeight == 0) super.getStatusBarInsets(context) else getRotationInsets(context, statusBarHeight)
    }

    override fun isFeatureAvailable(context: Context): Boolean {
        return readSystemProperty(StringDecryptor.decode(byteArrayOf(), 29), StringDecoder.decode(byteArrayOf(), 68)) == StringDecoder.decode(byteArrayOf(), 234)
    }

    val systemPropertiesClass = StringDecryptor.decode(byteArrayOf(), 50)
}
