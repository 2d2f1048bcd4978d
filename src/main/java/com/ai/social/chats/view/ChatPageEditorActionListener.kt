/*
 * Editor action handler that sends the typed message through the main view. It reacts to an
 * unspecified or send IME action, or to an Enter key event.
 */
package com.ai.social.chats.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class ChatPageEditorActionListener(val mainView: ChatPageMainView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND ||
            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            mainView.sendMessage()
        }
        // Returns true for every action, so the action counts as handled even when nothing was
        // sent.
        return true
    }
}
