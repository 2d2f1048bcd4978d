/*
 * Handles the result of acknowledging a purchase in the same way as consumption. Success marks the
 * shared BuySuccessResult as confirmed, stamps the buy type and reports it. A failed response runs
 * createOrder on GooglePlayPayment again until the shared retry counter reaches three. It then
 * reports the result unconfirmed, with the billing error code and debug message. The counter is
 * reset on both final outcomes.
 */
package app.billing

import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType
import billing.BuyCallback
import com.android.billingclient.api.BillingResult
import com.example.loglib.AILog
import kotlin.jvm.internal.Ref

class PurchaseAcknowledgeCallback(val billing: GooglePlayPayment, val successResult: Ref.ObjectRef<*>, val buyType: BuyType, val callback: BuyCallback?, val productId: String, val token: String, val productSku: String?
) {

    fun onAcknowledgeResponse(billingResult: BillingResult) {
        AILog.tag("logSubGoogle").i("onAcknowledgePurchaseResponse: result = ${billingResult} mConfirmRetryTimes:${billing.confirmRetryTimes} ")
        if (billingResult.responseCode == 0) {
            billing.confirmRetryTimes = 0
            (successResult.element as BuySuccessResult).isConfirm = true
            (successResult.element as BuySuccessResult).buyType = buyType
            callback?.onBuySuccess(successResult.element as BuySuccessResult)

            if (callback == billing.buyCallback) {
                billing.buyCallback = null
            }
        } else {
            // retry up to three times before reporting the failure
            if (billing.confirmRetryTimes < 3) {
                // Counting from zero, three failed acknowledgements trigger retries, and the
                // fourth one is reported.
                billing.confirmRetryTimes++
                billing.createOrder(buyType, productId, token, productSku, callback)
            } else {
                billing.confirmRetryTimes = 0
                (successResult.element as BuySuccessResult).isConfirm = false
                (successResult.element as BuySuccessResult).errorMsg = billingResult.debugMessage
                (successResult.element as BuySuccessResult).errorCode = billingResult.responseCode
                // The failure goes out through onBuySuccess, with isConfirm false and the error
                // code and message filled in.
                callback?.onBuySuccess(successResult.element as BuySuccessResult)
                // Releases the payment's stored callback only if it is the one this request used.
                if (callback == billing.buyCallback) {
                    billing.buyCallback = null
                }
            }
        }
    }
}
