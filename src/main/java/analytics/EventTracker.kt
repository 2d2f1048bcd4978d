package analytics

import com.example.loglib.AILog

/**
 * Hands every analytics event to the registered trackers. The global parameters set at start and
 * the user id set at login travel with each event the trackers record.
 */
object EventTracker {

    interface Tracker {
        fun setGlobalParameters(parameters: Map<String, Any?>)
        fun setUserId(userId: String)
        fun setUserProperty(key: String, value: Any?)
        fun logEvent(name: String, parameters: Map<String, Any?>)
    }

    /** Writes each event, with the global parameters and user properties, to the app log. */
    object LogTracker : Tracker {
        val globalParameters: MutableMap<String, Any?> = LinkedHashMap()
        val userProperties: MutableMap<String, Any?> = LinkedHashMap()

        override fun setGlobalParameters(parameters: Map<String, Any?>) {
            globalParameters.putAll(parameters)
        }

        override fun setUserId(userId: String) {
            globalParameters["userId"] = userId
        }

        override fun setUserProperty(key: String, value: Any?) {
            userProperties[key] = value
        }

        override fun logEvent(name: String, parameters: Map<String, Any?>) {
            AILog.tag("logEvent").i("$name $parameters user=$userProperties global=$globalParameters")
        }
    }

    val trackers: MutableList<Tracker> = mutableListOf(LogTracker)

    val shared: EventTracker
        get() = this

    fun logEvent(name: String, vararg parameters: Pair<String, Any?>) {
        val map = parameters.toMap()
        for (tracker in trackers) {
            tracker.logEvent(name, map)
        }
    }

    fun track(name: String, vararg parameters: Pair<String, Any?>) = logEvent(name, *parameters)

    fun trackEvent(name: String, vararg parameters: Pair<String, Any?>) = logEvent(name, *parameters)
}
