/*
 * Keeps a custom-age field within 18 to 50 as the user types. Out-of-range or zero-led input is
 * rewritten in place, and the resulting age is stored on the adapter's view-model config.
 */
package com.ai.social.chats.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class AgeTextWatcher(private val editText: EditText, private val adapter: FieldOptionsAdapter) :
    TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val age = if (s.isNullOrEmpty()) 0 else s.toString().toInt()
        var isAgeRangeInvalid = age in 10..17
        var minAge = if (isAgeRangeInvalid) 18 else age

        if (age > 50) {
            isAgeRangeInvalid = true
            minAge = 50
        }

        // Examples: "15" becomes "18", "60" becomes "50" and "05" becomes "5", while "" and "7"
        // are left as typed.
        val shouldResetText = isAgeRangeInvalid || (age < 10 && s.toString().startsWith("0"))
        if (shouldResetText) {
            // Detaching the watcher first stops setText from calling this callback again
            // recursively.
            editText.removeTextChangedListener(this)
            editText.setText(minAge.toString())
            editText.setSelection(minAge.toString().length)
            editText.addTextChangedListener(this)
        }
        // Below 10, including empty input, the stored age falls back to 18.
        adapter.viewModel.imgConfig.coustomAge = if (age < 10) 18 else minAge
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
