/*
 * Handles the confirm button of the unlock dialog. It asks HomeViewModel to unlock the mate
 * identified by the bean's code, then dismisses the dialog without waiting for the result. On
 * success it refreshes the user info, marks the bean unlocked and opens the chat. On failure it
 * maps the error code to a VIP dialog, a recharge dialog or a toast showing the server message.
 */
package com.ai.social.push

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.ToastUtils
import com.ai.social.common.vm.HomeViewModel
import com.ai.social.manager.LaunchManager
import app.resource2.StringResources

class UnlockClickListener(
    private val handler: PushClickHandler,
    private val activity: FragmentActivity,
    private val data: PelraLixInfoListBean,
    private val viewModel: HomeViewModel
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // With a null code, no request is made and the dialog is simply dismissed.
        data.code?.let {
            // lockState is set on the same bean the handler passed in, so any code still holding
            // that object sees it as unlocked.
            viewModel.unlockVirtualPerson(
                vpCode = it,
                back = {
                    ShareDataManager.userInfoViewModel.requestUserInfo()
                    data.lockState = true
                    LaunchManager.startConversation(activity, it, "push")
                },
                back2 = { code, msg ->
                    when (code) {
                        // VIP required
                        8051 -> {
                            SubscribeVIPDialog.show(
                                manager = activity.supportFragmentManager,
                                from = "push"
                            )
                        }

                        // Not enough coins
                        8052 -> {
                            RechargeGuideDialog.show(activity.supportFragmentManager, "push") {
                                // The recharge prompt's subtitle repeats the price quoted in the
                                // unlock dialog.
                                subtitle =
                                    activity.getString(
                                        StringResources.unlock_vp_recharge_title,
                                        data.pelraLixUnLockPrice.toString()
                                    )
                            }
                        }

                        else -> ToastUtils.showToastWithState(msg, false)
                    }
                }
            )
        }
        dialog.dismiss()
    }
}
