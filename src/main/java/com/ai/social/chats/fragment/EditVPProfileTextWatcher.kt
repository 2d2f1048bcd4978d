/*
 * After each edit to editPersonName, it runs the text through ActivityHelper.filterInput; if that
 * changes the text, it writes the filtered text back and puts the cursor at its end.
 */
package com.ai.social.chats.fragment

import android.text.Editable
import android.text.TextWatcher
import ui.ActivityHelper

class EditVPProfileTextWatcher(
    val profileFragment: EditVPPersonProfileFragment
) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The watcher is detached while the text is rewritten so that setText doesn't call
            // afterTextChanged again on its own change, and it is reattached at the end.
            profileFragment.binding.editPersonName.removeTextChangedListener(this)
            val filtered = ActivityHelper.filterInput(s.toString())
            if (filtered != s.toString()) {
                profileFragment.binding.editPersonName.setText(filtered)
                profileFragment.binding.editPersonName.setSelection(filtered?.length?:0)
            }
            profileFragment.binding.editPersonName.addTextChangedListener(this)
        }
}
