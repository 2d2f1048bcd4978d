/*
 * Turns the purchase list from a billing query into ProductInfo records for an OrderCallback.
 * Every purchase is passed to describePurchase on GooglePlayPayment. Only those in the PURCHASED
 * state are copied into the result. A non-zero response code skips the list entirely and reports
 * the code and debug message as a failure instead.
 */
package app.billing

import ai.spark.net.buy.define.BuyType
import billing.OrderCallback
import purchaseinfo.ProductInfo
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref

class QueryPurchasesCallback(val billing: GooglePlayPayment, val skuType: Ref.ObjectRef<*>, val buyType: BuyType, val callback: OrderCallback?
) {

    /**
     * Only purchases whose purchaseState equals PURCHASED go into the result. The others are only described.
     */
    fun onQueryPurchasesResponse(billingResult: BillingResult, list: List<Purchase>) {

        if (billingResult.responseCode == 0) {
            AILog.tag("logSubGoogle").i("queryPurchases sku:${list.size}")
            val result = ArrayList<ProductInfo>()

            if (list.isNotEmpty()) {
                list.forEach { purchase ->
                    skuType.element as String
                    billing.describePurchase(purchase)
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val info = ProductInfo()
                        info.purchaseToken = purchase.purchaseToken
                        info.orderId = purchase.orderId
                        // Each ProductInfo gets one product id, taken from getFirstSku on the
                        // payment object.
                        info.productId = billing.getFirstSku(purchase)
                        info.isAcknowledged = purchase.isAcknowledged
                        info.purchaseTime = purchase.purchaseTime
                        // the auto-renewing flag is read but not stored
                        purchase.isAutoRenewing
                        result.add(info)
                    }

                }
            }
            // An empty list, or one with no purchased entries, still reports success with an empty
            // result.
            callback?.onQuerySuccess(result)
        } else {
            AILog.tag("logSubGoogle").i("queryPurchases error ${billing.describeResult(billingResult)}")
            // The raw response code and debug message are passed to the caller unchanged.
            callback?.onQueryFailed(billingResult.responseCode, billingResult.debugMessage)
        }
    }
}
