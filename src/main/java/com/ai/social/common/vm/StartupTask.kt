/*
 * Runnable whose taskId picks one background job: hiding the float window, querying app settings
 * for queued app ids, logging stored in-app purchases, enabling integrity, or checking process
 * errors. The companion holds five shared instances with ids 0 to 4. Their ids serve as the labels
 * in run, so any id without its own branch, including 4, falls to the else branch. Guarded steps
 * first ask CrashGuard whether a class is disabled and pass any caught Throwable to
 * CrashGuard.handleThrowable with that same class.
 */
package com.ai.social.common.vm

import android.app.ActivityManager
import android.content.Context
import com.ai.social.view.floatwindow.FloatWindowImpl
import com.ai.social.view.floatwindow.FloatWindowNew
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventQueueKeys
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseLoggerManager
import com.facebook.appevents.integrity.IntegrityManager
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettingsManager
import app.crashguard.CrashGuard
import app.crashreport.AnrReporter
import java.util.Objects

/**
 * Runs one of several background tasks, picked by [taskId].
 * Each guarded task is skipped while [CrashGuard] has disabled its class.
 */
class StartupTask(val taskId: Int) : Runnable {

    /**
     * These instances double as the when labels in run. Their ids must stay distinct, because when
     * takes the first branch that matches.
     */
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
                    // requireNonNull throws a NullPointerException when there is no float window.
                    // The cast throws if the window is not a FloatWindowImpl.
                    Objects.requireNonNull(getFloatWindow())
                    (getFloatWindow() as FloatWindowImpl).hide()
                }
            }
            appSettingsTask.taskId -> {
                // A HashSet keeps each application id once, so two pairs that share an id cause
                // only one settings query.
                val appIds = HashSet<String>()
                var appIdPairs: Set<AccessTokenAppIdPair>? = null
                if (!CrashGuard.isCrashing(AppEventQueueKeys.QUEUE_CLASS)) {
                    try {
                        appIdPairs = AppEventQueueKeys.getKeySet()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, AppEventQueueKeys.QUEUE_CLASS)
                    }
                }
                for (accessTokenAppId in appIdPairs!!) {
                    appIds.add(accessTokenAppId.applicationId)
                }
                for (appId in appIds) {
                    FetchedAppSettingsManager.queryAppSettings(appId, true)
                }
            }
            sdkTask.taskId -> {
                // The step is skipped while the auto logger is disabled, and any failure is
                // reported to CrashGuard under the auto logger.
                if (!CrashGuard.isCrashing(InAppPurchaseAutoLogger)) {
                    try {
                        // The auto logger's purchase step: logs the queried purchases, then
                        // clears them.
                        InAppPurchaseLoggerManager.filterPurchaseLogging(
                            InAppPurchaseBillingClientWrapper.purchaseDetailsMap,
                            InAppPurchaseBillingClientWrapper.skuDetailsMap
                        )
                        // Clearing the map after filtering means the same purchases are not passed
                        // to the logger again on a later run.
                        InAppPurchaseBillingClientWrapper.purchaseDetailsMap.clear()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, InAppPurchaseAutoLogger)
                    }
                }
            }
            integrityTask.taskId -> {
                // The guards are nested: the integrity step runs only when neither ModelManager
                // nor IntegrityManager is disabled. Failures inside the step are reported under
                // IntegrityManager, not ModelManager.
                if (!CrashGuard.isCrashing(ModelManager::class.java)) {
                    try {
                        if (!CrashGuard.isCrashing(IntegrityManager::class.java)) {
                            try {
                                // Sets the integrity flags, the sample flag from the
                                // "FBSDKFeatureIntegritySample" gatekeeper.
                                IntegrityManager.enable()
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(e, IntegrityManager::class.java)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, ModelManager::class.java)
                    }
                }
            }
            else -> {
                // This default branch is also reached by memoryTrimTask's id 4. It checks process
                // errors through the ActivityManager taken from the SDK's application context.
                if (!CrashGuard.isCrashing(AnrReporter::class.java)) {
                    try {
                        AnrReporter.checkProcessError(
                            FacebookSdk.getApplicationContext()
                                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        )
                    } catch (e: Exception) {
                    } catch (e: Throwable) {
                        // Exceptions are caught by the clause above and dropped, so only other
                        // Throwables, such as Errors, reach CrashGuard.
                        CrashGuard.handleThrowable(e, AnrReporter::class.java)
                    }
                }
            }
        }
    }
}
