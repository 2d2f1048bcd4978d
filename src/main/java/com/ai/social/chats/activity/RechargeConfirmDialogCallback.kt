package com.ai.social.chats.activity

import app.resource2.StringResources
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.recharge.RechargeGuideDialog

/**
 * The recharge guide opened from the heart chat. Going on to the full recharge page ends the call,
 * so it is confirmed first; confirming goes through RechargeGuideClickListener.
 */
class RechargeConfirmDialogCallback(
    private val activity: HeartChattingActivity
) : RechargeGuideDialog.RechargeGuideListener {

    override fun onMoreRecharge(dialog: RechargeGuideDialog) {
        CommonDialog.Builder(activity).apply {
            message = activity.getString(StringResources.heart_chatting_calling)
            leftButtonText = activity.getString(app.resources.StringResources.cancel)
            leftClickListener = ChatExitDismissListener.HEART_CHAT_DISMISS
            rightButtonText = activity.getString(StringResources.confirm)
            rightClickListener = RechargeGuideClickListener(activity, dialog)
        }.create().show()
    }
}
