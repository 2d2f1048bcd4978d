package billing

import ai.spark.net.buy.define.SparkProductBean

/**
 * Answer to PurchaseApi.queryProducts: the store details of the products that have a price.
 */
interface SkuDetailsCallback {
    fun onQueryProductSuccess(products: List<SparkProductBean>)

    fun onQueryProductFailed(errorCode: Int, errorMsg: String?)
}
