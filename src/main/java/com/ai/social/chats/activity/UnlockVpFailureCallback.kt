/*
 * Routes an unlock failure by server error code: 8051 opens the subscription prompt, 8052 the
 * recharge guide with a subtitle set by UnlockVpRechargeBuilder, and 8075 toasts the message and
 * sets lockState true without opening chat; any other code only toasts the message.
 */
package com.ai.social.chats.activity

import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.ToastUtils

class UnlockVpFailureCallback(private val activity: RoleListActivity, private val data: PelraLixInfoListBean) : (Int, String) -> Unit {
    override fun invoke(errorCode: Int, message: String) {
        when(errorCode) {
            8051 -> {
                activity.showSubscribeDialog()
            }
            8052 -> {
                RechargeGuideDialog.showDialog(activity.supportFragmentManager, "RoleList", UnlockVpRechargeBuilder(activity, data))
            }
            8075 -> {
                ToastUtils.showToastWithState(message, false)
                data.lockState = true
            }
            else -> {
                ToastUtils.showToastWithState(message, false)
            }
        }
    }
}
