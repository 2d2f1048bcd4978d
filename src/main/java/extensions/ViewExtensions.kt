package extensions

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.ai.lib.utils.AppSession
import ui.ActivityHelper

/** The string resource with this id, from the application context. */
fun Int.resString(): String = AppSession.application.getString(this)

/** Hides the soft keyboard from this activity's window. */
fun Activity.closeKeyboard() = ActivityHelper.release(this)

/** Focuses this field and opens the soft keyboard for it. */
fun EditText.focusAndKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
