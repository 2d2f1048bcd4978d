package com.ai.social.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.base.ActivityStack
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession.isVip
import com.ai.lib.utils.AppSession.runOnMainThread

class GoChatHelper {

    companion object {
        fun observeBalance(
            activity: FragmentActivity,
            owner: GoChatHelper,
            data: PelraLixInfoListBean
        ) {
            // Calls goChat on every userInfo update (after an unlock, recharge or subscription),
            // not for the value already held when observing starts, which would open a locked
            // chat at once. It runs only while activity is at least started and stops when it is
            // destroyed.
            val held = ShareDataManager.userInfoViewModel.userInfoResp.value
            ShareDataManager.userInfoViewModel.userInfoResp.observe(activity) {
                if (it !== held) owner.goChat(data.code)
            }
        }
    }

    interface GoChatListener {
        fun onChatOpen(code: String?)

        fun onChatLocked(code: String?)
    }

    /**
     * Must be assigned before goChat runs, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var onGoChatListener: GoChatListener

    var code: String? = null

    /**
     * The page the chat is opened from; pay results carry it back so only this helper acts on
     * them.
     */
    var fromSource: String? = null

    /**
     * Asks the user to subscribe, over the top activity, when a chat needs VIP.
     */
    fun openUnlockTypeDialog() {
        val topActivity = ActivityStack.getInstance()?.topActivity as? FragmentActivity ?: return
        SubscribeVIPDialog.show(topActivity.supportFragmentManager, fromSource)
    }

    /**
     * Opens the chat for [data], or asks the user to unlock it first, depending on its type.
     */
    fun handleBeanClick(activity: Activity, data: PelraLixInfoListBean) {
        // Types other than 0, 1 and 2 do nothing.
        when (data.pelraLixType) {
            // A null code shows no unlock prompt when locked and opens nothing when unlocked.
            // Types 1 and 2 pass a null code on to goChat.
            0 -> {
                // Type 0: Digital human requires unlocking; handle paid unlock flow.
                if (!data.lockState) {
                    // User has not unlocked it yet
                    if (data.code != null) {
                        // Prompt the user to unlock with VP if code is valid
                        runOnMainThread(DispatchRunnable(activity, data, this, 0))
                    }
                } else {
                    // Already unlocked — proceed to chat
                    val code = data.code ?: return
                    goChat(code)
                }

            }

            1 -> {
                // Type 1: Requires active subscription
                val isSubscribed = isVip()
                if (!isSubscribed) {
                    runOnMainThread { openUnlockTypeDialog() }
                } else {
                    // Has subscription: go straight to chat
                    goChat(data.code)
                }
            }

            2 -> {
                // Type 2: no restriction
                goChat(data.code)
            }
        }
    }

    fun goChat(string: String?) {
        onGoChatListener.onChatLocked(string)
    }

}
