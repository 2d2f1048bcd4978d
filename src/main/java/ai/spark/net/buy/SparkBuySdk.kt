package ai.spark.net.buy

/**
 * The store SDKs a purchase can run through; BillingProvider hands out one PurchaseApi for each.
 */
enum class SparkBuySdk {
    GOOGLE_PLAY
}
