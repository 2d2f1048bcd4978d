/*
 * Implements the SubscribeVIPEvent callbacks. One opens the VIP page from whatever activity is on
 * top of ActivityStack. The other may offer a rate-us dialog when that page closes. Both create
 * the ActivityStack singleton if it is missing before reading its top activity. The dialog path
 * stops early unless the remote config allows it, the stored record shows no dialog was popped
 * today, the purchase succeeded and the top activity can host fragments.
 */
package com.ai.social.recharge.vip

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ai.lib.base.ActivityStack
import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.eventbus.SubscribeVIPEvent
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.social.manager.LaunchManager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class SubscribeVIPImpl : SubscribeVIPEvent {
    override fun exitFullVipPg(subscribeSuccess: Boolean) {
        if (!AppSession.getConfigInfo().rateUsShow) {
            return
        }
        val spApi = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
        val starGuideStr = spApi.getString("keyStarGuide", "")
        var starGuideBean: StarGuideStatusBean? = null
        // A missing, empty or unparsable stored record leaves the bean null, and the fallback
        // below uses a default StarGuideStatusBean instead, so bad stored data does not block the
        // dialog.
        if (!TextUtils.isEmpty(starGuideStr)) {
            try {
                val type = object : TypeToken<StarGuideStatusBean>() {}.type
                starGuideBean = GsonBuilder().create().fromJson(starGuideStr, type)
            } catch (e: Exception) {
                //ignore
            }
        }
        val starGuideBeanNotNull = starGuideBean ?: StarGuideStatusBean()
        //当日已弹出过则不再弹窗
        if (DateUtils.isToday(starGuideBeanNotNull.lastPopTime)) {
            return
        }
        // Double-checked creation: the outer check skips the lock once an instance exists, and the
        // inner check keeps two threads from each assigning one.
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        val topActivity = ActivityStack.instance?.topActivity
        if (topActivity != null && subscribeSuccess && topActivity is FragmentActivity) {
            topActivity.run {
                RateUsDialog.showForTrigger(supportFragmentManager, 2)
            }
        }
    }

    override fun gotoFullVIPPg(from: String) {
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        val fc: Activity =
            (ActivityStack.instance?.topActivity ?: return)
        // This compares exact classes, so a VIP page already on top is not opened a second time,
        // while a subclass of VipCenterActivity would not match.
        if (fc.javaClass != VipCenterActivity::class.java) {
            // JSONObject.quote escapes and wraps the source, so a value containing quotes, such as
            // a"b, becomes "a\"b" and the payload stays valid JSON. The key matches the FROM extra
            // that VipCenterActivity reads.
            LaunchManager.openPage(fc, "Vip", "{\"FROM\":${JSONObject.quote(from)}}")
        }
    }
}
