package com.ai.social.settings

import android.text.Editable
import android.text.TextWatcher

class FeedBackTextWatcher(private val activity: FeedBackActivity) : TextWatcher {


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s1: Editable?) {
        // Every edit refreshes the submit alpha and hides the date picker before the counter updates.
        activity.updateSubmitAlpha()
        activity.showDatePicker(false)


        // The counter updates only up to 1000 characters. Longer text leaves the last shown count
        // in place.
        if (s1.toString().length <= 1000) {
            activity.binding.tvTipsEdt.text = "${s1.toString().length}/1000"
        }
    }
}
