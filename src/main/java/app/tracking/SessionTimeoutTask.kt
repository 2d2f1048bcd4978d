package app.tracking


/**
 * Runs when no activity came back within the session timeout: closes the current session (logged
 * as deactivated and cleared from disk) and forgets the pending timeout.
 */
class SessionTimeoutTask(
    val timestamp: Long,
    val activityName: String
) : Runnable {
    override fun run() {
        if (SessionManager.currentSession == null) {
            SessionManager.currentSession = SessionData(timestamp, null)
        }
        if (SessionManager.activeCount.get() <= 0) {
            SessionStore.saveSession(activityName, SessionManager.currentSession, SessionManager.lastActivityName)
            SessionData.clearSaved()
            SessionManager.currentSession = null
        }
        synchronized(SessionManager.lock) {
            SessionManager.timeoutFuture = null
        }
    }
}
