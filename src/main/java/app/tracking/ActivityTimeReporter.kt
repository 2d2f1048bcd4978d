/*
 * Records the end of a stretch on one screen. It makes sure a session exists and stamps it with
 * this timestamp, and arms a SessionTimeoutTask when SessionManager reports no active screens. It
 * also logs the seconds since SessionManager.previousTimestamp as a time-spent event when the
 * fetched app settings allow automatic logging. The session is reported last, so the report
 * carries the new lastTimestamp.
 */
package app.tracking

import android.os.Bundle
import com.facebook.internal.FetchedAppSettingsManager
import app.crashguard.CrashGuard
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import java.util.concurrent.TimeUnit

class ActivityTimeReporter(
    val timestamp: Long,
    val activityName: String
) : Runnable {
    override fun run() {
        var session = SessionManager.currentSession
        if (session == null) {
            session = SessionData(timestamp, null)
            SessionManager.currentSession = session
        }
        SessionManager.currentSession?.lastTimestamp = timestamp
        // The timeout is armed only when the count is zero or below, and the assignment to
        // timeoutFuture is made while holding SessionManager.lock.
        if (SessionManager.activeCount.get() <= 0) {
            val task = SessionTimeoutTask(timestamp, activityName)
            synchronized(SessionManager.lock) {
                SessionManager.timeoutFuture = SessionManager.scheduler.schedule(task, SessionManager.timeoutSeconds().toLong(), TimeUnit.SECONDS)
            }
        }
        var duration: Long = 0
        // Milliseconds become whole seconds by integer division: 12500 - 5000 = 7500 gives 7. With
        // no earlier timestamp (0 or less), duration stays 0 and nothing is logged.
        if (SessionManager.previousTimestamp > 0) duration = (timestamp - SessionManager.previousTimestamp) / 1000
        val appContext = FacebookSdk.getApplicationContext()
        val applicationId = FacebookSdk.getApplicationId()

        FetchedAppSettingsManager.queryAppSettings(applicationId, false)?.let {
            if (it.automaticLoggingEnabled && duration > 0) {
                val loggers = InternalAppEventsLogger(appContext)
                val params = Bundle(1)
                params.putCharSequence("fb_aa_time_spent_view_name", activityName)
                val secondsValue = duration.toDouble()
                // Both the SDK-wide auto-log switch and the crash guard must allow the event, and
                // a throw from logEvent goes to CrashGuard instead of escaping run().
                if (FacebookSdk.getAutoLogAppEventsEnabled() && !CrashGuard.isCrashing(loggers)) {
                    try {
                        loggers.logEvent("fb_aa_time_spent_on_view", secondsValue, params)
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, loggers)
                    }
                }
            }
        }
        SessionManager.currentSession?.report()
    }

}
