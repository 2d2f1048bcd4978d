package ai.spark.net.share

/** The platforms a share SDK can share to. */
enum class SparkShareSdk {
    FACEBOOK,
    TWITTER
}
