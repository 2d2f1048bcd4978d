/*
 * Fills in the recharge dialog builder's subtitle with a string resource formatted with the bean's
 * unlock price.
 */
package com.ai.social.manager

import android.app.Activity
import app.resource2.StringResources
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog

class UnlockVPRechargeTitle(
    private val activity: Activity,
    private val data: PelraLixInfoListBean
) : (RechargeGuideDialog.Builder) -> Unit {

    override fun invoke(b: RechargeGuideDialog.Builder) {
        // The price is read and converted with toString each time the builder is configured, not
        // when this object is constructed.
        b.subtitle = activity.getString(
            StringResources.unlock_vp_recharge_title,
            data.pelraLixUnLockPrice.toString()
        )
    }
}
