package ai.spark.net.share

/** What is shared: text with an optional link, or a picture stored on the device. */
enum class SparkShareType {
    TEXT,
    IMAGE_LOCAL
}
