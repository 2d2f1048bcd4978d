/*
 * Handles the result of a query for purchased subscriptions. Each returned purchase that has a
 * product id takes one of two paths. An unacknowledged purchase gets a new server order from
 * SubscribeViewModel.createOrder and is then passed to the billing service with a
 * SubscribeConsumeCallback. An acknowledged purchase copies the collected ids into BillingHelper's
 * purchased list. The loading flag decides whether each end point posts dismissLoading. The
 * callback keeps no state of its own and reads logTag, pageFrom, version and billingService from
 * the model.
 */
package com.ai.lib.recharge.vm

import ai.spark.net.buy.define.BuyType
import analytics.EventTracker
import billing.BillingHelper
import billing.OrderCallback
import purchaseinfo.ProductInfo
import com.ai.lib.network.server.response_model.SubCreateOrder
import com.example.loglib.AILog
import com.google.gson.Gson

/**
 * Pass loading as true only when the caller showed a loading indicator, because only then is
 * dismissLoading posted.
 */
class QueryPurchaseCallback(
    private val model: SubscribeViewModel,
    private val loading: Boolean
) : OrderCallback {

    override fun onQueryFailed(errorCode: Int, errorMsg: String?) {
        AILog.tag(model.logTag)
            .i("Failed to query the paid item information  errorCode:$errorCode, msg:$errorMsg")
        if (loading) {
            model.dismissLoading.postValue(false)
        }
    }

    override fun onQuerySuccess(productBeanList: List<ProductInfo>) {
        AILog.tag(model.logTag)
            .i("query has purchase product list success  size: ${productBeanList.size}")
        if (loading) {
            model.dismissLoading.postValue(false)
        }
        // ids grows in list order, so each acknowledged item copies every id seen up to that
        // point, including earlier unacknowledged ones; the contains check skips duplicates.
        val ids = mutableListOf<String>()
        productBeanList.map { productBean ->
            val productId = productBean.productId
            productId?.let {
                ids.add(productId)
                if (!productBean.isAcknowledged) {
                    AILog.tag(model.logTag).i("has purchased but not acknowledged ${Gson().toJson(productBean)}")
                    // An order is created first so that its socialDeveloperPayload can travel with
                    // the purchase into SubscribeConsumeCallback; a null order ends the flow for
                    // this item.
                    model.createOrder(productId) { order: SubCreateOrder?, errorMsg: String? ->
                        if (order != null) {
                            val developerPayLoad = order.socialDeveloperPayload
                            AILog.tag(model.logTag).i(" begin consumeProduct ${Gson().toJson(productBean)}")
                            // The outer let only filters out null, so an empty product id still
                            // reaches this check and stops here.
                            if (productBean.productId.isNullOrEmpty()) {
                                if (loading) {
                                    model.dismissLoading.postValue(false)
                                }
                            } else {
                                EventTracker.track(
                                    "SubsConnCsmTry",
                                    Pair("from", model.pageFrom), Pair("prod", productBean.productId),
                                    Pair("payType", "Google"), Pair("gpid", productBean.orderId),
                                    Pair("version", model.version)
                                )
                                // The purchase token and the store order id identify which
                                // existing purchase the billing service should complete.
                                model.billingService?.createOrder(
                                    BuyType.SUB, productBean.productId!!, productBean.purchaseToken, productBean.orderId,
                                    SubscribeConsumeCallback(loading, model, developerPayLoad, productBean)
                                )
                            }
                        } else {
                            if (loading) {
                                model.dismissLoading.postValue(false)
                            }
                        }
                    }
                } else {
                    AILog.tag(model.logTag)
                        .i("has purchased and has acknowledged ${Gson().toJson(productBean)}")
                    for (p in ids) {
                        if (!BillingHelper.getPurchasedList().contains(p)) {
                            BillingHelper.getPurchasedList().add(p)
                        }
                    }
                }
            }
        }
    }
}
