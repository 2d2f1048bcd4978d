package sdk

import ai.spark.net.buy.SparkBuySdk
import app.billing.GooglePlayPayment
import app.purchase.PurchaseApi

/**
 * One PurchaseApi per store SDK for the whole process, so the store connection and the product
 * details queried by one screen are there when another screen pays.
 */
object BillingProvider {
    private val apis = HashMap<SparkBuySdk, PurchaseApi>()

    @JvmStatic
    @Synchronized
    fun get(sdk: SparkBuySdk): PurchaseApi? {
        return apis.getOrPut(sdk) {
            when (sdk) {
                SparkBuySdk.GOOGLE_PLAY -> GooglePlayPayment()
            }
        }
    }
}
