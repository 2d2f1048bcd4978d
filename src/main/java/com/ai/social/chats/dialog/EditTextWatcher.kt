package com.ai.social.chats.dialog

import android.text.Editable
import android.text.TextWatcher
import ui.ActivityHelper

/**
 * Watches the introduction field of an EditVPInfoDialog and rewrites it through
 * ActivityHelper.filterInput, like the name watchers of the other edit screens.
 */
class EditTextWatcher(private val dialog: EditVPInfoDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Detached while rewriting so that setText does not re-enter this watcher.
        dialog.binding.editIntroduction.removeTextChangedListener(this)
        val content = s.toString()
        val filtered = ActivityHelper.filterInput(content)
        if (filtered != content) {
            dialog.binding.editIntroduction.setText(filtered)
            dialog.binding.editIntroduction.setSelection(filtered.length)
        }
        dialog.binding.editIntroduction.addTextChangedListener(this)
    }
}
