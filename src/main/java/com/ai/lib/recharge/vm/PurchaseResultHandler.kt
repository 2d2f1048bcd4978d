/*
 * Receives the billing callbacks for one single-purchase product and turns each outcome into
 * loading-state updates on the shared view model plus analytics events. A failure, a cancel or the
 * store page appearing hides the loading indicator, while loading shows it. A confirmed success
 * logs its events, reports revenue to Adjust using the store's price, shows loading again and
 * passes the order id and token to viewModel.purchaseVerify, which owns the rest. An unconfirmed
 * success is handled as a failure that ends with an error message and dismissed loading. Every
 * event carries the view model's source and product type.
 */
package com.ai.lib.recharge.vm

import ai.spark.net.buy.define.BuySuccessResult
import analytics.EventTracker
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import billing.BillingHelper
import com.ai.lib.adjust.AdjustEventTracker
import com.ai.lib.pay_model.OncePayProductBean
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog
import com.google.gson.Gson
import billing.BuyCallback

class PurchaseResultHandler(
        @JvmField val viewModel: PurchaseViewModel,
        @JvmField val product: OncePayProductBean
) : BuyCallback {

    /**
     * The order event records the store error under the fixed errCode "2". The connection event
     * keeps the store's raw code and message and adds whether the device had a network at that
     * moment.
     */
    override fun onBuyFailed(errCode: Int, errorMsg: String) {
        viewModel.dismissLoading.postValue(false)
        AILog.tag(viewModel.logTag).i("buy Failed errorCode:$errCode  errorMsg:$errorMsg")
        EventTracker.logEvent(
                viewModel.orderFailEvent, "from" to viewModel.fromSource, "prod" to product.productId,
                "failReason" to (errCode.toString() + "  " + errorMsg),
                "errCode" to "2",
                "payType" to "Google",
                "state" to "Failed",
                "type" to viewModel.productType,
                "discountShow" to viewModel.discountShow
        )
        EventTracker.logEvent(
                "PurchaseConnRspFail", "from" to viewModel.fromSource,
                "failReason" to errorMsg,
                "errCode" to errCode,
                "payType" to "Google",
                "type" to viewModel.productType,
                "prod" to product.productId,
                "discountShow" to viewModel.discountShow,
                "hasNet" to isNetworkAvailable().let { if (it) "YES" else "NO" }
        )
    }

    /**
     * The result argument is ignored here, and loading is shown with an empty message.
     */
    override fun onBuyLoading(buySuccessResult: BuySuccessResult?) {
        viewModel.showLoading.postValue("")
    }

    /**
     * The store's own purchase page is now visible, so the app's loading indicator is hidden
     * before the page-shown event is logged.
     */
    override fun onBuyPageShown() {
        viewModel.dismissLoading.postValue(false)
        EventTracker.logEvent(
                "PurchaseGooglePageShow", "from" to viewModel.fromSource,
                "prod" to product.productId,
                "payType" to "Google",
                "discountShow" to viewModel.discountShow,
                "type" to viewModel.productType
        )
        AILog.tag(viewModel.logTag).i("buyPageShow ")
    }

    override fun onBuyCancelled() {
        viewModel.dismissLoading.postValue(false)
        AILog.tag(viewModel.logTag).i("buy cancel")
        // Cancels use errCode "3" and the fixed reason "cancel", which keeps them apart from store
        // errors ("2") and failed acknowledgements ("4") under the same order event.
        EventTracker.logEvent(
                viewModel.orderFailEvent, "from" to viewModel.fromSource,
                "prod" to product.productId,
                "failReason" to "cancel",
                "errCode" to "3", "payType" to "Google",
                "state" to "Failed",
                "type" to viewModel.productType,
                "discountShow" to viewModel.discountShow
        )
        EventTracker.logEvent(
                "PurchaseConnRspCancel", "from" to viewModel.fromSource,
                "prod" to product.productId,
                "payType" to "Google",
                "type" to viewModel.productType,
                "discountShow" to viewModel.discountShow
        )
    }

    override fun onBuySuccess(buySuccessResult: BuySuccessResult) {
        AILog.tag(viewModel.logTag).i("buy success ${Gson().toJson(buySuccessResult)}")
        // isConfirm decides the whole path: only a confirmed purchase is reported as revenue and
        // sent for server verification.
        if (buySuccessResult.isConfirm) {
            // Prefers the id from the store result and falls back to the view model's product.
            // That product is nullable, so productId can be null for the lookup and the events
            // below.
            val productId = if (!TextUtils.isEmpty(buySuccessResult.productId))
                buySuccessResult.productId
            else viewModel.product?.productId

            // The order event is logged under the same name as the failure paths, and its "state"
            // value tells success apart. Its "prod" uses this handler's product, while the next
            // event uses the resolved productId.
            EventTracker.logEvent(
                    viewModel.orderFailEvent, "from" to viewModel.fromSource,
                    "prod" to product.productId,
                    "payType" to "Google",
                    "state" to "Success",
                    "gpid" to buySuccessResult.orderId,
                    "type" to viewModel.productType,
                    "discountShow" to viewModel.discountShow
            )
            EventTracker.logEvent(
                    "PurchaseConnRspSucc", "from" to viewModel.fromSource,
                    "prod" to productId,
                    "payType" to "Google", "first" to "YES",
                    "gpid" to buySuccessResult.orderId,
                    "type" to viewModel.productType,
                    "discountShow" to viewModel.discountShow
            )
            // Revenue goes to Adjust only when BillingHelper has details for the product.
            // Otherwise the tracking is skipped without any log. priceAmountMicros is in
            // millionths of the currency unit, for example 990000 for 0.99, and microsToAmount
            // converts it before reporting.
            BillingHelper.findProduct(productId)?.let {
                val amount = BillingHelper.microsToAmount(it.priceAmountMicros)
                val currency = it.priceCurrencyCode
                val prodId = it.productId
                AILog.tag("logAdjust").i("adj_purchase  YOUR_ADJUST_EVENT_TOKEN price:$amount currency:$currency productId:$prodId")

                val map = HashMap<String?, String?>()
                map["productId"] = prodId
                AdjustEventTracker.trackEvent("YOUR_ADJUST_EVENT_TOKEN", map, currency, amount)
            }

            val orderId = buySuccessResult.orderId
            val token = buySuccessResult.token

            // Loading is shown again so that it covers the server verification that follows.
            viewModel.showLoading.postValue("")
            EventTracker.logEvent(
                    "PurchaseVerifyBegin", "from" to viewModel.fromSource,
                    "prod" to viewModel.product?.productId,
                    "payType" to "Google", "first" to "YES",
                    "gpid" to orderId,
                    "type" to viewModel.productType
            )

            // The server verifies the store receipt and then delivers the coins; both steps, their
            // events and the loading state are handled by the view model.
            viewModel.purchaseVerify(orderId, token)
        } else {
            // An unconfirmed purchase is logged under errCode "4" with the store's code and
            // message. A second event records the failed consume or acknowledge along with the
            // network state.
            EventTracker.logEvent(
                    viewModel.orderFailEvent, "from" to viewModel.fromSource,
                    "prod" to product.productId,
                    "failReason" to (buySuccessResult.errorCode.toString() + "  " + buySuccessResult.errorMsg),
                    "errCode" to "4",
                    "payType" to "Google",
                    "state" to "Failed",
                    "gpid" to buySuccessResult.orderId,
                    "type" to viewModel.productType,
                    "discountShow" to viewModel.discountShow
            )
            EventTracker.logEvent(
                    "PurchaseConnCsmFail", "from" to viewModel.fromSource,
                    "failReason" to buySuccessResult.errorMsg,
                    "errCode" to buySuccessResult.errorCode,
                    "payType" to "Google", "first" to "YES",
                    "type" to viewModel.productType,
                    "prod" to product.productId,
                    "discountShow" to viewModel.discountShow,
                    "hasNet" to isNetworkAvailable().let { if (it) "YES" else "NO" }
            )
            AILog.tag(viewModel.logTag).i(
                    "onConsumeResponse failed"
            )
            // The user sees the raw acknowledge code and message. Loading is then closed through
            // the view model's own dismissLoading() method rather than by posting to the LiveData
            // directly.
            viewModel.showErrorMsg("Acknowledge failed code:${buySuccessResult.errorCode} msg:${buySuccessResult.errorMsg}")
            viewModel.dismissLoading()
        }
    }

    // Any failure while querying the connectivity state counts as offline
    private fun isNetworkAvailable(): Boolean {
        val context: Context = AppSession.context
        return try {
            // The service is looked up by the literal name "connectivity", the value behind
            // Context.CONNECTIVITY_SERVICE, and the application context is used so that no
            // shorter-lived context is held.
            val connectivityManager = context.applicationContext.getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A null activeNetworkInfo means there is no default network, so the device counts as
            // online only when a network exists and reports itself available.
            activeNetworkInfo != null && activeNetworkInfo.isAvailable
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
