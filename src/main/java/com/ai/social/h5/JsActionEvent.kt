/*
 * Bridges a web page's JavaScript to the hosting activity. The page can call goChat, backAction
 * and postMessage. goChat looks up a VP by code on an IO coroutine, and chatWithVp then picks a
 * path from the VP's type: type 0 needs an unlock while still locked (a confirm dialog, then
 * unlockVP), type 1 needs VIP status, and type 2 goes straight through. Each successful path ends
 * in doChatWithVP, which opens a conversation and finishes the host. Unlock refusals lead to the
 * subscription flow or to a recharge guide over whatever activity is on top.
 */
package com.ai.social.h5

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.resource2.StringResources
import app.resources.StringResources as StringRes
import com.ai.lib.base.ActivityStack
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.model.ABTestModel
import com.ai.lib.network.server.api.APIResponse
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.activity.ConversationActivity
import com.ai.social.manager.LaunchManager
import ai.spark.net.login.google.LoginUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import android.content.DialogInterface
import android.support.v4.media.b_2

/**
 * Holds the host activity, which every chat path finishes, and the web view that receives page
 * messages when the host is not a ConversationActivity.
 */
class JsActionEvent(
    val mActivity: FragmentActivity,
    private val webView: BaseWebView
){

    /**
     * Any type other than 0, 1 or 2 does nothing. A null code ends the path silently, because the
     * elvis return leaves the method before doChatWithVP.
     */
    private fun chatWithVp(bean: PelraLixInfoListBean) {
        when (bean.pelraLixType) {
            0 -> {
                // Here a false lockState means still locked. unlockVP sets it to true after a
                // successful unlock, so a later pass on the same bean goes straight to chat. With
                // no code, no dialog is shown.
                if (!bean.lockState) {
                    // Locked: ask the user to confirm unlocking
                    if (bean.code != null) {
                        // Dialog building moves to the main thread because chatWithVp is reached
                        // from getVPInfo's IO coroutine.
                        AppSession.runOnMainThread {
                            val activity = mActivity
                            CommonDialog.Builder(activity).apply {
                                // The unlock price is formatted into the message as text, so a
                                // price of 30 is passed as "30".
                                message = activity.getString(StringResources.unlock_vp_tips,bean.pelraLixUnLockPrice.toString())
                                leftButtonText = activity.getString(StringRes.cancel)
                                leftClickListener = DialogInterface.OnClickListener { di, _ ->
                                    di.dismiss()
                                }
                                rightButtonText = activity.getString(StringResources.btn_unlock)
                                // Confirming starts the unlock request and dismisses the dialog at
                                // once, without waiting for the result.
                                rightClickListener = DialogInterface.OnClickListener { di, _ ->
                                    unlockVP(bean)
                                    di.dismiss()
                                }
                            }
                                .create()
                                .show()
                        }
                    }
                } else {
                    doChatWithVP(bean.code ?: return)
                }
            }

            1 -> {
                // Type 1 is open only to VIP users; anyone else is sent to the subscription flow
                // and no chat opens.
                if (!AppSession.isVip()) {
                    gotoSubscribeVip()
                } else {
                    doChatWithVP(bean.code ?: return)
                }
            }

            2 -> {
                doChatWithVP(bean.code ?: return)
            }
        }
    }


    /**
     * The page's script calls this on a WebView binder thread, not the main thread. It only starts
     * the asynchronous lookup and returns.
     */
    @JavascriptInterface
    fun goChat(dhCode: String) {
        //chat with VP
        getVPInfo(dhCode)
    }


    /**
     * The query runs on a new IO scope that is not tied to the activity's lifecycle. With no data,
     * the server's reason is shown as a failure toast and the host is finished. Otherwise the data
     * is cast to the bean and handed to chatWithVp.
     */
    private fun getVPInfo(vpCode:String) {
        CoroutineScope(Dispatchers.IO).launch {
            val response = RequestServerApiInterface.api()
                .queryPelraLixByCode(
                    LoginUtils.buildRequestBody(
                        b_2.b("pelraLixCode", vpCode),
                        "userId"
                    )
                )
            if(response.data == null){
                ToastUtils.showToastWithState(
                    response.reason,
                    false,
                )
                mActivity.finish()
            } else{
                (response.data as PelraLixInfoListBean?)?.let {
                    chatWithVp(it)
                }
            }
        }
    }

    /**
     * A true result refreshes user info, marks the bean unlocked and opens the chat. Any other
     * result is matched on errCode, with null treated as 0; 0 matches neither handled code, so
     * nothing is shown.
     */
    private fun unlockVP(bean: PelraLixInfoListBean) {
        val vpCode = bean.code ?: return
        CoroutineScope(Dispatchers.IO).launch{
            val response = RequestServerApiInterface.api()
                .unlockPelraLix(
                    LoginUtils.buildRequestBody(
                        b_2.b("pelraLixCode", vpCode),
                        "userId"
                    )
                )
            if(response.data == true){
                ShareDataManager.userInfoViewModel.requestUserInfo()
                bean.lockState = true
                doChatWithVP(vpCode)
                return@launch
            } else when(response.errCode ?: 0) {
                8051 -> {
                    //not vip
                    gotoSubscribeVip()

                }
                8052 -> {
                    //insufficient balance.
                    AppSession.runOnMainThread {
                        // The guide goes over the top activity from ActivityStack, which may
                        // differ from mActivity. It is shown only when that activity is an
                        // AppCompatActivity that is neither finishing nor destroyed.
                        ActivityStack.getInstance()?.topActivity?.let {
                            if (it is AppCompatActivity) {
                                if (!it.isFinishing && !it.isDestroyed) {
                                    RechargeGuideDialog.showDialog(it.supportFragmentManager,"Games") {
                                        subtitle = mActivity.getString(StringResources.unlock_vp_recharge_title,bean.pelraLixUnLockPrice.toString())
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Picks the subscription UI from the A/B test value. The two half-screen variants show
     * SubscribeVIPDialog over the live top activity on the main thread. Any other value opens the
     * "Vip" page from mActivity, with a JSON payload that marks the source as Games.
     */
    internal fun gotoSubscribeVip() {
        if(ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_old"
            ||ABTestModel.subsPgType == "social_subscription_ui_half_screen_equity_new"){
            AppSession.runOnMainThread {
                ActivityStack.getInstance()?.topActivity?.let {
                    if (it is AppCompatActivity) {
                        if (!it.isFinishing && !it.isDestroyed) {
                            SubscribeVIPDialog.show(it.supportFragmentManager, from = "Games")
                        }
                    }
                }
            }
        } else {
            LaunchManager.openPage(mActivity,"Vip","{\"FROM\":\"Games\"}")
        }
    }

    /**
     * Opens the conversation for the code, then finishes the host activity.
     */
    internal fun doChatWithVP(vpCode: String) {
        LaunchManager.startConversation(mActivity,vpCode,"Games")
        mActivity.finish()
    }

    @JavascriptInterface
    fun backAction() {
        mActivity.finish()
    }

    @Throws(JSONException::class)
    @JavascriptInterface
    fun postMessage(params: String) {
        // Page messages go to the conversation screen when it hosts the web view, and otherwise to
        // the web view's own handler.
        if (mActivity is ConversationActivity) {
            (mActivity as ConversationActivity).handleMessage(webView, params)
        } else
            webView.handleJsToAppMessage(params)
    }


    companion object {
        /** A click on the dialog's button closes the dialog. */
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The insufficient-balance branch of unlockVP: the recharge guide over the top activity. */
        @JvmStatic
        fun showRechargeGuide(event: JsActionEvent, bean: PelraLixInfoListBean) {
            // Applies the same checks as the inline branch but does not switch to the main thread,
            // so the caller must already be on it.
            val it = ActivityStack.getInstance()?.topActivity
            if (it is AppCompatActivity && !it.isFinishing && !it.isDestroyed) {
                RechargeGuideDialog.showDialog(it.supportFragmentManager, "Games") {
                    subtitle = event.mActivity.getString(StringResources.unlock_vp_recharge_title, bean.pelraLixUnLockPrice.toString())
                }
            }
        }

        /** The not-VIP branch of unlockVP: the subscribe dialog over the top activity. */
        @JvmStatic
        fun showSubscribeVipDialog() {
            // Applies the same top-activity checks as gotoSubscribeVip's dialog path, and also
            // needs a main-thread caller.
            val it = ActivityStack.getInstance()?.topActivity
            if (it is AppCompatActivity && !it.isFinishing && !it.isDestroyed) {
                SubscribeVIPDialog.show(it.supportFragmentManager, from = "Games")
            }
        }
    }
}
