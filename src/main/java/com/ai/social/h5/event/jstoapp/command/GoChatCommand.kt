/*
 * Handles a page's request to chat with a partner given by an id, optionally carrying a gift or
 * dress along. execute parses the parameters into goChatData, looks the partner up on a background
 * coroutine, and registers a one-shot observer for the subscription result. chatWithVp then
 * decides by partner type whether to open the chat, ask for a paid unlock or offer a subscription.
 * The unlock and subscription paths lead back to doChatWithVP, which starts the conversation and
 * finishes the host. goChatData is shared state: each execute overwrites it, and later steps
 * attach it only when its id matches the partner being opened.
 */
package com.ai.social.h5.event.jstoapp.command

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.media.b_2
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.ai.lib.base.ActivityStack
import com.ai.lib.dialog.CommonDialog
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.recharge.RechargeGuideDialog
import com.ai.lib.recharge.SubscribeVIPDialog
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.jstoapp.bean.GoChatData
import com.ai.social.manager.LaunchManager
import com.example.loglib.AILog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ai.spark.net.login.google.LoginUtils
import app.resources.StringResources as CommonStrings
import app.resource2.StringResources
import org.json.JSONObject

class GoChatCommand : BaseCommand {

    private val tag = "logEventInteract.GoChatCommand"
    /**
     * Holds the latest parsed request, or null when the last parameters failed to parse. The
     * observer and doChatWithVP read it later, so a newer execute call changes what flows started
     * earlier will attach.
     */
    private var goChatData: GoChatData? = null

    override fun execute(
        activity: Activity,
        webView: BaseWebView,
        name: String,
        params: JSONObject,
        callback: String?,
        scope: CoroutineScope?
    ) {
        // Any other host is ignored because the observer uses a FragmentActivity as its lifecycle
        // owner.
        if (activity !is FragmentActivity) return
        goChatData = parseGoChatData(params)
        AILog.tag(tag).d("execute GoChatCommand goChatData=$goChatData")
        // When parsing fails, nothing happens: no lookup runs and no observer is registered. The
        // lookup runs in the background while the observer is registered on the UI thread, so a
        // subscription completed from the offered dialog can still open the chat.
        goChatData?.pelraLixCode?.let { vpdCode ->
            getVPInfo(activity, vpdCode)
            //监听购买订阅返回的结果回调
            activity.runOnUiThread { observeSubscribeResult(activity, vpdCode) }
        }
    }

    fun observeSubscribeResult(activity: FragmentActivity, vpdCode: String) {
        // The observer stays registered for the activity's lifetime, but answers this call only once.
        var answered = false
        ShareDataManager.userInfoViewModel.subscribeResult.observe(activity) { pair ->
            if (answered || pair == null) return@observe
            // Only results tagged with the source string this command passes to SubscribeVIPDialog
            // and RechargeGuideDialog are handled here.
            if (pair.first != "H5EventVlt") return@observe
            answered = true
            // The chat opens with the partner of the page's latest request, which is the one the
            // subscription was asked for.
            if (pair.second == "subscribe_vip_SUCC") {
                doChatWithVP(activity, goChatData?.pelraLixCode ?: vpdCode)
            }
            // Clearing the value consumes the result so later registrations do not replay it, and
            // the null delivery this causes is skipped by the check above. For example,
            // ("H5EventVlt", "subscribe_vip_SUCC") opens the chat, while any other second value is
            // consumed without opening it.
            ShareDataManager.userInfoViewModel.subscribeResult.value = null
        }
    }

    /**
     * Looks the partner up by code on a new IO coroutine that the activity's lifecycle does not
     * cancel. A response without data shows its reason in a toast and closes the host. Otherwise
     * the bean goes on to chatWithVp.
     */
    private fun getVPInfo(activity: Activity, vpCode: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val params =
                LoginUtils.buildRequestBody(b_2.b("pelraLixCode", vpCode), "userId")
            val rsp = RequestServerApiInterface.getInstance().queryPelraLixByCode(
                params
            )
            if (rsp.data == null) {
                ToastUtils.showToastWithState(rsp.reason, false)
                activity.finish()
                return@launch
            }
            rsp.data?.let { chatWithVp(activity, it) }
        }
    }

    /**
     * Picks the route by pelraLixType. Type 0 asks for a paid unlock only when lockState is false,
     * type 1 is free only to subscribers, and type 2 always opens the chat. Any other type, or a
     * missing code, ends without a message and leaves the host open.
     */
    fun chatWithVp(activity: Activity, bean: PelraLixInfoListBean) {
        when (bean.pelraLixType) {
            0 -> {//需付费开锁
                if (bean.lockState == false) {//未开锁
                    if (bean.code == null) {
                        return
                    }
                    // The confirmation dialog is posted to the main thread, because the call from
                    // getVPInfo arrives on the IO coroutine.
                    AppSession.runOnMainThread {
                        val builder = CommonDialog.Builder(activity)
                        // The placeholder gets the price as text: a price of 30 shows as "30".
                        builder.message = activity.getString(
                            StringResources.unlock_vp_tips,
                            bean.pelraLixUnLockPrice.toString()
                        )
                        builder.leftButtonText = activity.getString(CommonStrings.cancel)
                        builder.leftClickListener = DialogInterface.OnClickListener { di, _ -> di.dismiss() }
                        builder.rightButtonText = activity.getString(StringResources.btn_unlock)
                        // Confirming starts the unlock request. Cancelling only dismisses the
                        // dialog, and the host stays open.
                        builder.rightClickListener = DialogInterface.OnClickListener { dialog, _ ->
                            unlockVP(activity, bean)
                            dialog.dismiss()
                        }
                        builder.create().show()
                    }
                } else {//已开锁
                    val code = bean.code
                    if (code == null) {
                        return
                    }
                    doChatWithVP(activity, code)
                }
            }

            1 -> {//订阅者免费，免开锁
                // Only a false result opens the subscription offer. If that subscription succeeds,
                // the observer registered in execute opens the chat.
                if (AppSession.isVip() == false) {
                    gotoSubscribeVip()
                } else {
                    val code = bean.code
                    if (code == null) {
                        return
                    }
                    doChatWithVP(activity, code)
                }
            }

            2 -> {//免费，免开锁
                val code = bean.code
                if (code == null) {
                    return
                }
                doChatWithVP(activity, code)
            }
        }
    }

    fun doChatWithVP(activity: Activity, vpCode: String) {
        // The host activity always finishes after the conversation is launched. The request's gift
        // or dress goes along only while the latest request is for this partner.
        LaunchManager.startConversation(activity, vpCode, "H5EventVlt", goChatData?.takeIf { it.pelraLixCode == vpCode })
        activity.finish()
    }

    /**
     * Shows the subscription dialog over whichever activity is on top of ActivityStack, which is
     * not necessarily the host. The stack is created first if it is absent, under a double-checked
     * lock. When the top activity is missing, is not an AppCompatActivity, or is finishing or
     * destroyed, no dialog is shown.
     */
    fun gotoSubscribeVip() {
        AppSession.runOnMainThread {
            if (ActivityStack.instance == null) {
                synchronized(ActivityStack::class.java) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                }
            }
            val currentActivity = ActivityStack.instance?.topActivity
            if (currentActivity != null && currentActivity is AppCompatActivity) {
                if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                    val fragmentManager = currentActivity.supportFragmentManager
                    SubscribeVIPDialog.show(fragmentManager, "H5EventVlt")
                }
            }
        }
    }

    /**
     * Returns null for an empty id. A missing type gives a simple request, and giveGift and
     * changeDress return null if any required field is empty. Any other type returns null.
     */
    private fun parseGoChatData(param: JSONObject): GoChatData? {
        // optString returns an empty string for a missing key, so a missing id is rejected the
        // same way as an empty one.
        val pelraLixCode = param.optString("id")
        if (pelraLixCode.isEmpty()) {
            return null
        }
        val kind = param.optString("type")
        if (kind.isEmpty()) {
            return GoChatData.GoChatSimpleData(pelraLixCode)
        }
        if(kind == "giveGift") {
            val giftCode = param.optString("code")
            val animationUrl = param.optString("animationUrl")
            val giftName = param.optString("name")
            val bagCode  = param.optString("bagCode")

            if (giftCode.isEmpty()) {
                return null
            }
            if (animationUrl.isEmpty()) {
                return null
            }
            if (giftName.isEmpty()) {
                return null
            }
            if (bagCode.isEmpty()) {
                return null
            }
            // The arguments are passed in a different order from the reads: bagCode comes before
            // animationUrl and giftName.
            return GoChatData.GoChatGiftData(pelraLixCode, giftCode, bagCode, animationUrl, giftName)
        } else if (kind == "changeDress") {
            val dressCode = param.optString("code")
            val dressName = param.optString("name")
            val animationUrl = param.optString("animationUrl")
            val thanks = param.optString("thanks")
            val bagCode  = param.optString("bagCode")
            if (dressCode.isEmpty()) {
                return null
            }
            if (dressName.isEmpty()) {
                return null
            }
            if (animationUrl.isEmpty()) {
                return null
            }
            if (thanks.isEmpty()) {
                return null
            }
            if (bagCode.isEmpty()) {
                return null
            }
            // Here bagCode comes second, followed by the name, the animation and the thanks text.
            return GoChatData.GoChatDressData(pelraLixCode, dressCode, bagCode, dressName, animationUrl, thanks)
        }
        // An unknown type makes execute do nothing at all for the request.
        return null
    }

    /**
     * Runs the unlock request on an IO coroutine. On success it refreshes the user info, marks the
     * bean unlocked and opens the chat. Error 8051 opens the subscription offer and 8052 opens the
     * recharge offer; any other failure shows nothing and leaves the host open.
     */
    private fun unlockVP(activity: Activity, bean: PelraLixInfoListBean) {
        val code = bean.code ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val buildBody =
                LoginUtils.buildRequestBody(b_2.b("pelraLixCode", code), "userId")
            val unlockResp = RequestServerApiInterface.getInstance().unlockPelraLix(
                buildBody
            )
            if (unlockResp.data == true) {//开锁流程正常
                ShareDataManager.userInfoViewModel.requestUserInfo()
                // With the bean marked unlocked, a later chatWithVp call on the same bean goes
                // straight to the chat instead of asking again.
                bean.lockState = true
                doChatWithVP(activity, code)
            } else {
                when (unlockResp.errCode) {
                    8051 -> gotoSubscribeVip()
                    8052 -> {//vp开锁需要价格大于用户拥有的coin
                        AppSession.runOnMainThread {
                            // This is the same top-activity lookup as in gotoSubscribeVip, so the
                            // recharge dialog can appear over an activity other than the host.
                            if (ActivityStack.instance == null) {
                                synchronized(ActivityStack::class.java) {
                                    if (ActivityStack.instance == null) {
                                        ActivityStack.instance = ActivityStack()
                                    }
                                }
                            }
                            val currentActivity = ActivityStack.instance?.topActivity
                            if (currentActivity != null && currentActivity is AppCompatActivity) {
                                if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                                    val fragmentManager = currentActivity.supportFragmentManager
                                    RechargeGuideDialog.showDialog(
                                        fragmentManager, "H5EventVlt"
                                    ) {
                                        // The subtitle is formatted from the same unlock price
                                        // that the unlock dialog showed.
                                        subtitle = activity.getString(
                                                StringResources.unlock_vp_recharge_title,
                                                bean.pelraLixUnLockPrice.toString()
                                            )
                                    }
                                }
                            }
                        }
                    }
                }//end when
            }//end else
        }//end launch
    }

    /**
     * showSubscribeVipDialog works on a fresh instance, so no parsed request or observer takes
     * part in it.
     */
    companion object {
        /** Hands the observed value to the observer callback this command registered. */
        @Suppress("UNCHECKED_CAST")
        fun invokeCallback(callback: Function1<*, *>, value: Any?) {
            (callback as Function1<Any?, Unit>).invoke(value)
        }

        /** Shows the subscribe dialog over the top activity, as gotoSubscribeVip does. */
        @JvmStatic
        fun showSubscribeVipDialog() = GoChatCommand().gotoSubscribeVip()
    }
}
