/*
 * Runs a one-time Google Play purchase against the app server and reports each stage through
 * LiveData flags and analytics events. The usual order is: initBilling; requestOncePayProductList
 * to load the server product list, cache first; queryProductList for store details; then
 * purchaseCreateOrder, whose success opens the billing flow through performSubs; then
 * purchaseVerify, which verifies the receipt and then requests delivery. Order creation stores
 * product, pelraLixCode, developerPayload and createOrderResponse, and verification and delivery
 * read them back. purchaseVerify therefore has to follow a successful order on the same instance.
 * A verified but undelivered purchase stays saved in the "social_sp" preferences until delivery
 * succeeds.
 */
package com.ai.lib.recharge.vm

import ai.spark.net.buy.SparkBuySdk
import ai.spark.net.buy.define.BuyType
import ai.spark.net.buy.define.SparkProductBean
import app.purchase.PurchaseApi
import app.viewmodel.UiStateViewModel
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import billing.BillingInitListener
import billing.SkuDetailsCallback
import com.ai.lib.adjust.AdjustEventTracker
import com.ai.lib.base.ActivityStack
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.PurchaseCreateOrder
import com.ai.lib.pay_model.CoinPrivileges
import com.ai.lib.pay_model.OncePayProductBean
import com.ai.lib.pay_model.UnDeliverProduct
import com.ai.lib.utils.AppSession
import com.example.loglib.AILog
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import billing.BillingHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import sdk.BillingProvider
import analytics.EventTracker
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone

class PurchaseViewModel : UiStateViewModel() {
    /**
     * Tag passed to AILog for every log line in this class.
     */
    val logTag = "logSubPurchaseModel"
    @JvmField var fromSource = ""
    /**
     * Event name the caller sets. It is tracked when the server order request fails.
     */
    var orderFailEvent = ""
    /**
     * Event name the caller sets. It is tracked with state Failed on a verify or delivery error,
     * and with Success when delivery succeeds.
     */
    var verifyEvent = ""
    @JvmField var productType: String? = ""
    /**
     * Sent only with the orderFailEvent event.
     */
    var discountShow: String? = null
    /**
     * Filled by getPrivileges on a successful request.
     */
    var privileges = MutableLiveData<CoinPrivileges?>()
    /**
     * Starts at 9 and is replaced by initBilling. It is sent as "sbty" when creating the order and
     * also suffixes the undelivered-product key, e.g. 9 gives "unDeliverProduct9".
     */
    private var busType = 9
    /**
     * Posts true after the server product list loads and false on error.
     */
    var productListResult = MutableLiveData<Boolean>()
    /**
     * Posts true or false from the store product query callback.
     */
    var queryProductsResult = MutableLiveData<Boolean>()
    /**
     * Posts true once verification succeeds and delivery has been started, before delivery
     * finishes. Delivery's own result comes through deliverResult.
     */
    var verifyResult = MutableLiveData<Boolean>()
    var deliverResult = MutableLiveData<Boolean>()
    /**
     * Replaced first by the cached list, then by the server list, in requestOncePayProductList.
     */
    var oncePayProducts: MutableList<OncePayProductBean> = ArrayList()

    /**
     * 创建支付订单的返回
     */
    private var developerPayload: String? = null
    /**
     * Read by the verify and delivery callbacks for event fields and the undelivered record.
     */
    var product: OncePayProductBean? = null

    /**
     * Added to the delivery "sbp" map only when it is non-empty.
     */
    private var pelraLixCode: String? = null

    /**
     * Supplies the orderId stored in the undelivered record.
     */
    private var createOrderResponse: PurchaseCreateOrder? = null
    /**
     * Stays null until initBilling. Every billing call uses a safe call, so none of them does
     * anything before init.
     */
    private var billingClient: PurchaseApi? = null

    /**
     * Fetches the coin privileges and posts them to privileges. No error handler is passed here.
     */
    fun getPrivileges() {
        ApiRequestHelper.launchRequestForViewModel(this, request = {
            RequestServerApiInterface.api.queryCoinEquity()
        }, success = {
            privileges.value = it
        })
    }

    /**
     * Maps each cached product id to lower case, e.g. "Coin_100" becomes "coin_100".
     */
    fun getLowerCaseProductIds(): List<String>? {
        return oncePayProducts?.map { it.productId.lowercase() }
    }

    /**
     * Stores busType for the later order and storage key, then initializes the Google Play client.
     * The init outcome is only logged or tracked and is not posted to any LiveData.
     */
    fun initBilling(context: Context, busType: Int) {
        AILog.tag(logTag).i("init  busType:$busType")
        this.busType = busType
        billingClient = BillingProvider.get(SparkBuySdk.GOOGLE_PLAY)
        billingClient?.init(context, object : BillingInitListener {
            override fun onInitFailed(errorCode: Int, errorMsg: String?) {
                AILog.tag(logTag).i("init service failed errorCode:$errorCode errorMsg:$errorMsg")
                // hasNet records whether a network was available when init failed, as "YES" or
                // "NO".
                EventTracker.track(
                    "GooglePayInitFail",
                    "from" to fromSource,
                    "failReason" to errorMsg,
                    "errCode" to errorCode,
                    "payType" to "purchase",
                    "type" to productType,
                    "hasNet" to if (isNetworkAvailable(AppSession.application)) "YES" else "NO",
                )
            }

            override fun onInitSuccess() {
                AILog.tag(logTag).i("init service success")
            }

        })
    }

    /**
     * 查询后台的谷歌产品ID列表
     */
    fun requestOncePayProductList() {
        AILog.tag(logTag).i("begin  requestOncePayProductList")
        // Loading stays shown until the server request's success or error handler dismisses it.
        // Reading the cache does not dismiss it.
        showLoading.postValue("")
        val cacheStr = AppSession.application
            .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .getString("once_pay_product_list", "")

        // An empty or missing cache skips parsing. A parse result of null keeps the current list.
        if (!TextUtils.isEmpty(cacheStr)) {
            val dataList: ArrayList<OncePayProductBean>? =
                GsonBuilder().create().fromJson(cacheStr, object :
                    TypeToken<ArrayList<OncePayProductBean>>() {}.type)

            if (dataList != null) {
                oncePayProducts = dataList
            }
        }
        // On success the server list overwrites both the cache and oncePayProducts, so the next
        // call starts from this list.
        ApiRequestHelper.launchRequestForViewModel(this, request = {
            RequestServerApiInterface.api.queryOncePayProducts(
                JsonRequestParams.Builder()
                    .apply {
                        this.putString("userId", AppSession.getUserId())
                    }
                    .build()
                    .toRequestBody()
            )

        }, success = {
            val strGoodsList = GsonBuilder().create().toJson(it)
            AILog.tag(logTag).d(logTag, "requestOncePayProductList success:$strGoodsList")
            AppSession.application
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .edit()
                .putString("once_pay_product_list", strGoodsList)
                .apply()
            oncePayProducts = it

            productListResult.postValue(true)
            dismissLoading()
        }, error = { code, errorMsg ->
            dismissLoading.postValue(false)
            productListResult.postValue(false)
            AILog.tag(logTag).i("requestOncePayProductList error $code, $errorMsg")
        })
    }

    /**
     * Shows loading, tracks the attempt and asks the server for an order. On success it opens the
     * Play purchase for the same product on the top activity.
     */
    fun purchaseCreateOrder(product: OncePayProductBean, pelraLixCode: String?) {
        showLoading.postValue("")
        // Kept for later callbacks. Verification and delivery read product, and delivery sends
        // pelraLixCode.
        this.product = product
        // Stored even when null. Delivery then leaves it out of "sbp".
        this.pelraLixCode = pelraLixCode
        EventTracker.track(
            "PurchaseCrtOrd",
            "from" to fromSource,
            "type" to productType,
            "prod" to product.productId,
        )
        // The body carries the user id, busType and product id. "sexj" and "spway" are fixed
        // values.
        ApiRequestHelper.launchRequestForViewModel(this, request = {
            RequestServerApiInterface.api.createOnceOrder(
                JsonRequestParams.Builder()
                    .apply {
                        this.putString("suid", AppSession.getUserId())
                        this.putNumber("sbty", busType)
                        this.putString("sexj", "")
                        this.putNumber("spway", 2)
                        this.putString("spid", product.productId)
                    }
                    .build()
                    .toRequestBody()
            )
        }, success = {
            createOrderResponse = it
            AILog.tag(logTag).d(logTag, "purchaseCreateOrder success:${GsonBuilder().create().toJson(it)}")
            developerPayload = createOrderResponse?.developerPayload
            EventTracker.track(
                "PurchaseCrtOrdRspSucc",
                "from" to fromSource,
                "type" to productType,
                "prod" to product.productId,
                "orderInfo" to developerPayload,
            )
            if (ActivityStack.instance == null) {
                // Double-checked lock creates the ActivityStack only if none exists, so
                // topActivity can be read. If it returns null, performSubs just dismisses loading.
                synchronized(ActivityStack::class.java) {
                    if (ActivityStack.instance == null) {
                        ActivityStack.instance = ActivityStack()
                    }
                }
            }
            performSubs(ActivityStack.instance?.topActivity, product)
        }, error = { code, errorMsg ->
            AILog.tag(logTag).i("purchaseCreateOrder error $code, $errorMsg")
            showErrorMsg(errorMsg)
            dismissLoading.postValue(false)

            EventTracker.track(
                orderFailEvent,
                "from" to fromSource,
                "prod" to this.product?.productId,
                "failReason" to errorMsg,
                "errCode" to "1",
                "payType" to "Google",
                "state" to "Failed",
                "type" to productType,
                "discountShow" to discountShow,
            )
            EventTracker.track(
                "PurchaseCrtOrdRspFail",
                "from" to fromSource,
                "failReason" to errorMsg,
                "errCode" to code,
                "payType" to "Google",
                "type" to productType,
                "prod" to product.productId,
                "hasNet" to if (isNetworkAvailable(AppSession.application)) "YES" else "NO",
            )
        })
    }

    /**
     * With no activity the purchase stops silently: loading is dismissed and no event is tracked.
     * Otherwise the purchase result goes to a PurchaseResultHandler built from this view model and
     * the product.
     */
    private fun performSubs(activity: Activity?, product: OncePayProductBean) {
        if (activity == null) {
            dismissLoading.postValue(false)
            return
        }
        // Loading is posted again here because order creation's success path reaches this point
        // while loading may still be shown or already dismissed.
        showLoading.postValue("")
        this.product = product
        AILog.tag(logTag).i("performSubs begin productname:${product.productName}")
        // The checkout is tracked before the billing flow starts, whatever its outcome.
        AdjustEventTracker.trackInitiatedCheckout()
        billingClient?.payInActivity(
            activity,
            BuyType.IN_APP,
            product.productId,
            null,
            true,
            PurchaseResultHandler(this, product)
        )
    }

    /**
     * 查询商品信息
     */
    fun queryProductList(productIdList: List<String>) {
        // Asks the Play client for in-app details of the given ids. The callback posts the result
        // to queryProductsResult and always dismisses loading.
        AILog.tag(logTag).i("begin queryGpProductList $productIdList")

        showLoading.postValue("")
        billingClient?.queryProducts(
            AppSession.application,
            BuyType.IN_APP,
            productIdList,
            true,
            object : SkuDetailsCallback {
                override fun onQueryProductSuccess(list: List<SparkProductBean>) {
                    AILog.tag(logTag).i("onQueryProductSuccess success:${list.size}")
                    // The returned store products are handed to BillingHelper before success is
                    // posted.
                    BillingHelper.setProducts(list)

                    dismissLoading.postValue(false)
                    queryProductsResult.postValue(true)
                }

                override fun onQueryProductFailed(errorCode: Int, errorMsg: String?) {
                    dismissLoading.postValue(false)
                    queryProductsResult.postValue(false)
                    // A null or empty message shows nothing to the user, but the failure is still
                    // tracked below.
                    if (!errorMsg.isNullOrEmpty()) {
                        showErrorMsg(errorMsg)
                    }

                    // prodids logs the whole requested id list as its toString form, e.g. "[a,
                    // b]".
                    EventTracker.track(
                        "GooglePayQuerySkuFail",
                        "from" to fromSource,
                        "failReason" to errorMsg,
                        "errCode" to errorCode,
                        "payType" to "purchase",
                        "type" to productType,
                        "prodids" to productIdList.toString(),
                        "hasNet" to if (isNetworkAvailable(AppSession.application)) "YES" else "NO",
                    )
                    AILog.tag(logTag).i("onQueryProductFailed  errorCode:$errorCode  errorMsg:$errorMsg")

                }

            })

    }

    fun setFromSource(s: String) {
        fromSource = s
    }

    fun setProductType(s: String?) {
        productType = s
    }

    /**
     * 支付完成后 先要去校验下产品 然后去更新服务器相关信息
     */
    fun purchaseVerify(gpaOrderId: String, subscriptionReceipt: String) {
        // Runs in two stages: server verification of the receipt, then a nested delivery request
        // that starts only after verification succeeds. Between them the undelivered record,
        // holding name, id, order id, payload, receipt and Play order id, is saved under
        // "unDeliverProduct" plus busType. It is removed, with commit, only when delivery
        // succeeds, so after a failed delivery it stays stored.
        ApiRequestHelper.launchRequestForViewModel(this, request = {
            AILog.tag(logTag).i("begin purchaseVerify gpaOrderId:$gpaOrderId, receipt:$subscriptionReceipt")
            RequestServerApiInterface.api.queryOnceVersion(
                JsonRequestParams.Builder()
                    .apply {
                        this.putString("suid", AppSession.getUserId())
                        this.putString("ssbr", subscriptionReceipt)
                        // Requires developerPayload from a successful purchaseCreateOrder. The
                        // non-null assertion throws when no order was created.
                        this.putString("sdpl", developerPayload!!)
                        this.putNumber("spway", 2)
                    }
                    .build()
                    .toRequestBody()
            )
        }, success = {
            AILog.tag(logTag).i("purchaseVerify success:$subscriptionReceipt")
            val unDeliverProduct = UnDeliverProduct()
            unDeliverProduct.productName = product?.productName
            unDeliverProduct.productId = product?.productId
            unDeliverProduct.orderId = createOrderResponse?.orderId
            unDeliverProduct.developerPayload = developerPayload!!
            unDeliverProduct.subscriptionReceipt = subscriptionReceipt
            unDeliverProduct.payOrderId = gpaOrderId

            EventTracker.track(
                "PurchaseVerifySucc",
                "from" to fromSource,
                "prod" to product?.productId,
                "payType" to "Google",
                "first" to "YES",
                "gpid" to gpaOrderId,
                "type" to productType,
            )
            EventTracker.track(
                "PurchaseDevliverBegin",
                "from" to fromSource,
                "prod" to product?.productId,
                "payType" to "Google",
                "first" to "YES",
                "gpid" to gpaOrderId,
                "type" to productType,
            )
            AILog.tag(logTag).i("purchaseVerify success:$unDeliverProduct")
            AppSession.application
                .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .edit()
                .putString("unDeliverProduct$busType", GsonBuilder().create().toJson(unDeliverProduct))
                .apply()
            ApiRequestHelper.launchRequestNoData(this@PurchaseViewModel, request = {
                val sbp = HashMap<String, Any?>()
                if (!pelraLixCode.isNullOrEmpty()) {
                    // The sbp map is sent nested under the "sbp" key of the delivery body. The map
                    // is built fresh on each delivery.
                    sbp["pelraLixCode"] = pelraLixCode
                }
                AILog.tag(logTag).i("begin purchaseDeliver:$subscriptionReceipt")
                RequestServerApiInterface.api.deliverOnceProduct(
                    JsonRequestParams.Builder()
                        .apply {
                            // Delivery repeats the verify credentials: user id, receipt and
                            // payload.
                            this.putString("suid", AppSession.getUserId())
                            this.putString("ssbr", subscriptionReceipt)
                            this.putString("sdpl", developerPayload!!)
                            // The device time zone ID, e.g. "Asia/Shanghai", is always added to
                            // sbp, even when pelraLixCode is absent.
                            sbp["timeZone"] = TimeZone.getDefault().id
                            // Written straight into params because a nested map is added, not a
                            // plain string or number value.
                            this.params["sbp"] = sbp
                        }
                        .build()
                        .toRequestBody()
                )

            }, success = {
                EventTracker.track(
                    verifyEvent,
                    "from" to fromSource,
                    "gpid" to gpaOrderId,
                    "prod" to product?.productId,
                    "state" to "Success",
                )
                EventTracker.track(
                    "PurchaseDevliverSucc",
                    "from" to fromSource,
                    "prod" to product?.productId,
                    "payType" to "Google",
                    "first" to "YES",
                    "gpid" to gpaOrderId,
                    "type" to productType,
                )
                AILog.tag(logTag).i("purchaseDeliver success.")
                ShareDataManager.userInfoViewModel.requestUserInfo()

                deliverResult.postValue(true)
                AppSession.application
                    .getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                    .edit()
                    .remove("unDeliverProduct$busType")
                    .commit()
            }, error = { code, errorMsg ->
                AILog.tag(logTag).i("purchaseDeliver fail $code, $errorMsg")

                deliverResult.postValue(false)
                EventTracker.track(
                    verifyEvent,
                    "from" to fromSource,
                    "prod" to product?.productId,
                    "gpid" to gpaOrderId,
                    "state" to "Failed",
                    "failReason" to errorMsg
                )
                EventTracker.track(
                    "PurchaseDevliverFail",
                    "from" to fromSource,
                    "failReason" to errorMsg,
                    "errCode" to code,

                    "first" to "YES",
                    "gpid" to gpaOrderId,
                    "payType" to "Google",
                    "type" to productType,
                    "prod" to product?.productId,
                    "hasNet" to if (isNetworkAvailable(AppSession.application)) "YES" else "NO",
                )
            }, scope = CoroutineScope(Dispatchers.IO))

            verifyResult.postValue(true)
        }, error = { code, errorMsg ->
            AILog.tag(logTag).i("purchaseVerify error $code, $errorMsg")
            showErrorMsg(errorMsg)
            dismissLoading.postValue(false)
            verifyResult.postValue(false)
            EventTracker.track(
                verifyEvent,
                "from" to fromSource,
                "prod" to product?.productId,
                "gpid" to gpaOrderId,
                "state" to "Failed",
                "failReason" to errorMsg
            )
            EventTracker.track(
                "PurchaseVerifyFail",
                "from" to fromSource,
                "failReason" to errorMsg,
                "errCode" to code,
                "first" to "YES",
                "gpid" to gpaOrderId,
                "payType" to "Google",
                "type" to productType,
                "prod" to product?.productId,
                "hasNet" to if (isNetworkAvailable(AppSession.application)) "YES" else "NO",
            )
        })
    }
}

/**
 * Backs the "hasNet" field of failure events. It returns true only when an active network exists
 * and reports itself available. Any exception, such as a missing service, is printed and treated
 * as no network.
 */
private fun isNetworkAvailable(context: Context): Boolean {
    try {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}
