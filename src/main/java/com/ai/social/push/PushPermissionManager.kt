/*
 * Decides whether to show an in-app notification permission prompt and reports completion through
 * a callback. It reads a local opt-in flag and the last prompt time from the social_sp
 * preferences. It skips the prompt when the flag is set and the OS needs no runtime permission or
 * already grants it, and it limits repeat prompts by pushAuthPopupDays. When it does prompt, it
 * stores the prompt time first and shows AiRequestPushPermissionDialogFragment on the top
 * activity. If the user agrees, it asks the system for POST_NOTIFICATIONS through MainActivity.
 */
package com.ai.social.push

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ai.lib.base.ActivityStack
import com.ai.lib.utils.AppSession
import com.ai.social.common.MainActivity
import com.ai.social.common.dialog.AiRequestPushPermissionDialogFragment
import com.example.loglib.AILog
import java.util.Calendar
import java.util.Date

object PushPermissionManager {
    /**
     * Keys in the social_sp preferences: the millisecond time of the last prompt, and whether the
     * user accepted the in-app prompt.
     */
    const val LAST_PUSH_REQUEST_TIME = "lastPushRequestTime"
    const val PUSH_SWITCH = "local_push_switch"

    @JvmStatic
    fun checkPushPermissionGuide(
        activity: MainActivity,
        block: (Boolean) -> Unit,
    ) {
        val localOpened =
            AppSession.application.getSharedPreferences("social_sp", 0)
                .getBoolean(PUSH_SWITCH, false)
        AILog.tag("logPush").i("begin checkPushPermissionGuide, localOpened= $localOpened")
        val osVersion = Build.VERSION.SDK_INT
        // Below Android 13, POST_NOTIFICATIONS is not a runtime permission, so the local flag
        // alone is enough to skip the prompt; without the flag, the checks below still run.
        if (osVersion < Build.VERSION_CODES.TIRAMISU && localOpened) {
            AILog.tag("logPush").i("not need request push permission osVersion:$osVersion")
            block(true)
            return
        }
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED &&
            localOpened
        ) {
            AILog.tag("logPush").i("has granted ${Manifest.permission.POST_NOTIFICATIONS}")
            block(true)
            return
        }
        var lastPushRequestTime =
            AppSession.application
                .getSharedPreferences("social_sp", 0)
                .getLong(LAST_PUSH_REQUEST_TIME, 0)
        // A stored 0 means the prompt was never shown. In that case the time is replaced with now
        // only so the day count is computable, and the hasRequestedBefore check lets the prompt
        // through regardless.
        val hasRequestedBefore = lastPushRequestTime != 0L
        if (lastPushRequestTime == 0L) {
            lastPushRequestTime = System.currentTimeMillis()
        }
        // Days between the start of the last request's hour field and now
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.time = Date(lastPushRequestTime)
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // Whole days, rounded down: with frequency 3, a gap of 2.9 days gives 2 and the prompt is
        // skipped, while a gap of 3.0 days gives 3 and it is shown.
        val betweenDayToNow = (now - calendar.timeInMillis) / 86400000

        val frequency = AppSession.getConfigInfo().pushAuthPopupDays
        AILog.tag("logPush").i("betweenDayToNow $betweenDayToNow  config frequency:$frequency ")
        if (hasRequestedBefore && betweenDayToNow < frequency) {
            AILog.tag("logPush").i("skip push permission dialog within config frequency")
            block(true)
            return
        }
        AILog.tag("logPush").i("begin show push permisson dialog")
        val currentTimeMillis = System.currentTimeMillis()
        // The time is saved before the dialog appears, so the waiting period starts even if the
        // user turns the dialog down.
        AppSession.application.getSharedPreferences("social_sp", 0).edit()
            .putLong(LAST_PUSH_REQUEST_TIME, currentTimeMillis).apply()

        val dialog = AiRequestPushPermissionDialogFragment()
        // Every call to block here passes true, so callers learn only that the flow ended, not
        // whether permission was granted. The local flag is set as soon as the user accepts the
        // in-app dialog, before the system answers.
        dialog.resultCallback = { isGranted ->
            if (isGranted) {
                AppSession.application.getSharedPreferences("social_sp", 0).edit()
                    .putBoolean(PUSH_SWITCH, true).apply()
                activity.requestPermission(Manifest.permission.POST_NOTIFICATIONS) {
                    if (it) {
                        AILog.tag("logPush").i("onRequestPermissionsResult granted true")
                        block(true)
                    } else {
                        AILog.tag("logPush").i("onRequestPermissionsResult granted false")
                        activity.requestPermissionWhenDenied(Manifest.permission.POST_NOTIFICATIONS) {
                            block(true)
                        }
                    }
                }
            } else {
                block(true)
            }
        }
        // ActivityStack is created on first use under a double-checked lock, so concurrent callers
        // end up sharing one instance.
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        val topActivity = ActivityStack.instance?.topActivity
        // The dialog is attached to the current top activity's fragment manager, which need not be
        // the activity passed in.
        dialog.show(
            (topActivity as FragmentActivity).supportFragmentManager,
            "",
        )
    }
}
