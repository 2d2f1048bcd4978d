package ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Clean-up for screens that are leaving for good.
 */
object ActivityHelper {

    /**
     * Hides the soft keyboard from the activity's window and clears the focused view, so the
     * input method holds no view of a finishing screen.
     */
    @JvmStatic
    fun release(activity: Activity) {
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * Hides the soft keyboard from the dialog's own window; a null dialog or window is a no-op.
     */
    @JvmStatic
    fun release(dialog: Dialog?) {
        val view = dialog?.currentFocus ?: dialog?.window?.decorView ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    /**
     * The typed text without line breaks: names and prompts are single-line values, so a pasted
     * or typed line break is dropped.
     */
    @JvmStatic
    fun filterInput(text: String): String = text.replace("\r", "").replace("\n", "")
}
