/*
 * Handles dialog button clicks for several owners chosen by kind. Kinds 0 and 1 dismiss the
 * clicked dialog and open RechargeGuideDialog from the owning activity's fragment manager. Kind 0
 * uses the "Channel" source, and kind 1 uses "Dream" with a RechargeConfirmDialogCallback
 * listener. Any other kind rebuilds a DeviceAuthDialog's content view and restarts its login.
 */
package com.ai.social.chats.activity

import android.content.DialogInterface
import com.ai.lib.recharge.RechargeGuideDialog
import com.facebook.login.DeviceAuthDialog

class MultiDialogClickListener(val owner: Any, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i1: Int) {
        when (kind) {
            0 -> {
                val d = owner as ConversationActivity
                val i1 = ConversationActivity.defaultIndex
                di?.dismiss()
                RechargeGuideDialog.show(d.supportFragmentManager, "Channel")
            }
            1 -> {
                val d = owner as HeartChattingActivity
                val i1 = HeartChattingActivity.NO_RESULT
                di!!.dismiss()
                RechargeGuideDialog.show(d.supportFragmentManager, "Dream") { listener = RechargeConfirmDialogCallback(d) }
            }
            else -> {
                val d = owner as DeviceAuthDialog
                val x = DeviceAuthDialog.Companion
                // initializeContentView is protected and request private in the SDK.
                val view = DeviceAuthDialog::class.java.getDeclaredMethod("initializeContentView", Boolean::class.javaPrimitiveType)
                    .apply { isAccessible = true }.invoke(d, false) as android.view.View
                d.dialog?.setContentView(view)
                val w = DeviceAuthDialog::class.java.getDeclaredField("request").apply { isAccessible = true }
                    .get(d) as com.facebook.login.LoginClient.Request?
                if (w != null) {
                    d.startLogin(w)
                }
            }
        }
    }
}
