// Stands in for the unserved keyboard-panel library's keyboard helper (panelutil.KeyboardUtils).
package panelutil

import android.content.Context

object KeyboardUtils {
    /** The keyboard height assumed while the IME reports none: 300 dp. */
    @JvmStatic
    fun getDefaultHeight(context: Context): Int =
        (300 * context.resources.displayMetrics.density + 0.5f).toInt()
}
