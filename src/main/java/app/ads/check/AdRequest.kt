/*
 * Decides whether the app counts as debuggable. A value read through ShellCommand can force the
 * answer true; otherwise the debuggable bit in the application flags decides.
 */
package app.ads.check

import android.content.Context
import android.content.pm.ApplicationInfo
import app.crypto.strings.StringDecoder
import app.crypto.strings.StringDecryptor

 object AdRequest {
    fun isDebuggable(context: Context): Boolean {
        // A null read, such as a command that throws, returns false before the flags are checked.
        val result = getValue(StringDecoder.decode(byteArrayOf(), 143)) ?: return false
        if (result == StringDecryptor.decodeString(byteArrayOf(), 142)) return true
        // The infix `and` binds tighter than `!=`, so the flag bit alone is tested.
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        logDebug(StringDecryptor.decodeString(byteArrayOf(), 172) + debuggable)
        return debuggable
    }
    fun checkDebuggable(context: Context): Boolean {
        return isDebuggable(context)
    }
    fun getValue(key: String): String? = try {
        ShellCommand.runCommand(emptyArray())
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
