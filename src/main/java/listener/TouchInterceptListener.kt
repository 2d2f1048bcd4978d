package listener

import android.view.MotionEvent

/** Decides whether a touch event is dispatched on; false stops it. */
fun interface TouchInterceptListener {
    fun onDispatch(event: MotionEvent?): Boolean
}
