/*
 * Updates the current session when an activity starts. With no session it opens one and saves the
 * activity. When the gap since lastTimestamp exceeds the timeout, it saves the old session and
 * opens a fresh one; otherwise it may bump activityCount. Timestamps are in milliseconds, matching
 * the timeoutSeconds() * 1000 comparison.
 */
package app.tracking

import android.content.Context

class SessionUpdateTask(
    val timestamp: Long,
    val activityName: String,
    val appContext: Context
) : Runnable {
    override fun run() {
        // This is read before any replacement so the gap is measured against the old session; a
        // session whose lastTimestamp is null skips both branches and is only restamped.
        val lastSessionTime: Long? = SessionManager.currentSession?.lastTimestamp
        if (SessionManager.currentSession == null) {
            SessionManager.currentSession = SessionData(timestamp, null)
            SessionStore.saveActivity(
                activityName,
                null,
                SessionManager.lastActivityName,
                appContext
            )
        } else if (lastSessionTime != null) {
            val currentTime = timestamp
            val timeSinceSession: Long = currentTime - lastSessionTime
            // With a 60 second timeout, a 75000 ms gap starts a new session, a 1500 ms gap only
            // increments activityCount, and 1000 ms or less changes neither.
            if (timeSinceSession > SessionManager.timeoutSeconds() * 1000) {
                SessionStore.saveSession(
                    activityName,
                    SessionManager.currentSession,
                    SessionManager.lastActivityName
                )
                SessionStore.saveActivity(
                    activityName,
                    null,
                    SessionManager.lastActivityName,
                    appContext
                )
                SessionManager.currentSession = SessionData(currentTime, null)
            } else if (timeSinceSession > 1000) {
                SessionManager.currentSession?.let { it.activityCount++ }
            }
        }
        SessionManager.currentSession?.lastTimestamp = timestamp
        SessionManager.currentSession?.report()
    }

}
