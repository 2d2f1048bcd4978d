/*
 * Turns a ProductDetails query result into SparkProductBean entries. Each priced product is stored
 * in GooglePlayPayment.skuDetailsMap under its productId, and the list or a failure is reported to
 * the optional SkuDetailsCallback. As a task completion listener, it also finishes an intent on an
 * EnhancedIntentService by reflectively calling that service's declared finishTask method.
 */
package app.billing

import ai.spark.net.buy.define.SparkProductBean
import android.content.Intent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.example.loglib.AILog
import com.google.firebase.messaging.EnhancedIntentService
import billing.SkuDetailsCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class SkuDetailsResponseListener(@JvmField val manager: Any?, @JvmField val callback: Any?) :
    OnCompleteListener<Any?> {

    fun onSkuDetailsResponse(
        billingResult: BillingResult,
        list: List<ProductDetails>
    ) {
        val gp = manager as GooglePlayPayment
        val listener = callback as SkuDetailsCallback?
        val result: MutableList<SparkProductBean> = ArrayList()
        if (billingResult.responseCode == 0) {
            AILog.tag("logSubGoogle").i("querySkuDetails onSkuDetailsResponse sku nums:" + list.size)
            for (productDetail in list) {
                val bean = SparkProductBean()
                bean.productId = productDetail.productId
                bean.productType = productDetail.productType
                bean.productName = productDetail.name
                bean.productTitle = productDetail.title
                bean.productdescription = productDetail.description
                // isHit records whether a price was found. A product with no price is skipped
                // entirely and never stored in the map.
                var isHit = false

                // offerDetails解析
                val offerDetails = productDetail.subscriptionOfferDetails
                if (offerDetails != null) {
                    // The first offer with at least one pricing phase supplies the price, taken
                    // from its last phase.
                    for (offerDetail in offerDetails) {
                        val phaseLists = offerDetail.pricingPhases.pricingPhaseList
                        if (phaseLists.size > 0) {
                            val phaseList = phaseLists[phaseLists.size - 1]
                            bean.formattedPrice = phaseList.formattedPrice
                            bean.priceAmountMicros = phaseList.priceAmountMicros
                            bean.priceCurrencyCode = phaseList.priceCurrencyCode
                            isHit = true
                        }
                        // For example, phases of 0 micros followed by a recurring price give that
                        // recurring price and mark isFreeTrial. A single phase never marks a
                        // trial.
                        if (phaseLists.size > 1) {
                            val firstPhaseList = phaseLists[0]
                            if (firstPhaseList.priceAmountMicros == 0L) {
                                bean.isFreeTrial = true
                            }
                        }
                        if (isHit) {
                            break
                        }
                    }
                }

                // 一次性购买解析
                val offerDetail = productDetail.oneTimePurchaseOfferDetails
                // A one-time purchase offer overrides any subscription price set above.
                if (offerDetail != null) {
                    bean.formattedPrice = offerDetail.formattedPrice
                    bean.priceAmountMicros = offerDetail.priceAmountMicros
                    bean.priceCurrencyCode = offerDetail.priceCurrencyCode
                    isHit = true
                }

                if (!isHit) {
                    continue
                }
                val gpProductBean = GpProductBean(bean, null, productDetail)
                gp.skuDetailsMap[productDetail.productId] = gpProductBean
                result.add(bean)
            }
            // With code 0 but every product skipped, the callback still gets a -3 failure.
            if (result.size > 0) {
                if (listener != null) {
                    listener.onQueryProductSuccess(result)
                }
            } else {
                if (listener != null) {
                    listener.onQueryProductFailed(-3, "querySkuDetails  result is empty")
                }
            }
        } else {
            // A non-zero code passes the code and debug message through. With a null callback,
            // nothing is reported.
            AILog.tag("logSubGoogle").i("querySkuDetails onSkuDetailsResponse error " + gp.describeResult(billingResult))
            if (listener != null) {
                listener.onQueryProductFailed(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    override fun onComplete(taskResult: Task<Any?>) {
        val enhancedIntentService = manager as EnhancedIntentService
        val intent = callback as Intent
        // The task result is ignored. finishTask is looked up by name with an Intent parameter and
        // made accessible before the call.
        EnhancedIntentService::class.java.getDeclaredMethod("finishTask", Intent::class.java)
            .apply { isAccessible = true }.invoke(enhancedIntentService, intent)
    }
}
