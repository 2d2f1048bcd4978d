/*
 * Touch listener that, for kind 0, hides the keyboard of a HeartChatMainView on press and, for any
 * other kind, resets a PlayGameActivity's loadingHelper on release.
 */
package com.ai.social.chats.view

import android.view.MotionEvent
import android.view.View
import com.ai.social.game.PlayGameActivity

class ChatTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    (target as HeartChatMainView).hideKeyboard()
                }
                return false
            }

            else -> {
                val playGame = target as PlayGameActivity
                if (event.action == MotionEvent.ACTION_UP) {
                    playGame.loadingHelper?.reset()
                }
            }
        }
        // Returning false never consumes the event, so the view still handles it.
        return false
    }
}
