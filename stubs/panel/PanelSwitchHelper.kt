// Stands in for the unserved keyboard-panel library's PanelSwitchHelper and its Builder.
package panel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.ai.lib.view.panel.view.PanelSwitchLayout
import panellistener.EditFocusListenerBuilder
import panellistener.KeyboardStateListenerBuilder
import panellistener.PanelStateListenerBuilder
import panelscroll.ContentScrollMeasurerBuilder

/**
 * Watches the keyboard of the builder's PanelSwitchLayout and reports each change to the
 * builder's keyboard listeners and panel listeners; focus listeners get the input field's focus.
 * [showKeyboard] is only kept: the caller opens the keyboard through PanelSwitchLayout.q().
 */
class PanelSwitchHelper(builder: Builder, val showKeyboard: Boolean) {
    val watcher: KeyboardWatcher

    init {
        val layout = requireNotNull(builder.g) { "PanelSwitchHelper\$Builder#build : not found PanelSwitchLayout!" }
        watcher = KeyboardWatcher(builder.activity, layout) { visible ->
            builder.c.forEach { it.dispatch(visible) }
            builder.b.forEach { it.dispatch() }
        }
        layout.editText?.setOnFocusChangeListener { _, hasFocus -> builder.d.forEach { it.dispatch(hasFocus) } }
    }

    class Builder(val activity: Activity) {
        /** Panel change listeners. */
        val b = ArrayList<PanelStateListenerBuilder>()
        /** Keyboard state listeners. */
        val c = ArrayList<KeyboardStateListenerBuilder>()
        /** Input focus listeners. */
        val d = ArrayList<EditFocusListenerBuilder>()
        /** Content scroll measurers. */
        val e = ArrayList<ContentScrollMeasurerBuilder>()
        /** The PanelSwitchLayout found by [a]. */
        var g: PanelSwitchLayout? = null
        /** The root view searched for the PanelSwitchLayout. */
        val i: View = activity.window.decorView
        /** Log tracking. */
        var j = false
        /** Content may scroll outside its bounds. */
        var k = false

        /** Finds the first PanelSwitchLayout under [view] into [g]. */
        fun a(view: View) {
            if (g != null) return
            if (view is PanelSwitchLayout) {
                g = view
                return
            }
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) a(view.getChildAt(index))
            }
        }
    }
}
