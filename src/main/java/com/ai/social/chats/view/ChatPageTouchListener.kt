/*
 * Tracks vertical drags on the message list through the lastY and hasPendingState fields shared
 * with the main view. This applies the fade once per change of direction rather than on every move
 * event.
 */
package com.ai.social.chats.view

import android.view.MotionEvent
import android.view.View
import com.ai.lib.view.EventRecyclerView

/**
 * Toggles the fade of the message list while the user drags up or down.
 */
class ChatPageTouchListener(val mainView: ChatPageMainView) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mainView.lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // lastY is set only on ACTION_DOWN, so space is measured from the touch start:
                // lastY 300 and y 340 give 40, a downward drag. The flag flips only when the
                // direction changes.
                val space = event.y - mainView.lastY
                if (space > 0 && mainView.hasPendingState) {
                    mainView.hasPendingState = false
                    (mainView.binding.recyclerView as EventRecyclerView)
                        .applyFade(true, false)
                }
                if (space < 0 && !mainView.hasPendingState) {
                    mainView.hasPendingState = true
                    (mainView.binding.recyclerView as EventRecyclerView)
                        .applyFade(false, false)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Lifting the finger resets the keyboard helper if one is set; returning false
                // leaves every event to the list itself.
                mainView.keyboardHelper?.reset()
            }
        }
        return false
    }

}
