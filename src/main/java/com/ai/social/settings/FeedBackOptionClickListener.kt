package com.ai.social.settings

import android.view.View

/**
 * Mode 0 finishes the activity. Any other mode keeps this option exclusive against the proposal and
 * recharge options.
 */
class FeedBackOptionClickListener(private val activity: FeedBackActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // mode 0 closes the screen, any other mode toggles this option
        when (mode) {
            0 -> activity.finish()
            else -> {
                // Clicking the already selected option resets selectedIndex to -1 and refreshes the
                // submit alpha.
                if (view.isSelected) {
                    view.isSelected = false
                    activity.selectedTypeIndex = -1
                    activity.updateSubmitAlpha()
                } else {
                    view.isSelected = true
                    // Clearing the other two options keeps at most one selected. This option maps
                    // to selectedIndex 1.
                    activity.binding.tvFeedbackProposal.isSelected = false
                    activity.binding.tvFeedbackRecharge.isSelected = false
                    activity.selectedTypeIndex = 1

                    activity.updateSubmitAlpha()
                }
            }
        }
    }
}
