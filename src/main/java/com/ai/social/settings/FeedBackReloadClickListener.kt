package com.ai.social.settings

import android.view.View

class FeedBackReloadClickListener(private val activity: FeedBackActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any click clears the loading state; the clicked view is ignored.
        activity.setLoading(false)
    }
}
