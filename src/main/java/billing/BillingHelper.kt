package billing

import ai.spark.net.buy.define.SparkProductBean
import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide cache of the store details last queried, keyed by product id (lower case, as the
 * store returns it), plus the ids of subscriptions the store reports as owned and acknowledged.
 */
object BillingHelper {
    private val products = ConcurrentHashMap<String, SparkProductBean>()
    private val purchasedList: MutableList<String> = ArrayList()

    /**
     * Adds or replaces the given products; entries of other products stay.
     */
    fun setProducts(list: List<SparkProductBean>?) {
        list?.forEach { products[it.productId.lowercase()] = it }
    }

    /**
     * The cached store details of productId, or null when it was never queried.
     */
    fun findProduct(productId: String?): SparkProductBean? {
        if (productId.isNullOrEmpty()) return null
        return products[productId.lowercase()]
    }

    fun getPurchasedList(): MutableList<String> = purchasedList

    /**
     * Store prices are in micros: 4990000 becomes 4.99.
     */
    fun microsToAmount(micros: Long): Double = micros / 1000000.0
}
