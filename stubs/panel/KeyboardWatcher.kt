// Stands in for the unserved keyboard-panel library's keyboard watcher.
package panel

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ai.lib.view.panel.view.PanelSwitchLayout

/**
 * Reports soft-keyboard show/hide from the window insets of [activity] to [onVisibility]
 * (only on changes) and drives [panelLayout].
 */
class KeyboardWatcher(
    activity: Activity,
    val panelLayout: PanelSwitchLayout,
    private val onVisibility: (Boolean) -> Unit,
) {
    private var keyboardVisible = false

    init {
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
            val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (visible != keyboardVisible) {
                keyboardVisible = visible
                onVisibility(visible)
            }
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    /** Hides the keyboard and any panel. */
    fun reset() {
        panelLayout.showKeyboard(false)
    }
}
