// Stands in for the unserved keyboard-panel library's device/window helpers (s2).
package s2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.view.Window
import android.view.WindowInsets

/** True when the screen is in portrait orientation. */
fun Context.isPortrait(): Boolean =
    resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

/** True when the window currently shows a navigation bar. */
fun Context.hasNavigationBar(window: Window): Boolean {
    val insets = window.decorView.rootWindowInsets ?: return false
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        insets.isVisible(WindowInsets.Type.navigationBars()) &&
            insets.getInsets(WindowInsets.Type.navigationBars()).let { it.bottom > 0 || it.left > 0 || it.right > 0 }
    } else {
        @Suppress("DEPRECATION")
        (insets.systemWindowInsetBottom > 0 || insets.systemWindowInsetRight > 0 || insets.systemWindowInsetLeft > 0)
    }
}

/** True when the window has a display cutout. */
fun Window.hasDisplayCutout(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && decorView.rootWindowInsets?.displayCutout != null

/** Visible height of the window's decor view. */
fun Window.getHeight(): Int {
    val rect = Rect()
    decorView.getWindowVisibleDisplayFrame(rect)
    return rect.height()
}
