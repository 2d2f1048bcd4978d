/*
 * Editor action listener shared by three screens, with behaviour chosen by kind. Kind 0 sends from
 * a BfpChatMainView, kind 1 sends from a HeartChatMainView, and any other value runs a search in
 * SearchActivity. Every branch returns true, so each action counts as handled whether or not
 * anything happened.
 */
package com.ai.social.chats.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ai.social.search.SearchActivity
import com.ai.social.search.vm.SearchViewModel

class EditorActionDispatcher(val owner: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val bfpView = owner as BfpChatMainView
                // Kind 0 reacts only to a key event with key code 66 and action 0. An IME action
                // that arrives without a key event never sends.
                if (event != null && event.keyCode == 66 && event.action == 0) {
                    bfpView.sendMessage()
                }
                return true
            }
            1 -> {
                val heartView = owner as HeartChatMainView
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    heartView.sendMessage()
                }
                return true
            }
            else -> {
                val activity = owner as SearchActivity
                val flag = SearchActivity.defaultFlag
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    // The trimmed keyword is stored on the activity even when it is blank. Input
                    // of only spaces, for example "   ", becomes empty and starts no search.
                    activity.searchKeyword = v.text.toString().trim();
                    if (activity.searchKeyword.isNotEmpty()) {
                        // loadingMore is cleared before searchVP runs with the keyword and true.
                        activity.loadingMore = false
                        (activity.mViewModel as SearchViewModel).searchVP(activity.searchKeyword, true)
                    }
                }
                return true
            }
        }
    }
}
