/*
 * Reacts to conversation-finish, conversation-resume and float-hide events by acting on the
 * current top activity. Both conversation callbacks create the shared ActivityStack if it does not
 * exist yet, then run the trial-card check on a top FragmentActivity. On finish, the rate-us
 * dialog may also appear. That depends on a config flag and on a JSON status record stored under
 * keyStarGuide in the social_sp preferences: the dialog is skipped if it already appeared today or
 * on the third day, and otherwise shows once two whole days have passed since midnight of the
 * first login day.
 */
package com.ai.social.common

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ai.lib.base.ActivityStack
import com.ai.lib.dialog.RateUsDialog
import com.ai.lib.eventbus.FinishConverEvent
import com.ai.lib.model.StarGuideStatusBean
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.ai.social.common.dialog.HeartGuideFloatView
import com.ai.social.view.floatwindow.FloatWindow
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Date

class FinishConverImpl: FinishConverEvent {
    override fun onConversationFinish() {
        //在结束对话的时候弹出评分
        if (ActivityStack.instance == null) {
            // Double-checked locking: the outer check skips the lock on the common path, and the
            // inner check stops two threads from each creating an ActivityStack.
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        ActivityStack.instance?.topActivity?.let {
            if (it is FragmentActivity) {
                HeartGuideFloatView.checkIfShowTrialCard(it)
                // The trial-card check above runs even when rate-us is switched off; only the
                // dialog depends on this flag.
                if (!AppSession.getConfigInfo().rateUsShow) return
                val fragmentManager = it.supportFragmentManager
                // 读取SP中的RateUs状态
                val prefs = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                val spJson = prefs.getString("keyStarGuide", "")
                var bean: StarGuideStatusBean? = null
                if (!TextUtils.isEmpty(spJson)) {
                    try {
                        val type = object : TypeToken<StarGuideStatusBean>() {}.type
                        bean = GsonBuilder().create().fromJson<StarGuideStatusBean>(spJson, type)
                    } catch (e: Exception) {
                    }
                }
                // A missing, empty or unparseable record falls back to a fresh StarGuideStatusBean
                // instead of aborting.
                if (bean == null) bean = StarGuideStatusBean()

                // 如果今天弹过，直接退出
                if (DateUtils.isToday(bean!!.lastPopTime)) return
                // 第三天已经弹过，不再弹
                if (bean.hasPopDlgAt3rdDay) return

                // 如果今天是进入App的第3天，则弹一次
                val firstLoginDay = bean.firstLoginDay
                val now = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.time = Date(firstLoginDay)

                // 获取第一天的日期部分（00:00:00确保日期差准确）
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)

                val firstDayStart = calendar.timeInMillis
                //判断是不是第三天
                val dayPassed = (now - firstDayStart) / (1000 * 60 * 60 * 24)
                if(dayPassed < 2) return
                RateUsDialog.showForTrigger(fragmentManager, 4)
            }
        }

    }


    override fun onConversationResume() {
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        ActivityStack.instance?.topActivity?.let {
            if (it is FragmentActivity) {
                HeartGuideFloatView.checkIfShowTrialCard(it)
            }
        }
    }

    override fun hideFloatView() {
        (FloatWindow.getFloatWindow() as FloatWindowImpl).hide()
    }

}
