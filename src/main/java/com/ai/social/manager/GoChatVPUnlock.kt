/*
 * Asks the server to unlock a PelraLix entry, then takes one of three paths. On success it
 * refreshes the user, marks the bean unlocked and opens chat. For 8051 it opens the unlock-type
 * dialog, and for 8052 it offers a recharge dialog.
 */
package com.ai.social.manager

import ai.spark.net.login.google.LoginUtils
import android.app.Activity
import android.support.v4.media.b_2
import androidx.appcompat.app.AppCompatActivity
import com.ai.lib.base.ActivityStack
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.utils.AppSession.runOnMainThread

suspend fun GoChatHelper.unlockVPRequest(
    code: String,
    data: PelraLixInfoListBean,
    context: Activity
) {
    val requestBody = LoginUtils.buildRequestBody(
        b_2.b("pelraLixCode", code),
        "userId"
    )
    RequestServerApiInterface.api.unlockPelraLix(requestBody).run {
        // A missing error code becomes 0, which matches neither error branch, so nothing more
        // happens.
        val errorCode = errCode ?: 0
        if (this.data == true) {
            ShareDataManager.userInfoViewModel.requestUserInfo()
            // Here data is the parameter bean, which shadows the response's data property inside
            // run.
            data.lockState = true
            goChat(code)
        } else if (errorCode == 8051) {
            // Both error paths switch to the main thread before touching UI.
            runOnMainThread(this@unlockVPRequest::openUnlockTypeDialog)
        } else if (errorCode == 8052) {
            runOnMainThread {
                // If ActivityStack is missing, it is created under a class lock, and the null
                // check is repeated inside the lock.
                if (ActivityStack.instance == null) {
                    synchronized(ActivityStack::class.java) {
                        if (ActivityStack.instance == null) {
                            ActivityStack.instance = ActivityStack()
                        }
                    }
                }
                // The dialog appears only when the top activity is an AppCompatActivity that is
                // neither finishing nor destroyed, because it needs that activity's
                // supportFragmentManager.
                ActivityStack.instance?.topActivity?.let { topActivity ->
                    if (topActivity is AppCompatActivity
                        && !topActivity.isFinishing
                        && !topActivity.isDestroyed
                    ) {
                        RechargeGuideDialog.showDialog(
                            topActivity.supportFragmentManager,
                            fromSource,
                            UnlockVPRechargeTitle(context, data)
                        )
                    }
                }
            }
        }
    }
}
