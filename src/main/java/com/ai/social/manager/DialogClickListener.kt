/*
 * Handles a dialog button by type: 0 treats target as a confirm lambda and logs a "HrtDreamClick"
 * Confirm event, and any other type treats target as a DisplayEmailFragment.
 */
package com.ai.social.manager

import analytics.EventTracker
import android.content.DialogInterface
import com.ai.social.settings.bindemail.DisplayEmailFragment

class DialogClickListener : DialogInterface.OnClickListener {
    val target: Any
    val type: Int

    constructor(target: Any, type: Int) {
        this.target = target
        this.type = type
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (this.type == 0) {
            @Suppress("UNCHECKED_CAST")
            val confirmCallback = this.target as () -> Unit
            // The dialog is dismissed first, and the event is logged only after the callback
            // returns, so a callback that throws skips the log.
            dialog.dismiss()
            confirmCallback()
            EventTracker.shared.logEvent(
                "HrtDreamClick",
                "state" to "Confirm"
            )
        } else {
            val unbasContainer: DisplayEmailFragment = target as DisplayEmailFragment
            // The delete-email confirm: only clears the binding; the screen closes on the result.
            dialog.dismiss()
            unbasContainer.sharedViewModel.unbindEmail()
        }
    }
}
