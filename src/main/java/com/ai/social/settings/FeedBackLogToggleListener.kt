package com.ai.social.settings

import android.view.View
import app.resource2.DrawableRes
import app.resource2.StringResources

class FeedBackLogToggleListener(private val activity: FeedBackActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // mode 0 switches log reporting on or off, any other mode toggles this option
        when (mode) {
            0 -> {
                // reportLogEnabled is the log flag: the send listener zips the logs folder only
                // while it is true.
                activity.reportLogEnabled = !activity.reportLogEnabled
                if (activity.reportLogEnabled) {
                    // The icon and text follow the new flag value, so the label always matches
                    // what a send would attach.
                    activity.binding.ivIfReportlog.setImageResource(DrawableRes.icon_report_log)
                    activity.binding.tvIfReportlog.text = activity.getString(StringResources.feedback_report_log_on)
                } else {
                    activity.binding.ivIfReportlog.setImageResource(DrawableRes.icon_dont_report_log)
                    activity.binding.tvIfReportlog.text = activity.getString(StringResources.feedback_report_log_off)
                }
            }
            else -> {
                if (view.isSelected) {
                    view.isSelected = false
                    activity.selectedTypeIndex = -1
                    activity.updateSubmitAlpha()
                } else {
                    view.isSelected = true
                    // Clearing the activity and proposal options keeps the choice exclusive. This option
                    // maps to selectedIndex 0.
                    activity.binding.tvFeedbackActivity.isSelected = false
                    activity.binding.tvFeedbackProposal.isSelected = false
                    activity.selectedTypeIndex = 0

                    activity.updateSubmitAlpha()
                }
            }
        }
    }
}
