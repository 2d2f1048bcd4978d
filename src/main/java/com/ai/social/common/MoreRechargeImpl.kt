/*
 * Handles two events tied to the recharge flow, using the current top activity. On leaving
 * recharge, the rate-us dialog may show with trigger 1, but only when config allows it, the
 * keyStarGuide record in social_sp shows no pop-up today, and the caller passes canShow. Going to
 * recharge opens the Recharge page unless the wallet screen is already on top.
 */
package com.ai.social.common

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ai.lib.base.ActivityStack
import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.eventbus.MoreRechargeEvent
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.social.manager.LaunchManager
import com.ai.social.recharge.wallet.WalletActivity
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class MoreRechargeImpl : MoreRechargeEvent {

    override fun exitMoreRecharge(canShow: Boolean) {//是否可以弹出评星弹框
        if (!AppSession.getConfigInfo().rateUsShow) return
        val spJson = AppSession.application.getSharedPreferences("social_sp",Context.MODE_PRIVATE).getString("keyStarGuide", "")
        var bean: StarGuideStatusBean? = null
        if (!TextUtils.isEmpty(spJson)) {
            try {
                val type = object : TypeToken<StarGuideStatusBean>() {}.type
                bean = GsonBuilder().create().fromJson<StarGuideStatusBean>(spJson, type)
            } catch (e: Exception) {
            }
        }
        if (bean == null) bean = StarGuideStatusBean()
        // Unlike the conversation-finish path, there is no third-day rule here; only the
        // once-per-day check applies.
        if (DateUtils.isToday(bean!!.lastPopTime)) return

        // Creates the shared ActivityStack with double-checked locking before the top activity is
        // read.
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        ActivityStack.instance?.topActivity?.let {  topActivity ->
            if (canShow&&topActivity is FragmentActivity) {
                val fragmentManager = topActivity.supportFragmentManager
                RateUsDialog.showForTrigger(fragmentManager, 1)
            }
        }
    }

    //跳转充值页
    override fun gotoMoreRecharge() {
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        ActivityStack.instance?.topActivity?.let {  topActivity ->
            if (topActivity::class.java != WalletActivity::class.java){
                LaunchManager.openPage(topActivity, "Recharge", "{\"FROM\":\"HalfScreenRecharge\"}")
            }
        }
    }

}
