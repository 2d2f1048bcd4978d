package ai.spark.net.event

/** The analytics platform an AnalyticsTracker reports to. */
enum class SparkAnalysePlatform {
    Amplitude
}
