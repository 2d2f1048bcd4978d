/*
 * Acts as a (code, message) callback: 8051 hands off to the fragment's subscription logic, 8052
 * shows a recharge guide in the fragment's child fragment manager with the bean's unlock price in
 * the subtitle, and any other code shows message as a failure toast. The fragment must be attached
 * for getString and childFragmentManager to work.
 */
package com.ai.social.settings.fragment

import app.resource2.StringResources
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.ToastUtils

// 解锁失败：8051 打开订阅弹窗，8052 打开充值引导弹窗，其余提示错误信息
internal class UnlockVpErrorHandler(
    private val fragment: RankListFragment,
    private val data: PelraLixInfoListBean,
) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, message: String) {
        when (code) {
            8051 -> fragment.showVipDialog()
            8052 -> RechargeGuideDialog.showDialog(
                supportFragmentManager = fragment.childFragmentManager,
                from = "MateRankPg",
                block = {
                    subtitle = fragment.getString(
                        StringResources.unlock_vp_recharge_title,
                        "${data.pelraLixUnLockPrice}"
                    )
                }
            )
            else -> ToastUtils.showToastWithState(message, false)
        }
    }
}
