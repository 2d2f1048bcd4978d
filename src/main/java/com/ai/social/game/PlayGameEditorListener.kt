/*
 * Sends the typed text through the play-game activity when the keyboard reports an unspecified or
 * send action, or passes an Enter key event.
 */
package com.ai.social.game

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class PlayGameEditorListener(private val activity: PlayGameActivity) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
            || actionId == EditorInfo.IME_ACTION_SEND
            || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            activity.sendInputText()
        }
        // Returns true for every action, so the event counts as handled even when nothing was
        // sent.
        return true
    }
}
