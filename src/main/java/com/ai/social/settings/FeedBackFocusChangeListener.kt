package com.ai.social.settings

import android.view.View

class FeedBackFocusChangeListener(private val activity: FeedBackActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Gaining and losing focus both hide the date picker.
        activity.showDatePicker(false)
    }
}
