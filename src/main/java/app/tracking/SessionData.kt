package app.tracking

import android.preference.PreferenceManager
import com.facebook.FacebookSdk
import java.util.UUID

/**
 * One app session: when it started, when its last activity event happened, and how often it was
 * interrupted (an activity coming back after more than a second). report() keeps it on disk.
 */
class SessionData(val sessionStartTime: Long?, var lastTimestamp: Long?) {
    val sessionId: UUID = UUID.randomUUID()
    var activityCount = 0

    /** Session length in ms, 0 until both times are known. */
    val sessionLength: Long
        get() {
            val start = sessionStartTime ?: return 0
            val last = lastTimestamp ?: return 0
            return last - start
        }

    fun report() {
        PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit()
            .putLong(KEY_START, sessionStartTime ?: 0)
            .putLong(KEY_LAST, lastTimestamp ?: 0)
            .putInt(KEY_COUNT, activityCount)
            .putString(KEY_ID, sessionId.toString())
            .apply()
    }

    companion object {
        private const val KEY_START = "app_session_start_time"
        private const val KEY_LAST = "app_session_last_event_time"
        private const val KEY_COUNT = "app_session_interruption_count"
        private const val KEY_ID = "app_session_id"

        fun clearSaved() {
            PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit()
                .remove(KEY_START)
                .remove(KEY_LAST)
                .remove(KEY_COUNT)
                .remove(KEY_ID)
                .apply()
        }
    }
}
