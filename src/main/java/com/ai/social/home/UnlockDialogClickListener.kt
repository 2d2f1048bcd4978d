/*
 * Dialog button listener that asks the view model to unlock a character by its code and dismisses
 * the dialog. On success it refreshes user info, sets lockState true on the item, rebinds its row
 * and opens a conversation from "Homepage". On failure it branches on the returned error code.
 */
package com.ai.social.home

import android.content.DialogInterface
import app.resource2.StringResources
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.ToastUtils
import com.ai.social.manager.LaunchManager

class UnlockDialogClickListener(
    private val homeLayout: HomeVideoManager,
    private val data: PelraLixInfoListBean,
    private val position: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val characterCode = data.code

        homeLayout.viewModel.unlockVirtualPerson(characterCode, {
            ShareDataManager.userInfoViewModel.requestUserInfo()
            // The bean is changed in place, so notifyItemChanged rebinds the row from the updated
            // item.
            data.lockState = true
            homeLayout.adapter.notifyItemChanged(position)
            LaunchManager.startConversation(homeLayout.activity, characterCode, "Homepage")
        }, { code, msg ->
            // 按错误码处理解锁失败
            when (code) {
                // This code opens the VIP page and shows no toast.
                8051 -> {
                    homeLayout.openVipPage()
                }

                8052 -> {
                    // This code shows the recharge guide, with the unlock price put into the
                    // subtitle string.
                    RechargeGuideDialog.showDialog(homeLayout.activity.supportFragmentManager, "Homepage") {
                        subtitle = homeLayout.activity.getString(StringResources.unlock_vp_recharge_title, data.pelraLixUnLockPrice.toString())
                    }
                }

                // This code shows the message and then updates the item as on success, but opens
                // no conversation.
                8075 -> {
                    ToastUtils.showToastWithState(msg, false)
                    data.lockState = true
                    homeLayout.adapter.notifyItemChanged(position)
                }

                else -> {
                    ToastUtils.showToastWithState(msg, false)
                }
            }
        })
        // Dismissal does not wait for either callback.
        dialog.dismiss()
    }
}
