/*
 * Converts one inset size into a Rect that puts it on the display edge implied by the current
 * rotation, and supplies a default status-bar inset read from a dimension resource. Subclasses
 * override getStatusBarInsets and isFeatureAvailable, and the status-bar paths here and in
 * ReflectiveInsetsProvider both end by calling getRotationInsets.
 */
package app.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.crypto.strings.StringDecoder
import app.crypto.strings.StringDecryptor

open class BaseInsetsProvider {

    @Suppress("MemberVisibilityCanBePrivate")
    fun getRotationInsets(context: Context, inset: Int): Rect {

        // The Rect slots hold inset amounts per edge, not coordinates; for example, inset 80 at
        // ROTATION_90 gives Rect(80, 0, 0, 0), while ROTATION_180 falls to else and gives no
        // inset.
        return when ((context.getSystemService(StringDecryptor.decode(byteArrayOf(), 218)) as WindowManager)
            .defaultDisplay.rotation) {
            Surface.ROTATION_0 -> Rect(0, inset, 0, 0)
            Surface.ROTATION_90 -> Rect(inset, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, inset, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getStatusBarInsets(context: Context): Rect {

        // getIdentifier returns 0 when no matching resource exists, so the guard below turns a
        // missing resource into a zero inset.
        val identifier = context.resources.getIdentifier(
            StringDecoder.decode(byteArrayOf(), 147),
            StringDecoder.decode(byteArrayOf(), 86),
            StringDecryptor.decode(byteArrayOf(), 253)
        )
        return getRotationInsets(
            context, when {
                identifier > 0 -> context.resources.getDimensionPixelOffset(identifier)
                else -> 0
            }
        )
    }

    open fun isFeatureAvailable(context: Context): Boolean = false
}
