package ai.spark.net.event

/** What an AnalyticsTracker is started with: the platform's API key and, when known, the user id. */
class AnalyticsConfig(val apiKey: String, val userId: String? = null)
