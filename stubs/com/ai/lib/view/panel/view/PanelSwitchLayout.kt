// Stands in for the unserved keyboard-panel library's PanelSwitchLayout.
package com.ai.lib.view.panel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

/**
 * Holds the chat input and its panels: either the soft keyboard is up for the first EditText
 * inside, or no panel is shown.
 */
class PanelSwitchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Shows (true) or hides (false) the soft keyboard for the input field inside this layout. */
    fun showKeyboard(show: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val edit = findEditText(this)
        if (show && edit != null) {
            edit.requestFocus()
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
        } else {
            edit?.clearFocus()
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun findEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findEditText(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /** The input field inside this layout. */
    val editText: EditText?
        get() = findEditText(this)

    /** Switches to the keyboard state: focuses the input field and shows the soft keyboard. */
    fun q() {
        showKeyboard(true)
    }

    /** The keyboard height last applied by updateKeyboardState. */
    var lastKeyboardHeight = 0

    /** Device-specific layout data; the stand-in keeps none. */
    var deviceInfo: DeviceInfo? = null

    /** Extra panel height a device needs in [mode]; none in the stand-in. */
    fun getExtraHeight(info: DeviceInfo, mode: Int): Int = 0

    /** Records the new keyboard height and lays the panels out again. */
    fun updateKeyboardState(keyboardHeight: Int, panelHeight: Int, windowHeight: Int) {
        lastKeyboardHeight = keyboardHeight
        requestLayout()
    }

    /** Device-specific layout data, by the screen mode it was read in. */
    class DeviceInfo(val mode: Int)
}

