/*
 * Computes the part of the activity window clear of the display cutout. On API 28 and later it
 * reads the platform DisplayCutout from the decor view's root insets. On API 26–27 it picks a
 * provider by the uppercased device brand, and below that it assumes no cutout. getSafeInsets
 * starts from the visible display frame and shrinks it by the cutout insets.
 */
package app.insets

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.os.Build.VERSION_CODES.P
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.crypto.strings.StringDecoder
import app.crypto.strings.StringDecryptor
import java.util.Locale

internal object SafeInsets {

    @JvmStatic
    fun hasNotch(activity: Activity): Boolean {

        return when {
            SDK_INT >= P -> getDisplayCutout(activity) != null
            // A new provider is created on each call, so the brand is matched every time.
            SDK_INT >= O -> createProvider().isFeatureAvailable(activity)
            else -> false
        }
    }

    @JvmStatic
    fun getSafeInsets(activity: Activity): Rect {

        val safeInsets = getVisibleFrame(activity)

        val cutout = when {
            SDK_INT >= P -> getCutoutInsets(activity)
            SDK_INT >= O -> getNotchInsets(activity)
            else -> Rect(0, 0, 0, 0)
        }

        // Cutout values are distances from each edge, so left and top move inward by adding and
        // right and bottom by subtracting; for example, frame (0, 0, 1080, 2340) with a top cutout
        // of 80 becomes (0, 80, 1080, 2340).
        safeInsets.left += cutout.left
        safeInsets.top += cutout.top
        safeInsets.right -= cutout.right
        safeInsets.bottom -= cutout.bottom

        return safeInsets
    }

    @RequiresApi(P)
    fun getCutoutInsets(activity: Activity): Rect {

        // No cutout yields an all-zero Rect, so getSafeInsets leaves the frame unchanged.
        return getDisplayCutout(activity)?.run {
            Rect(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom)
        }
            ?: Rect()
    }

    @RequiresApi(P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {

        // rootWindowInsets is null until the decor view is attached, so calling this too early
        // throws instead of reporting no cutout.
        val rootWindowInsets = activity.window.decorView.rootWindowInsets
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), 189))
        return rootWindowInsets.displayCutout
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getBrand(): String = Build.BRAND

    @RequiresApi(O)
    fun createProvider(): BaseInsetsProvider {

        // Locale.ROOT keeps the uppercase match independent of the device locale. Unmatched brands
        // get BaseInsetsProvider, whose isFeatureAvailable is false.
        return getBrand().uppercase(Locale.ROOT).run {
            when (this) {
                StringDecryptor.decode(byteArrayOf(), 18) -> ReflectiveInsetsProvider()
                StringDecryptor.decode(byteArrayOf(), 199) -> FeatureInsetsProvider()
                StringDecryptor.decode(byteArrayOf(), 174) -> SystemInsetsProvider()
                StringDecoder.decode(byteArrayOf(), 242) -> NavigationBarProvider()
                else -> BaseInsetsProvider()
            }
        }
    }

    fun getVisibleFrame(activity: Activity): Rect {

        val visibleFrame = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
        return visibleFrame
    }

    @RequiresApi(O)
    fun getNotchInsets(activity: Activity): Rect {

        val provider = createProvider()

        // getStatusBarInsets is consulted only when the provider reports the feature; otherwise
        // the result is an all-zero Rect.
        return if (provider.isFeatureAvailable(activity)) provider.getStatusBarInsets(activity) else Rect()
    }
}
