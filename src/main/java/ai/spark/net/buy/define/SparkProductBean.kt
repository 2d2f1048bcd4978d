/*
 * Holds one product's store details as mutable fields, keeping the price both as display text and
 * as a micro-unit amount.
 */
package ai.spark.net.buy.define

import androidx.annotation.Keep

@Keep
class SparkProductBean {
    var productId: String = ""            // 产品ID
    var productName: String = ""          // 产品名称
    var productdescription: String = ""   // 产品描述
    var productType: String = ""          // 产品类型

    var productTitle: String = ""                 // 产品标题
    var formattedPrice: String = ""               // 格式化后的价格字符串（例如 "$0.99"）
    var priceCurrencyCode: String = ""            // 货币代码（例如 "USD"）
    /**
     * In micro units one currency unit is 1,000,000, so 0.99 USD is stored as 990000.
     */
    var priceAmountMicros: Long = 0               // 价格（微单位）

    var isFreeTrial: Boolean = false      // 是否是免费试用


}
