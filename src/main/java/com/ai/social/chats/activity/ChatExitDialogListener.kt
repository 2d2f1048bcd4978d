/*
 * Handles the confirm button of an exit dialog for one of two chat screens, picked by kind: kind 0
 * closes the dialog and lets BfpChatActivity finish the exit, and any other kind ends the
 * HeartChattingActivity chat and closes that activity.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface
import com.ai.lib.base.BaseActivity

class ChatExitDialogListener(private val owner: BaseActivity<*>, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = owner as BfpChatActivity
                dialog.dismiss()
                activity.onExitConfirmed()
            }
            else -> {
                // Any kind other than 0 needs owner to be a HeartChattingActivity, or this cast
                // throws ClassCastException.
                val activity = owner as HeartChattingActivity
                activity.exitChat()
                // exitReason is set before finish() so it is already in place while the activity
                // shuts down.
                activity.exitReason = "Exit-CloseDream"
                dialog.dismiss()
                activity.finish()
            }
        }
    }
}
