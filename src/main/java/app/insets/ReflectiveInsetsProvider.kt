/*
 * Loads a class by decoded name through the context class loader and calls its no-argument methods
 * reflectively to learn cutout support and size. hasReflectiveCutout backs isFeatureAvailable, and
 * getStatusBarInsets passes the second element of a returned int array to getRotationInsets.
 */
package app.insets

import android.content.Context
import android.graphics.Rect
import app.crypto.strings.StringDecoder
import app.crypto.strings.StringDecryptor

class ReflectiveInsetsProvider : BaseInsetsProvider() {

    fun hasReflectiveCutout(context: Context): Boolean {

        try {
            val loadClass = context.classLoader.loadClass(StringDecryptor.decode(byteArrayOf(), 55))

            // Only a missing class or method is caught here and yields false; other reflection
            // failures, such as InvocationTargetException or a failed Boolean cast, propagate to
            // the caller.
            return loadClass.getMethod(StringDecoder.decode(byteArrayOf(), 24)).invoke(loadClass) as Boolean
        } catch (exception: ClassNotFoundException) {
            exception.printStackTrace()
        } catch (exception: NoSuchMethodException) {
            exception.printStackTrace()
        }
        return false
    }

    override fun getStatusBarInsets(context: Context): Rect {

        // Stays 0 when support is false or any step throws, which makes getRotationInsets return
        // an all-zero Rect.
        var width = 0

        try {
            val loadClass = context.classLoader.loadClass(StringDecryptor.decode(byteArrayOf(), 90))

            val notchSupport = loadClass.getMethod(StringDecoder.decode(byteArrayOf(), 232))
                .invoke(loadClass) as Boolean

            // This call runs before the support check, so if it fails the inset is zero even on a
            // supported device.
            val reflection = loadClass.getMethod(StringDecryptor.decode(byteArrayOf(), 15))
                .invoke(loadClass) as IntArray

            if (notchSupport) {

                // Index 1 is used as the inset size; an array shorter than two elements throws,
                // the catch below handles it, and the inset stays 0.
                width = Integer.parseInt(reflection[1].toString())
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return getRotationInsets(context, width)
    }

    override fun isFeatureAvailable(context: Context): Boolean {

        return hasReflectiveCutout(context)
    }
}
