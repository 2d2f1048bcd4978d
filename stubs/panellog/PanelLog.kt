// Stands in for the unserved keyboard-panel library's debug log (panellog.PanelLog).
package panellog

import android.util.Log

object PanelLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
