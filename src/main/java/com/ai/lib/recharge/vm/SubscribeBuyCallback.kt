/*
 * Reacts to the outcomes of one Google Play subscription purchase that was started for the product
 * given at construction. Each BuyCallback event updates the loading state on the shared
 * SubscribeViewModel and logs EventTracker events tagged with the view model's pageFrom and
 * version. A confirmed success also sends Adjust trial or subscribe events, chosen by the
 * product's expiration, and then hands the token and orderId to the view model to be saved and
 * delivered. An unconfirmed success, a cancellation and a failure each log failure events, and the
 * two failure paths also include a network check.
 */
package com.ai.lib.recharge.vm

import ai.spark.net.buy.define.BuySuccessResult

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils

import com.ai.lib.adjust.AdjustEventTracker
import com.ai.lib.billing.SubExpiration
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog
import com.google.gson.Gson

import billing.BuyCallback
import analytics.EventTracker
import billing.BillingHelper

/**
 * Holds the view model it reports to and the product the purchase was started for. Product fields
 * feed the failure events and the Adjust parameters, while the success events prefer the product
 * id that the result carries.
 */
internal class SubscribeBuyCallback(
    private val viewModel: SubscribeViewModel,
    private val product: SubscriptionProductBean,
) : BuyCallback {
    /**
     * Posts false to dismissLoading and logs SubsGooglePageShow with the product id and the page
     * source.
     */
    override fun onBuyPageShown() {
        viewModel.dismissLoading.postValue(false)
        AILog.tag(viewModel.logTag)
            .i("buyPageShow()")
        EventTracker.logEvent(
            "SubsGooglePageShow",
            "from" to viewModel.pageFrom,
            "prod" to product.productId,
            "payType" to "Google",
            "version" to viewModel.version
        )
    }

    /**
     * The result is ignored; only a loading indicator with an empty message is requested.
     */
    override fun onBuyLoading(result: BuySuccessResult?) {
        viewModel.showLoading("")
    }

    /**
     * Branches on result.isConfirm. A confirmed result logs success, sends Adjust events and moves
     * the order to saving and delivery. An unconfirmed one logs failure events with errCode "4"
     * and shows the error code and message to the user.
     */
    override fun onBuySuccess(result: BuySuccessResult) {
        viewModel.dismissLoading.postValue(false)
        AILog.tag(viewModel.logTag)
            .i("buy success:" + Gson().toJson(result))
        if (result.isConfirm) {
            // Falls back to the view model's selected product when the result's productId is null
            // or empty, so the analytics id can still be null if nothing is selected. Delivery
            // below still passes result.productId unchanged.
            val productId = if (!TextUtils.isEmpty(result.productId)) {
                result.productId
            } else {
                viewModel.selectedProduct?.productId
            }
            val eventTracker = EventTracker
            eventTracker.logEvent(
                "SubsPgSubsBtnClk",
                "from" to viewModel.pageFrom,
                "prod" to productId,
                "payType" to "Google",
                "state" to "Success",
                "version" to viewModel.version
            )
            // "first" is "YES" here, while the consume callback logs the same event with "NO".
            eventTracker.logEvent(
                "SubsConnRspSucc",
                "from" to viewModel.pageFrom,
                "prod" to productId,
                "payType" to "Google",
                "first" to "YES",
                "gpid" to result.orderId,
                "version" to viewModel.version
            )
            // Adjust events are sent only when BillingHelper finds a product for this id;
            // otherwise tracking is skipped, and saving and delivery still run.
            val productBean = BillingHelper.findProduct(productId)
            if (null != productBean) {
                // && binds tighter than ||, so this reads as (user has not had a free trial and
                // product.freeTrial == 1) or productBean.isFreeTrial. For example, a user with
                // hadFreetrial true still takes the trial branch when the found product reports
                // isFreeTrial. A null user info counts as no trial had.
                if (AppSession.getUserInfo()
                        ?.hadFreetrial != true && product.freeTrial == 1 || productBean.isFreeTrial
                ) {
                    val instance = AdjustEventTracker

                    val trialProductId = product.productId
                    // A missing freeTrialExpiration is sent as 0.
                    val freeTrialType = product.freeTrialExpiration ?: 0
                    com.example.loglib.AILog.tag("logAdjust").i("adj_start_trial 3enbkt productId:${trialProductId}, peroidType:${product.expiration}, freeTrialType:$freeTrialType");
                    val extMap = HashMap<String?, String?>()
                    // productId is put in the map only when it is non-empty, while peroidType and
                    // freeTrialType are always present as strings.
                    if (trialProductId?.isNotEmpty() == true) extMap["productId"] = trialProductId
                    extMap["peroidType"] = product.expiration.toString()
                    extMap["freeTrialType"] = freeTrialType.toString()
                    instance.trackEvent("3enbkt",extMap)

                    val adsProductId = product.productId
                    val peroidType = product.expiration
                    val adsFreeTrialType = product.freeTrialExpiration ?: 0
                    val adsExtMap = HashMap<String?, String?>()
                    if (adsProductId?.isNotEmpty() == true) adsExtMap["productId"] = adsProductId
                    adsExtMap["peroidType"] = peroidType.toString()
                    adsExtMap["freeTrialType"] = adsFreeTrialType.toString()
                    // Adjust event token for the trial of each subscription period
                    val peroidTypeStr =
                        if (peroidType == SubExpiration.WEEK.value){
                            "u0rvlf"
                        }else if (peroidType == SubExpiration.MONTH.value){
                            "e2gd3u"
                        }else if (peroidType == SubExpiration.QUARTAR.value){
                            "ik1yog"
                        }else if (peroidType == SubExpiration.HALFYEAR.value){
                            "4sp3qa"
                        }else if (peroidType == SubExpiration.YEAR.value){
                            "oiieer"
                        }else{
                            ""
                        }
                    com.example.loglib.AILog.tag("logAdjust").i("adj_start_trial_Expiration ${peroidTypeStr} productId:${adsProductId}, expiration:${peroidType}, freeTrialType:$adsFreeTrialType");
                    // An expiration outside the five SubExpiration values leaves the token empty,
                    // so only the general trial event above is sent.
                    if (!TextUtils.isEmpty(peroidTypeStr))
                        instance.trackEvent(peroidTypeStr,adsExtMap)
                } else {
                    val instance = AdjustEventTracker
                    // Price and currency come from the product that BillingHelper found, not from
                    // the constructor's product, and are passed to trackEvent as extra arguments
                    // of the subscribe event.
                    val price =
                        BillingHelper.microsToAmount(productBean.priceAmountMicros)
                    val currency = productBean.priceCurrencyCode
                    val subscribeProductId = product.productId
                    com.example.loglib.AILog.tag("logAdjust").i("adj_subscribe  hejvsq  price:${price} currency:$currency peroidType:${product.expiration} productId:${subscribeProductId}");
                    val extMap = HashMap<String?, String?>()
                    if (subscribeProductId?.isNotEmpty() == true) extMap["productId"] = subscribeProductId
                    extMap["peroidType"] = product.expiration.toString()
                    instance.trackEvent("hejvsq",extMap,currency,price)

                    val adsProductId = product.productId
                    val peroidType = product.expiration
                    val adsExtMap = HashMap<String?, String?>()
                    if (adsProductId?.isNotEmpty() == true) adsExtMap["productId"] = adsProductId
                    adsExtMap["peroidType"] = peroidType.toString()
                    // Adjust event token for the subscription of each period
                    val peroidTypeStr =
                        if (peroidType == SubExpiration.WEEK.value){
                            "3qpfj1"
                        }else if (peroidType == SubExpiration.MONTH.value){
                            "36nlnd"
                        }else if (peroidType == SubExpiration.QUARTAR.value){
                            "ngiuj2"
                        }else if (peroidType == SubExpiration.HALFYEAR.value){
                            "ktuyqa"
                        }else if (peroidType == SubExpiration.YEAR.value){
                            "ei5dif"
                        }else{
                            ""
                        }
                    com.example.loglib.AILog.tag("logAdjust").i("adj_subscribe_Expiration ${peroidTypeStr} productId:${adsProductId}, expiration:${peroidType}")
                    // The same empty-token rule as in the trial branch applies: an unmatched
                    // expiration sends only the hejvsq event.
                    if (!TextUtils.isEmpty(peroidTypeStr))
                        instance.trackEvent(peroidTypeStr,adsExtMap)
                }
            }
            // Both calls force developerPayload to be non-null with !!, so a null payload throws
            // NullPointerException here before anything is saved. The order is saved with
            // saveUnDeliver first, and then passed to deliver with the same token, orderId and
            // payload.
            viewModel.saveUnDeliver(
                result.token,
                result.orderId,
                viewModel.developerPayload!!
            )
            viewModel.deliver(
                result.productId,
                result.token, result.orderId,
                viewModel.developerPayload!!
            )
        } else {
            // On SubsPgSubsBtnClk, errCode "4" marks an unconfirmed purchase result, against "3"
            // for a cancel and "2" for a failed buy. The product id here is the constructor's, not
            // the result's.
            EventTracker.logEvent(
                "SubsPgSubsBtnClk",
                "from" to viewModel.pageFrom,
                "prod" to product.productId,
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
                "first" to "YES",
                "version" to viewModel.version,
                "prod" to product.productId,
                "hasNet" to if (netWorkAvailable()) "YES" else "NO"
            )
            val logTag = AILog.tag(viewModel.logTag)
            logTag.i("onConsumeResponse failed")
            // Shows the result's errorCode and errorMsg in an "Acknowledge failed" message.
            viewModel.showErrorMsg("Acknowledge failed code:${result.errorCode} msg:${result.errorMsg}")
        }
    }

    /**
     * Clears loading, then logs the cancel as a failed button click with errCode "3" and as
     * SubsConnRspCancel. No error message is shown.
     */
    override fun onBuyCancelled() {
        viewModel.dismissLoading.postValue(false)
        AILog.tag(viewModel.logTag)
            .i("buy cancel")
        EventTracker.logEvent(
            "SubsPgSubsBtnClk",
            "from" to viewModel.pageFrom,
            "prod" to product.productId,
            "errCode" to "3",
            "payType" to "Google",
            "state" to "Failed",
            "version" to viewModel.version
        )
        EventTracker.logEvent(
            "SubsConnRspCancel",
            "from" to viewModel.pageFrom,
            "prod" to product.productId,
            "payType" to "Google",
            "version" to viewModel.version
        )
    }

    /**
     * Clears loading and logs two failure events with the given code and message. Unlike the
     * unconfirmed-success path, nothing is shown to the user through showErrorMsg.
     */
    override fun onBuyFailed(errorCode: Int, errorMsg: String) {
        viewModel.dismissLoading.postValue(false)

        AILog.tag(viewModel.logTag)
            .i("buy Failed errorCode:$errorCode  errorMsg:$errorMsg")


        EventTracker.logEvent(
            "SubsPgSubsBtnClk",
            "from" to viewModel.pageFrom,
            "prod" to product.productId,
            "failReason" to ("$errorCode" + "  " + errorMsg),
            "errCode" to "2",
            "payType" to "Google",
            "state" to "Failed",
            "version" to viewModel.version
        )
        EventTracker.logEvent(
            "SubsConnRspFail",
            "from" to viewModel.pageFrom,
            "failReason" to errorMsg,
            "errCode" to errorCode,
            "payType" to "Google",
            "version" to viewModel.version,
            "prod" to product.productId,
            "hasNet" to if (netWorkAvailable()) "YES" else "NO"
        )
    }

    /**
     * Returns true only when there is an active network that reports isAvailable. A null
     * activeNetworkInfo gives false through the == true comparison, and any exception while
     * getting the service is printed and also yields false.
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
