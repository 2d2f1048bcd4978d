/*
 * Handles the result of finishing a subscription purchase on behalf of SubscribeViewModel, using
 * accountToken as the payload in place of the view model's developerPayload. A confirmed result
 * logs success with "first" set to "NO", then saves the order as undelivered and delivers it. An
 * unconfirmed result logs failure events with a network check and shows an error. showProgress
 * decides whether success and failure dismiss the loading state, while page-shown and cancel do
 * nothing. Unlike the purchase callback, it sends no Adjust events.
 */
package com.ai.lib.recharge.vm

import ai.spark.net.buy.define.BuySuccessResult

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils

import com.ai.lib.utils.AppSession
import com.example.loglib.AILog
import com.google.gson.Gson

import billing.BuyCallback
import purchaseinfo.ProductInfo
import analytics.EventTracker

/**
 * productInfo supplies the product id for the failure events, while the success events prefer the
 * id in the result.
 */
internal class SubscribeConsumeCallback (val showProgress: Boolean,
                                         val viewModel: SubscribeViewModel,
                                         val accountToken: String,
                                         val productInfo: ProductInfo,
) : BuyCallback {
    override fun onBuyPageShown() {
    }

    /**
     * Loading is shown whatever showProgress is; only its dismissal below is gated by
     * showProgress.
     */
    override fun onBuyLoading( result: BuySuccessResult?) {
        viewModel.showLoading.postValue("")
    }

    override fun onBuySuccess( result: BuySuccessResult) {
        if (showProgress){
        viewModel.dismissLoading.postValue(false)}

        AILog.tag(viewModel.logTag).i("consumeProduct success ${Gson().toJson(result)}")
        if (result.isConfirm) {
            // Uses the same fallback as the purchase callback: an empty result productId is
            // replaced by the selected product's id for analytics only, and deliver still gets
            // result.productId.
            val productId = if (!TextUtils.isEmpty(result.productId)) {
                result.productId
            } else {
                viewModel.selectedProduct?.productId
            }
            with(EventTracker) {
                logEvent(
                    "SubsPgSubsBtnClk",
                    "from" to viewModel.pageFrom,
                    "prod" to productId,
                    "payType" to "Google",
                    "state" to "Success",
                    "version" to viewModel.version
                )
                logEvent(
                    "SubsConnRspSucc",
                    "from" to viewModel.pageFrom,
                    "prod" to productId,
                    "payType" to "Google",
                    "first" to "NO",
                    "gpid" to result.orderId,
                    "version" to viewModel.version
                )
            }
            // accountToken is a non-null String passed as the payload to both calls, so, unlike
            // the purchase callback, nothing here is forced with !!. Saving comes first and
            // delivery second.
            viewModel.saveUnDeliver(
                result.token,
                result.orderId,
                accountToken
            )
            viewModel.deliver(
                result.productId,
                result.token,
                result.orderId,
                accountToken
            )
        } else {
            EventTracker.logEvent(
                "SubsPgSubsBtnClk",
                "from" to viewModel.pageFrom,
                "prod" to productInfo.productId,
                "failReason" to (result.errorCode.toString() + "  " + result.errorMsg),
                "errCode" to "4",
                "payType" to "Google",
                "state" to "Failed",
                "version" to viewModel.version
            )
            EventTracker.logEvent(
                "SubsConnCsmFail",
                "from" to viewModel.pageFrom,
                "failReason" to result.errorMsg,
                "errCode" to result.errorCode,
                "payType" to "Google",
                "first" to "NO",
                "version" to viewModel.version,
                "prod" to productInfo.productId,
                "hasNet" to if (netWorkAvailable()) "YES" else "NO"
            )
            AILog.tag(viewModel.logTag).i( "onConsumeResponse failed")
            // Shows the same "Acknowledge failed" message as the purchase callback.
            viewModel.showErrorMsg("Acknowledge failed code:${result.errorCode} msg:${result.errorMsg}")
        }
    }

    override fun onBuyCancelled() {
    }

    /**
     * Logs only SubsPgSubsBtnClk, with errCode "4", and shows no message to the user.
     */
    override fun onBuyFailed( errorCode: Int, errorMsg: String) {
    if (showProgress){
        viewModel.dismissLoading.postValue(false)}
        AILog.tag(viewModel.logTag).i("buy Failed errorCode:$errorCode  errorMsg:$errorMsg")
        EventTracker.logEvent(
            "SubsPgSubsBtnClk",
            "from" to viewModel.pageFrom,
            "prod" to productInfo.productId,
            "failReason" to ("$errorCode" + "  " + errorMsg),
            "errCode" to "4",
            "payType" to "Google",
            "state" to "Failed",
            "version" to viewModel.version
        )
    }

    /**
     * Performs the same check as the purchase callback: it returns false when there is no active
     * network, when that network is unavailable, or when any exception is thrown.
     */
    private fun netWorkAvailable(): Boolean {
        return try {
            val connectivityManager =
                AppSession.application.applicationContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
            connectivityManager.activeNetworkInfo?.isAvailable == true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
