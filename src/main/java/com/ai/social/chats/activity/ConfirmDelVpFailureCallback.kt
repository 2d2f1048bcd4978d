/*
 * Handles a failed role deletion: shows a failure toast, closes the confirm dialog and logs
 * DeleteMate with state Failed.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface
import analytics.EventTracker
import com.ai.lib.utils.ToastUtils

class ConfirmDelVpFailureCallback(private val dialog: DialogInterface) : () -> Unit {
    override fun invoke() {
        ToastUtils.showToastWithState("Fail to delete!", false)
        dialog.dismiss()
        EventTracker.shared.logEvent("DeleteMate", "state" to "Failed")
    }
}
