package keyboard

import android.view.View

/** Soft-keyboard checks for input fields. */
object KeyboardUtils {
    /**
     * The input method can be asked to show for [view] only once the view is attached and its
     * window has focus; before that the request is dropped.
     */
    @JvmStatic
    fun canShowImeNow(view: View): Boolean = view.isAttachedToWindow && view.hasWindowFocus()
}
