package app.tracking

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The state the session tasks share: the current session, how many activities are in front, the
 * pending session timeout and the time the last activity appeared.
 */
object SessionManager {
    @Volatile
    var currentSession: SessionData? = null

    val activeCount = AtomicInteger(0)

    /** Guards timeoutFuture. */
    val lock = Any()

    var timeoutFuture: ScheduledFuture<*>? = null

    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /** When the last activity appeared, in ms; 0 while none has. */
    @Volatile
    var previousTimestamp: Long = 0

    /** The application id the session events are logged under. */
    @Volatile
    var lastActivityName: String? = null

    /** The app settings' session timeout, 60 s while the settings are not fetched. */
    fun timeoutSeconds(): Int =
        FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId())?.sessionTimeoutInSeconds
            ?: 60

    fun sessionId() = currentSession?.sessionId
}
