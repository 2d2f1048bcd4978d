/*
 * Exit button for the not-enough-coins dialog: it closes the dialog, clears the recharge flag,
 * records the exit reason, and finishes the chat screen.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface

/**
 * 金币不足弹窗：关闭弹窗并退出当前页
 */
class NotEnoughCoinsExitListener(
    private val activity: HeartChattingActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.showRechargeDialog = false
        activity.exitReason = "Exit-NotEnoughCoins"
        activity.finish()
    }
}
