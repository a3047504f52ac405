/*
 * Reports a feature as available by calling, through reflection, a boolean method taking an int on
 * a class whose names are decoded at run time. isFeatureAvailable asks it about 0x20 and 0x08.
 */
package app.insets

import android.annotation.SuppressLint
import android.content.Context
import app.crypto.strings.StringDecoder
import app.crypto.strings.StringDecryptor

class NavigationBarProvider : BaseInsetsProvider() {
    @SuppressLint("PrivateApi")
    fun readBooleanFlag(name: Int): Boolean {
        return try {
            val clazz = Class.forName(StringDecryptor.decode(byteArrayOf(), 169))
            val method = clazz.getMethod(StringDecoder.decode(byteArrayOf(), 186), Int::class.javaPrimitiveType)
            // The Class object is passed as receiver, which invoke ignores for a static method.
            method.invoke(clazz, name) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            false
        }
    }

    override fun isFeatureAvailable(context: Context): Boolean {
        // The non-short-circuit or runs both lookups even when the first returns true.
        return readBooleanFlag(0x20) or readBooleanFlag(0x08)
    }
}
