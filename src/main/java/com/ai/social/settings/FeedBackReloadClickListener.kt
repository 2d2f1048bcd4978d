package com.ai.social.settings

import android.view.View

class FeedBackReloadClickListener(private val activity: FeedBackActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any click hides the date picker; the clicked view is ignored.
        activity.showDatePicker(false)
    }
}
