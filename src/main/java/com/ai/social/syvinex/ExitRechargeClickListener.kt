/*
 * Confirms leaving a screen to recharge by closing both the clicked dialog and the recharge guide
 * dialog, then finishing the host activity with its full-recharge result code.
 */
package com.ai.social.syvinex

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.ai.lib.base.BaseActivity
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.social.gift.GiftActivity

/**
 * Exit-for-recharge confirm shared by two screens. kind 0 expects a SyviNexActivity, any other
 * kind a GiftActivity, and a mismatch throws ClassCastException.
 */
class ExitRechargeClickListener(private val dialog: RechargeGuideDialog, private val target: BaseActivity<*>, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                val dialog2 = dialog as DialogFragment
                val activity = target as SyviNexActivity
                // Both dialogs are dismissed before setResult and finish, so the result is set
                // only after the dialogs are closed.
                di.dismiss()
                dialog2.dismiss()
                activity.setResult(activity.RESULT_CODE_FULL_RECHARGE)
                activity.finish()
            }
            else -> {
                // This is the same sequence as kind 0, but the result code is read from the
                // GiftActivity instance instead.
                val dialog3 = dialog as DialogFragment
                val activity2 = target as GiftActivity
                di.dismiss()
                dialog3.dismiss()
                activity2.setResult(activity2.RESULT_CODE_FULL_RECHARGE)
                activity2.finish()
            }
        }
    }
}
