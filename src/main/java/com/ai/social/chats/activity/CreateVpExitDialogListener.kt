/*
 * Handles the confirm button of an exit dialog: kind 0 closes it and lets BfpChatActivity finish
 * the exit. Any other kind logs CreateMateExit, resets three AppSession values and closes
 * CreateVPActivity.
 */
package com.ai.social.chats.activity

import analytics.EventTracker
import android.content.DialogInterface
import com.ai.lib.base.BaseActivity
import com.ai.lib.utils.AppSession

class CreateVpExitDialogListener(private val owner : BaseActivity<*>, private val kind : Int) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = owner as BfpChatActivity
                dialog.dismiss()
                activity.onExitConfirmed()
            }
            else -> {
                val activity = owner as CreateVPActivity
                EventTracker.shared.track("CreateMateExit")
                val flag = true
                // These writes happen before finish(), so the next reader of AppSession sees the
                // confirm-back flag set, the log id empty and the banner click flag cleared.
                AppSession.setConfirmBackFlag(flag)
                AppSession.setLogId("")
                AppSession.setClickVPPollingBanner(false)
                dialog.dismiss()
                activity.finish()
            }
        }
    }
}
