/*
 * Configures the recharge guide dialog for a locked role by setting its subtitle from the
 * unlock_vp_recharge_title string, filled with the role's unlock price as text.
 */
package com.ai.social.chats.activity

import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import app.resource2.StringResources

class UnlockVpRechargeBuilder(private val activity: RoleListActivity, private val data: PelraLixInfoListBean) : (RechargeGuideDialog.Builder) -> Unit {

    override fun invoke(receiver: RechargeGuideDialog.Builder) {
        receiver.subtitle = activity.getString(StringResources.unlock_vp_recharge_title, "${data.pelraLixUnLockPrice}")
    }
}
