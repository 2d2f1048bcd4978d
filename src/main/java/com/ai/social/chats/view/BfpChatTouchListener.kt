/*
 * Touch handler for the chat view that resets the main view's keyboard controller, when one is
 * set, each time a finger lifts. It returns false so the touch stays unconsumed and the view still
 * handles it.
 */
package com.ai.social.chats.view

import android.view.MotionEvent
import android.view.View

class BfpChatTouchListener(val mainView: BfpChatMainView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val nowY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                event.y
            }
            MotionEvent.ACTION_UP -> {
                mainView.keyboardController?.reset()
            }
        }
        return false
    }
}
