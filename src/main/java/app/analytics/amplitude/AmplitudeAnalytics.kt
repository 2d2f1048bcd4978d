/*
 * Adapts the Amplitude Android SDK to the AnalyticsTracker interface. init builds the client from
 * the config's API key and optional user id, and every later call goes through that client, so
 * init must run first: reading the lateinit mAmplitude earlier throws
 * UninitializedPropertyAccessException. logEvent attaches the tracker's userProperties map to each
 * event. updateProperty adds to that map one key at a time, and setUserProperties replaces the
 * whole map.
 */
package app.analytics.amplitude

import ai.spark.net.event.SparkAnalysePlatform
import ai.spark.net.event.AnalyticsConfig
import analytics.AnalyticsTracker
import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.DefaultTrackingOptions
import com.example.loglib.AILog
import com.amplitude.android.events.BaseEvent

class AmplitudeAnalytics : AnalyticsTracker {
    lateinit var mAmplitude: Amplitude
    @JvmField
    var userProperties: MutableMap<String, Any?> = mutableMapOf()

    override fun init(context: Context, config: AnalyticsConfig) {
        val amplitudeConfig = Configuration(
            apiKey = config.apiKey as String,
            context = context,
            flushQueueSize = 10,
            flushEventsOnClose = true,
            defaultTracking = DefaultTrackingOptions()
        )
        mAmplitude = Amplitude(amplitudeConfig)
        // The cast accepts a null userId. A null or empty id leaves the client without a user id
        // until updateUserId is called.
        if (!(config.userId as String?).isNullOrEmpty()) mAmplitude.setUserId(config.userId as String)
        AILog.tag("logAnalysisAmplitude").i("initAdk ")
    }


    override fun logEvent(eventName: String, properties: Map<String, Any?>?) {
        val event = BaseEvent()
        event.eventType = eventName
        event.eventProperties = properties?.toMutableMap()
        // Each event carries whatever properties updateProperty and setUserProperties have put
        // into the map by the time of the call.
        event.userProperties = userProperties
        mAmplitude.track(event)
        AILog.tag("logAnalysisAmplitude").i("logEvent:$eventName $properties")
    }

    override fun updateUserId(id: String) {
        mAmplitude.setUserId(id)
        AILog.tag("logAnalysisAmplitude").i("updateUserId  $id")
    }

    override fun updateProperty(key: String, value: String) {
        AILog.tag("logAnalysisAmplitude").i("updateProperty  $key  $value")
        userProperties[key] = value
    }

    override fun setUserProperties(properties: MutableMap<String, Any?>?) {

        AILog.tag("logAnalysisAmplitude").i("userProperty  $properties")
        // A null argument keeps the current map. A non-null one becomes the map itself, so later
        // updateProperty calls write into the caller's map object.
        if (properties != null) {
            userProperties = properties
        }
    }

    override fun getPlatform(): SparkAnalysePlatform {
        return SparkAnalysePlatform.Amplitude
    }
}
