package ai.spark.net.buy.define

/**
 * SUB is an auto-renewing subscription (acknowledged after purchase); IN_APP a one-time product
 * (consumed after purchase).
 */
enum class BuyType {
    SUB,
    IN_APP
}
