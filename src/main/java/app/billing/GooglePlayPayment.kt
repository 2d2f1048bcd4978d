/*
 * Connects to Google Play Billing and runs purchases and product lookups for the PurchaseApi
 * interface. pay, payInActivity and queryProducts act at once when serviceConnected is true;
 * otherwise, if allowed to reconnect, they go through init first. init builds one BillingClient,
 * queues BillingInitListener objects in connectListeners, and uses the connecting flag to start
 * only one connection at a time. A purchase starts in buyProductImpl, which stores buyCallback and
 * buyType; ListenerAdapter.onPurchasesUpdated later reads them and sends each unacknowledged
 * purchase to createOrder, which consumes or acknowledges it. Product data for a purchase is
 * looked up in skuDetailsMap by product id.
 */
package app.billing

import ai.spark.net.buy.SparkBuySdk
import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import app.purchase.PurchaseApi
import billing.BillingInitListener
import billing.BuyCallback
import billing.OrderCallback
import billing.SkuDetailsCallback
import payment.PayListener

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.HostBillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.example.loglib.AILog

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

class GooglePlayPayment : PurchaseApi {
    override fun getSdk(): SparkBuySdk = SparkBuySdk.GOOGLE_PLAY

    /**
     * Built in the first init call and kept after that. Every method that talks to the store
     * checks it for null together with serviceConnected.
     */
    private var billingClient: BillingClient? = null
    /**
     * Every entry point checks this flag, but no method of this class assigns it. init passes this
     * instance to BillingConnectionListener, which receives the connection outcome.
     */
    var serviceConnected = false
    /**
     * Only written into the createOrder log line here.
     */
    var confirmRetryTimes = 0
    /**
     * The purchase flow in progress reports through this. buyProductImpl sets it after
     * launchBillingFlow returns. The empty-list, failure and cancel paths of ListenerAdapter null
     * it. The success paths pass it to createOrder without clearing it.
     */
    var buyCallback: BuyCallback? = null
    /**
     * Type of the purchase in progress, as set by buyProductImpl. ListenerAdapter treats a null
     * value as SUB.
     */
    var buyType: BuyType? = null
    var connecting = false
    /**
     * Product data keyed by product id, kept in insertion order. buyProductImpl fails with -2 when
     * the id it is asked for has no entry, so products must be cached before a purchase.
     */
    val skuDetailsMap: MutableMap<String, GpProductBean> = LinkedHashMap()
    /**
     * buyProductImpl rewrites this from the BuyType before each billing flow. It is then read only
     * to decide whether a subscription offer token is needed.
     */
    var productType: String = BillingClient.SkuType.SUBS
    /**
     * Copy-on-write, so init can iterate over the list and callers can add to it without a
     * ConcurrentModificationException. Listeners wait here until the connection outcome is known.
     */
    val connectListeners = CopyOnWriteArrayList<BillingInitListener>()



    /**
     * Starts the client if needed, then registers the listener. Example: three init calls made
     * before the connection reports leave three queued listeners, and only the first call calls
     * startConnection.
     */
    override fun init(context: Context, listener: BillingInitListener) {
        if (billingClient == null) {
            AILog.tag("logSubGoogle")
                .i("initService not init  and service connected :$serviceConnected")
            val pay = ListenerAdapter()
            billingClient = HostBillingClient.builder(context)
                .setListener(pay)
                .enablePendingPurchases()
                .build()
        } else {
            AILog.tag("logSubGoogle")
                .i("initService has init and service connected :$serviceConnected")

        }
        // The listener is queued before the state checks, so it is either notified at once below
        // or kept until the connection reports.
        this.connectListeners.add(listener)
        // Already connected: each queued listener, including any left by earlier calls, gets
        // onInitSuccess, and then the queue is emptied.
        if (serviceConnected) {
            for (bil in connectListeners.iterator()) {
                bil.onInitSuccess()
            }
            connectListeners.clear()
            return
        }
        // A connection is already under way. The listener added above waits for its outcome, and
        // no second startConnection is made.
        if (connecting) {
            return
        }
        AILog.tag("logSubGoogle").i("begin startServiceConnection")

        // connecting stays true from here until BillingConnectionListener reports, so init calls
        // made meanwhile only queue their listener and return early.
        connecting = true
        val client = billingClient
        if (client != null) {
            // Connects the billing service, reporting the outcome to the state listener. The
            // client itself answers at once when it is already connected, connecting or closed.
            client.startConnection(BillingConnectionListener(this))
        } else {
            listener.onInitFailed(-1, "mBillingClient is null")
        }
    }

    /**
     * Looks up the user's owned purchases of the given type by one of three routes. A live
     * connection queries now. With canReconnect, init runs first and the query follows its
     * success, while an init failure is passed to onQueryFailed. Otherwise the call fails with -2.
     */
    override fun pay(context: Context, buyType: BuyType, canReconnect: Boolean, callback: OrderCallback?) {
        if (serviceConnected) {
            queryPurchases(buyType, callback)
        } else if (canReconnect) {
            init(context, object : BillingInitListener {
                override fun onInitSuccess() {
                    queryPurchases(buyType, callback)
                }

                override fun onInitFailed(code: Int, msg: String?) {
                    callback?.onQueryFailed(code, msg)
                }
            })
        } else {
            callback?.onQueryFailed(-2, "queryHasPurchases  billingclient is null or service not connected")
        }
    }

    /**
     * payListener is not passed on; buyProductImpl receives null.
     */
    override fun payInActivity(activity: Activity, buyType: BuyType, productId: String, payListener: PayListener?, canReconnect: Boolean, callback: BuyCallback?) {
        // Same three routes as pay: buy now, buy after a successful init, or fail with -2. A null
        // init failure message is turned into an empty string for onBuyFailed.
        if (serviceConnected) {
            buyProductImpl(activity, buyType, productId, null, callback=callback)
        } else if (canReconnect) {
            init(activity, object : BillingInitListener {
                override fun onInitSuccess() {
                    buyProductImpl(activity, buyType, productId, null, callback=callback)
                }

                override fun onInitFailed(code: Int, msg: String?) {
                    callback?.onBuyFailed(code, msg ?: "")
                }
            })
        } else {
            callback?.onBuyFailed(-2, "querySkuDetails  billingclient is null or service not connected")
        }
    }

    /**
     * @param context
     * @param buyType
     */
    override fun queryProducts(context: Context, buyType: BuyType, productIds: List<String>?, canReconnect: Boolean, callback: SkuDetailsCallback?) {
        // Same routing again. An init failure reaches onQueryProductFailed with the init code and
        // message unchanged.
        AILog.tag("logSubGoogle").i("querySkuDetails mIsServiceConnected:$serviceConnected")
        if (serviceConnected) {
            querySkuDetailsImpl(productIds, buyType, callback)
        } else if (canReconnect) {
            init(context, object : BillingInitListener {
                override fun onInitSuccess() {
                    querySkuDetailsImpl(productIds, buyType, callback)
                }

                override fun onInitFailed(code: Int, msg: String?) {
                    callback?.onQueryProductFailed(code, msg)
                }
            })
        } else {
            callback?.onQueryProductFailed(-2, "querySkuDetails  billingclient is null or service not connected")
        }
    }

    /**
     * The store's purchase updates. The same handling stands in app/billing/ListenerAdapter
     * (onPurchasesUpdated), a merged class whose other roles belong to other screens. Only a
     * purchased, unacknowledged purchase goes on: onBuyLoading first, then consume (IN_APP) or
     * acknowledge (SUB) through createOrder, whose callback reports onBuySuccess with isConfirm.
     * Failure, cancel and error paths notify buyCallback and then null it.
     */
    private inner class ListenerAdapter : PurchasesUpdatedListener {
        override //google盘监听回调支付结果
        fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
            AILog.tag("logSubGoogle").i("onPurchasesUpdated " + billingResult + " purchase:" + list)
            val responseCode = billingResult.responseCode
            // Set once any purchase reaches createOrder. Only when none does is a single
            // onBuyFailed(-4) sent for the whole list.
            var handled = false
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (list == null || list.isEmpty()) {
                    AILog.tag("logSubGoogle").i("onPurchasesUpdated failed")
                    buyCallback?.onBuyFailed(-4, "The list of payment items returned is empty  ")
                    buyCallback = null
                } else {
                    // orderId and message keep the values of the last purchase checked. Example:
                    // two purchases that are both already acknowledged give one failure whose text
                    // names the second order id.
                    var orderId: String? = ""
                    var message = ""
                    for (purchase in list) {
                        AILog.tag("logSubGoogle").i("onPurchasesUpdated pay success " + describePurchase(purchase))
                        orderId = purchase.orderId
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {
                                // buyType defaults to SUB when it is unset.
                                val result = BuySuccessResult()
                                result.orderId = purchase.orderId ?: ""
                                result.token = purchase.purchaseToken
                                result.productId = getFirstSku(purchase)
                                result.buyType = buyType ?: BuyType.SUB
                                buyCallback?.onBuyLoading(result)
                                // buyCallback is passed on here rather than nulled, so the
                                // createOrder response reports to the same caller.
                                createOrder(buyType ?: BuyType.SUB, getFirstSku(purchase), purchase.purchaseToken, purchase.orderId, buyCallback)
                                handled = true
                            } else {
                                message = "Payment success should be in an unconfirmed state, but it is now in a confirmed state order:" +
                                    orderId + " "
                            }
                        } else {
                            message = "Payment was successful but no purchase status is displayed order:" + orderId + " "
                        }
                    }
                    if (!handled) {
                        if (TextUtils.isEmpty(message)) {
                            message = "The payment was successful, but the items returned were not purchased order:" + orderId + " "
                        }
                        AILog.tag("logSubGoogle").i(message)
                        buyCallback?.onBuyFailed(-4, message)
                        buyCallback = null
                    }
                }
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                // With ITEM_ALREADY_OWNED, unacknowledged purchases go straight to createOrder.
                AILog.tag("logSubGoogle").i("onPurchasesUpdated user ITEM_ALREADY_OWNED")
                if (list == null || list.isEmpty()) {
                    buyCallback?.onBuyFailed(-4, "The list of payment items returned is empty ")
                    buyCallback = null
                } else {
                    for (purchase in list) {
                        AILog.tag("logSubGoogle").i("onPurchasesUpdated pay ITEM_ALREADY_OWNED " + describePurchase(purchase))
                        // Unlike the OK branch, no onBuyLoading is sent before createOrder for
                        // purchases that are already owned.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                            createOrder(buyType ?: BuyType.SUB, getFirstSku(purchase), purchase.purchaseToken, purchase.orderId, buyCallback)
                            handled = true
                        }
                    }
                    if (!handled) {
                        AILog.tag("logSubGoogle").i("The payment was successful, but the items returned were not purchased")
                        buyCallback?.onBuyFailed(-4, "The payment was successful, but the items returned were not purchased")
                        buyCallback = null
                    }
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                AILog.tag("logSubGoogle").i("onPurchasesUpdated user canceled" + billingResult.responseCode)
                // A cancel is reported through its own callback method, not as a failure code.
                buyCallback?.onBuyCancelled()
                buyCallback = null
            } else {
                // Any other response code is passed through unchanged, with the debug message.
                AILog.tag("logSubGoogle").i("onPurchasesUpdated failed " + billingResult)
                buyCallback?.onBuyFailed(billingResult.responseCode, billingResult.debugMessage)
                buyCallback = null
            }
        }
    }

    /**
     * Builds log text such as "responseCode:0", adding " debugMessage:..." only when that message
     * is not empty. Any exception gives an empty string.
     */
    fun describeResult(billingResult: BillingResult): String {
        try {
            val stringBuilder = StringBuilder()
            stringBuilder.append("responseCode:" + billingResult.responseCode)
            if (!TextUtils.isEmpty(billingResult.debugMessage)) {
                stringBuilder.append(" debugMessage:" + billingResult.debugMessage)
            }
            return stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    //订阅 自动续订 一次性支付
    private fun buyProductImpl(activity: Activity, type: BuyType, catalogueCode: String, payListener: PayListener?, callback: BuyCallback?) {
        // Needs both a client and a live connection. Unlike the public entry points, this method
        // never reconnects.
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onBuyFailed(-2, "The service was not initialized or disconnected")
            return
        }
        // The id passed as productId must match the key used when the product was cached.
        val skuDetails = skuDetailsMap[catalogueCode]
            ?: run {
                AILog.tag("logSubGoogle").i("buyProductImpl No valid product information was found at the time of payment")
                callback?.onBuyFailed(-2,"buyProduct  No valid product information was found at the time of payment")
                return
            }

        productType = if (BuyType.IN_APP == type) {
            BillingClient.SkuType.INAPP
        } else {
            BillingClient.SkuType.SUBS
        }
        // 5.开发者构建需要购买商品的参数，目前设置的是刚刚查询商品返回的SkuDetails
        try {
            val params = BillingFlowParams.newBuilder()

            // The ProductDetails path needs PRODUCT_DETAILS support and a cached productDetail.
            // Otherwise the legacy SkuDetails list is used.
            if (isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS) && skuDetails.productDetail != null) {
                var offerToken: String? = null
                // Only subscriptions need an offer token. The first offer is always chosen, and
                // an empty or null offer list fails with -4 before the flow starts.
                if (productType == BillingClient.SkuType.SUBS) {
                    val offers = skuDetails.productDetail!!.subscriptionOfferDetails
                    if (offers == null || offers.size == 0) { // The product details are not complete and the offers is null
                        AILog.tag("logSubGoogle").i("run:  Payment details are incomplete  and offer is null")
                        callback?.onBuyFailed(-4,"Payment details are incomplete  and offer is null")
                        return
                    } else {
                        offerToken = offers[0].offerToken
                    }
                }

                // Determine whether to pass a token or productDetails to make a purchase. The
                // builder takes a one-time product's own offer; a subscription's offer token
                // replaces it.
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                productDetailsParams.setProductDetails(skuDetails.productDetail!!)
                if (offerToken != null) {
                    productDetailsParams.setOfferToken(offerToken)
                }
                // build() throws when the details or the offer token are missing, which the catch
                // below turns into onBuyFailed(-4, ...).
                params.setProductDetailsParamsList(listOf(productDetailsParams.build()))
            } else {
                if (skuDetails.skuDetail != null) {
                    params.setSkuDetails(skuDetails.skuDetail!!)
                }
            }
            // 6.启动支付流程
            val responseCode = billingClient?.launchBillingFlow(activity, params.build())

            // responseCode is null only when billingClient is null at the time of the call.
            AILog.tag("logSubGoogle").i("initiatePurchaseFlowSubs ${responseCode?.responseCode} ${responseCode?.debugMessage}")
            // The callback and type are stored only after launchBillingFlow returns.
            // ListenerAdapter reads them to report the result.
            buyCallback = callback
            buyType = type
            // onBuyPageShown fires only on OK. For any other code nothing is reported here, and
            // the callback stays stored.
            if (responseCode?.responseCode == BillingClient.BillingResponseCode.OK) {
                callback?.onBuyPageShown()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, including one thrown by a params build(), is reported as -4 with its
            // message, or with a fixed text when the message is null.
            callback?.onBuyFailed(-4,e.message?:"A location exception occurred during payment")
        }
    }

    // 获取期第一个产品id
    fun getFirstSku(purchase: Purchase): String {
        // Returns the purchase's first product id, or an empty string when it lists none. A
        // purchase with several products reports only the first.
        val list = purchase.products
        if (list.isNotEmpty()) {
            return list[0]
        }
        return ""
    }

    /**
     * Checks support for the given `feature` (a BillingClient.FeatureType value).
     *
     * @param feature a `String` representing the feature in question
     * @return whether the given `feature` is supported.
     */
    fun isFeatureSupported(feature: String): Boolean {
        val client = billingClient ?: return false
        // A client that is not ready answers SERVICE_DISCONNECTED whatever the feature.
        val billingResult: BillingResult = client.isFeatureSupported(feature)
        if (billingResult.responseCode != 0) {
            AILog.tag("logSubGoogle").i("isFeatureSupported $feature ${false}")
        } else
            AILog.tag("logSubGoogle").i("isFeatureSupported $feature ${true}")
        // Only response code 0 counts as supported.
        return billingResult.responseCode == 0
    }

    /**
     * Builds one line of log text from the purchase's fields. A null purchase, or an exception
     * while formatting, gives an empty string.
     */
    fun describePurchase(purchase: Purchase?): String {
        if (purchase == null)
            return ""
        try {
            // purchaseTime is formatted in the device's default time zone and locale.
            return "sku:${getFirstSku(purchase)} isAcknowledged:${purchase.isAcknowledged} purchasesState:${purchase.purchaseState} purchasesState:${purchase.purchaseState} orderId:${purchase.orderId} DeveloperPayload:${purchase.developerPayload} purchasesTime:${SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
            ).format(purchase.purchaseTime)} isAutoRenewing:${purchase.isAutoRenewing} products:${purchase.products} quantity:${purchase.quantity} signature:${purchase.signature} purchaseToken:${purchase.purchaseToken}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun queryPurchases(purchaseType: BuyType, paymentCallback: OrderCallback?) {
        // IN_APP maps to INAPP, and every other BuyType maps to SUBS.
        val skuType = if (BuyType.IN_APP == purchaseType) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS

        // Checked again here because pay's reconnect path calls this from the init callback.
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            paymentCallback?.onQueryFailed(-2,"The service was not initialized or disconnected")
            return
        }
        AILog.tag("logSubGoogle").i("begin queryPurchases")
        val client = billingClient
        // Re-read into a local so Kotlin can smart-cast it. The check above has already ruled out
        // null.
        if (client != null) {
            // The store type is wrapped in a Ref.ObjectRef holder before it goes to
            // QueryPurchasesCallback, along with the original BuyType and callback.
            val skuTypeRef = Ref.ObjectRef<String>()
            skuTypeRef.element = skuType
            val purchasesListener = QueryPurchasesCallback(this, skuTypeRef, purchaseType, paymentCallback)
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(skuType).build()
            ) { billingResult, list -> purchasesListener.onQueryPurchasesResponse(billingResult, list) }
        }
    }

    /**
     * @param skuList
     * @param type
     * @param callback 订阅商品回调
     */
    private fun querySkuDetailsImpl(skuList: List<String>?, type: BuyType, callback: SkuDetailsCallback?): Boolean {
        // Fails with -1 for a null or empty id list and with -2 without a connection, returning
        // false in both cases. A true result only means the asynchronous query was sent, not that
        // any product was found.
        if (skuList == null || skuList.isEmpty()) {
            AILog.tag("logSubGoogle").i("querySkuDetails param error")
            callback?.onQueryProductFailed(-1,"querySkuDetails  sku ids is empty")
            return false
        }
        val client = billingClient
        if (client == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("querySkuDetails  billingclient is null or service not connected")
            callback?.onQueryProductFailed(-2,"The service was not initialized or disconnected")
            return false
        }
        val skuType = if (BuyType.IN_APP == type) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS
        // 判断是否支持查询指定Sku的属性
        if (isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)) {
            // Each id becomes one Product of the same type, so one call cannot query subscription
            // ids and one-time ids together.
            val productList = skuList.map { skuId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(skuId)
                    .setProductType(skuType)
                    .build()
            }
            val detailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            // A new SkuDetailsResponseListener, bound to this instance and the caller's callback,
            // handles each ProductDetails response.
            client.queryProductDetailsAsync(detailsParams) { billingResult, list -> SkuDetailsResponseListener(this, callback).onSkuDetailsResponse(billingResult, list) }
        } else {
            // The legacy path copies the ids into a new list.
            val params = SkuDetailsParams.newBuilder().setSkusList(ArrayList(skuList)).setType(skuType).build()
            // The legacy query needs SkuDetailsParams, and ProductDetailsHandler receives its
            // response with the same pair of arguments.
            client.querySkuDetailsAsync(params, ProductDetailsHandler(this, callback))
        }
        return true
    }

    /**
     * 消耗商品
     * @param type  订阅或者一次性
     * @param orderId
     * @param catalogueCode
     * @param purchaseToken
     */
    override fun createOrder(type: BuyType, catalogueCode: String?, purchaseToken: String, orderId: String?, callback: BuyCallback?) {
        // Settles a purchase with the store. Example: type SUB with token t calls
        // acknowledgePurchase(t), and PurchaseAcknowledgeCallback receives the outcome with the
        // ids and the caller's callback.
        AILog.tag("logSubGoogle").i("consumePurchase buyType:${type.name}, productId:$catalogueCode, token:$purchaseToken, orderId:$orderId mConfirmRetryTimes:$confirmRetryTimes")
        val client = billingClient
        if (client == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onBuyFailed(-2,"The service was not initialized or disconnected")
            return
        }
        // A null orderId is stored as an empty string, a null catalogueCode too.
        val buySuccessResult = BuySuccessResult()
        buySuccessResult.orderId = orderId ?: ""
        buySuccessResult.token = purchaseToken
        buySuccessResult.productId = catalogueCode ?: ""
        buySuccessResult.buyType = type
        // The prepared result is wrapped in a Ref holder and passed, with the raw ids, to the
        // response callback, which reports success or failure.
        val successResult = Ref.ObjectRef<BuySuccessResult>()
        successResult.element = buySuccessResult
        // A consumed one-time product can be bought again. A subscription is only acknowledged, so
        // it stays owned.
        if (type == BuyType.IN_APP) {
            val consumeListener = ConsumeCallback(this, successResult, callback, type, catalogueCode ?: "", purchaseToken, orderId)
            client.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
            ) { billingResult, token -> consumeListener.onConsumeResponse(billingResult, token) }
        } else {
            val purchaseAcknowledge = PurchaseAcknowledgeCallback(this, successResult, type, callback, catalogueCode ?: "", purchaseToken, orderId)
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            ) { billingResult -> purchaseAcknowledge.onAcknowledgeResponse(billingResult) }
        }
    }
}
