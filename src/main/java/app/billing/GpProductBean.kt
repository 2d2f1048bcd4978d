/*
 * Pairs a SparkProductBean with optional Play Billing SkuDetails and ProductDetails, both null by
 * default.
 */
package app.billing

import ai.spark.net.buy.define.SparkProductBean
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.ProductDetails

data class GpProductBean(
    var SparkProductBean: SparkProductBean,
    var skuDetail: SkuDetails? = null,
    var productDetail: ProductDetails? = null,
)
