package ai.spark.net.login

/** The third-party sign-in SDKs a login row can start. */
enum class SparkLoginSdk {
    GOOGLE,
    FACEBOOK
}
