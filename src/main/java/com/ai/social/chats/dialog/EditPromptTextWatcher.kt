/*
 * After each edit, replaces the prompt name field's text with what ActivityHelper.filterInput
 * returns, moving the cursor to the end when the text changed.
 */
package com.ai.social.chats.dialog

import android.text.Editable
import android.text.TextWatcher
import ui.ActivityHelper

class EditPromptTextWatcher(private val dialog: EditPromptDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // The watcher is detached while rewriting, because setText would otherwise call
        // afterTextChanged again and recurse.
        dialog.binding.editName.removeTextChangedListener(this)

        val content = s.toString()
        val formatContent = ActivityHelper.filterInput(content)

        if (formatContent != content) {
            dialog.binding.editName.setText(formatContent)
            // A null filter result puts the cursor at 0.
            dialog.binding.editName.setSelection(formatContent?.length ?: 0)
        }

        dialog.binding.editName.addTextChangedListener(this)
    }
}
