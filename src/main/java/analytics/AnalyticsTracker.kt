package analytics

import ai.spark.net.event.AnalyticsConfig
import ai.spark.net.event.SparkAnalysePlatform
import android.content.Context

/** One analytics platform: started once, then given events, the user id and user properties. */
interface AnalyticsTracker {
    fun init(context: Context, config: AnalyticsConfig)
    fun logEvent(eventName: String, properties: Map<String, Any?>?)
    fun updateUserId(id: String)
    fun updateProperty(key: String, value: String)
    fun setUserProperties(properties: MutableMap<String, Any?>?)
    fun getPlatform(): SparkAnalysePlatform
}
