package com.ai.social.common.vm

import android.app.ActivityManager
import android.content.Context
import background.BackgroundWork
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.ai.social.view.floatwindow.FloatWindowNew
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.integrity.a_2
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettingsManager
import crashguard.CrashGuard
import app.crashreport.AnrReporter
import eventqueue.EventQueue
import sdk.FacebookSdkInitializer
import settings.FeatureSettings
import java.util.Objects

/**
 * Runs one of several background tasks, picked by [taskId].
 * Each guarded task is skipped while [CrashGuard] has disabled its class.
 */
class StartupTask(val taskId: Int) : Runnable {

    companion object {
        @JvmField
        val floatWindowTask = StartupTask(0)

        @JvmField
        val appSettingsTask = StartupTask(1)

        @JvmField
        val sdkTask = StartupTask(2)

        @JvmField
        val integrityTask = StartupTask(3)

        @JvmField
        val memoryTrimTask = StartupTask(4)
    }

    override fun run() {
        when (taskId) {
            floatWindowTask.taskId -> {
                with(FloatWindowNew) {
                    Objects.requireNonNull(floatWindow)
                    (floatWindow as FloatWindowImpl).hide()
                }
            }
            appSettingsTask.taskId -> {
                val appIds = HashSet<String>()
                var appIdPairs: Set<AccessTokenAppIdPair>? = null
                if (!CrashGuard.isDisabled(EventQueue::class.java)) {
                    try {
                        appIdPairs = EventQueue.eventCollection.keySet()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, EventQueue::class.java)
                    }
                }
                for (accessTokenAppId in appIdPairs!!) {
                    appIds.add(accessTokenAppId.applicationId)
                }
                for (appId in appIds) {
                    FetchedAppSettingsManager.h(appId, true)
                }
            }
            sdkTask.taskId -> {
                if (!CrashGuard.isDisabled(BackgroundWork::class.java)) {
                    try {
                        BackgroundWork.instance.start()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, BackgroundWork::class.java)
                    }
                }
            }
            integrityTask.taskId -> {
                if (!CrashGuard.isDisabled(ModelManager::class.java)) {
                    try {
                        if (!CrashGuard.isDisabled(a_2::class.java)) {
                            try {
                                a_2.d = true
                                a_2.f = FeatureSettings.getBoolean(
                                    "FBSDKFeatureIntegritySample",
                                    FacebookSdkInitializer.getApplicationId(),
                                    false
                                )
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(e, a_2::class.java)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, ModelManager::class.java)
                    }
                }
            }
            else -> {
                if (!CrashGuard.isDisabled(AnrReporter::class.java)) {
                    try {
                        AnrReporter.collectAnrReport(
                            FacebookSdkInitializer.getApplicationContext()
                                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        )
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, AnrReporter::class.java)
                    }
                }
            }
        }
    }
}
