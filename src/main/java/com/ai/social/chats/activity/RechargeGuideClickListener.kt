/*
 * Confirm handler for the recharge guide: it leaves the chat, opens the recharge flow, records the
 * exit reason, closes both dialogs, and finishes the screen.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface
import com.ai.lib.eventbus.MoreRechargeEvent
import com.ai.lib.recharge.RechargeGuideDialog
import java.util.ServiceLoader

/**
 * 充值引导弹窗：跳转充值并退出当前页
 */
class RechargeGuideClickListener(
    private val activity: HeartChattingActivity,
    private val rechargeDialog: RechargeGuideDialog
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.exitChat()
        // Uses only the first MoreRechargeEvent implementation that ServiceLoader finds. If none
        // is registered, no recharge page opens, but the screen still exits.
        ServiceLoader.load(MoreRechargeEvent::class.java).iterator().apply {
            if (hasNext()) next()?.gotoMoreRecharge()
        }
        activity.exitReason = "Exit-PurEvent"
        dialog.dismiss()
        rechargeDialog.dismiss()
        activity.finish()
    }
}
