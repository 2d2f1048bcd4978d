// Stands in for the unserved keyboard-panel library's window helper (panelutil.WindowUtils).
package panelutil

import android.view.View
import android.view.Window

object WindowUtils {
    /** Height of the window's content view. */
    @JvmStatic
    fun getContentHeight(window: Window): Int =
        window.decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)?.height ?: 0
}
