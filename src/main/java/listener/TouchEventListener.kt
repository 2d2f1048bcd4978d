package listener

import android.view.MotionEvent

/** Told of every touch event a view receives, before it is dispatched. */
fun interface TouchEventListener {
    fun onEvent(event: MotionEvent?)
}
