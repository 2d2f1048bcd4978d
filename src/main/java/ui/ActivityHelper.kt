package ui

import android.app.Activity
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
}
