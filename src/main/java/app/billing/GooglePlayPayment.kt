package app.billing

import ai.spark.net.buy.SparkBuySdk
import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.text.TextUtils

import app.account.UserId
import app.callback.BillingInitListener
import app.callback.BuyCallback
import app.callback.OrderCallback
import app.callback.SkuDetailsCallback
import app.purchase.PurchaseApi

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import app.billing.SkuDetailsResponseListener
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b0_2
import com.android.billingclient.api.e0_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.g0_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.q_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.v_2
import com.android.billingclient.api.w_2
import com.android.billingclient.api.x_2
import com.android.billingclient.api.y_2
import com.android.billingclient.api.z_2
import com.example.loglib.AILog
import com.google.android.gms.internal.play_billing.n_2
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.play.core.assetpacks.p0_2

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.d0_2

class GooglePlayPayment : PurchaseApi {
    override val sdk: SparkBuySdk
        get() = SparkBuySdk.GOOGLE_PLAY

    private var billingClient: BillingClient? = null
    private var serviceConnected = false
    private var confirmRetryTimes = 0
    private var buyCallback: BuyCallback? = null
    private var buyType: BuyType? = null
    private var connecting = false
    /**
     * Filled only by the two product-query handlers. buyProductImpl fails with -2 for any id not
     * queried first.
     */
    val skuDetailsMap: MutableMap<String, GpProductBean> = LinkedHashMap()
    /**
     * Starts as SUBS and is overwritten by each buyProductImpl call.
     */
    var productType: String = BillingClient.SkuType.SUBS
    /**
     * Listeners waiting for the current connection attempt. Emptied after every setup result.
     */
    private val connectListeners = CopyOnWriteArrayList<BillingInitListener>()



    override fun init(context: Context, listener: BillingInitListener) {
        if (billingClient == null) {
            AILog.tag("logSubGoogle")
                .i("initService not init  and service connected :$serviceConnected")
            val pay = ListenerAdapter()
            val pendingPurchases = d0_2(1)
            billingClient = e_2(pendingPurchases, context, pay, null)
        } else {
            AILog.tag("logSubGoogle")
                .i("initService has init and service connected :$serviceConnected")

        }
        // The listener is queued before any state check, so it is answered either right below,
        // when already connected, or by BillingConnectionListener when the pending setup finishes.
        this.connectListeners.add(listener)
        if (serviceConnected) {
            // connectListeners is a CopyOnWriteArrayList, so this loop walks a snapshot and a
            // listener that calls back into init cannot cause a ConcurrentModificationException.
            for (bil in connectListeners.iterator()) {
                bil.onSuccess()
            }
            connectListeners.clear()
            return
        }
        if (connecting) {
            return
        }
        AILog.tag("logSubGoogle").i("begin startServiceConnection")

        // connecting stays true from here until BillingConnectionListener.a runs, so init calls
        // made meanwhile only queue their listener and return early.
        connecting = true
        val client = billingClient
        if (client != null) {
            // Connects the billing service, reporting the outcome to the state listener
            val stateListener = BillingConnectionListener()
            val impl = client as e_2
            if (impl.S()) {
                n_2.e("BillingClient", "Service connection is valid. No need to re-initialize.")
                impl.v.i(p0_2.G0(6))
                stateListener.a(q_2.k)
            } else if (impl.p == 1) {
                n_2.f("BillingClient", "Client is already in the process of connecting to billing service.")
                val result = q_2.d
                impl.v.h(p0_2.z0(37, 6, result))
                stateListener.a(result)
            } else if (impl.p == 3) {
                n_2.f(
                    "BillingClient",
                    "Client was already closed and can't be reused. Please create another instance."
                )
                val result = q_2.l
                impl.v.h(p0_2.z0(38, 6, result))
                stateListener.a(result)
            } else {
                impl.p = 1
                val broadcastManager = impl.t
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
                val receiver = broadcastManager.d as t_2
                val receiverContext = broadcastManager.c as Context
                // receiver.d marks the receiver as registered, so repeated setup attempts on the
                // same client register it only once.
                if (!receiver.d) {
                    receiverContext.registerReceiver(receiver.e.d as t_2, filter)
                    receiver.d = true
                }
                n_2.e("BillingClient", "Starting in-app billing setup.")
                // stateListener is wrapped in p_2 and kept as impl.x, the same object passed to
                // bindService below.
                impl.x = p_2(impl, stateListener)
                // reason stays 1 only when a service resolved but carried no serviceInfo; every
                // other failure path below sets its own value.
                var reason = 1
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                intent.setPackage("com.android.vending")
                val services: List<ResolveInfo>? = impl.u.packageManager.queryIntentServices(intent, 0)
                if (services != null && !services.isEmpty()) {
                    val serviceInfo: ServiceInfo? = services[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        // Binding goes ahead only when the resolved service belongs to
                        // com.android.vending; any other package falls through to the unavailable
                        // result.
                        if ("com.android.vending" == packageName && name != null) {
                            val component = ComponentName(packageName, name)
                            // bindService needs an explicit intent on Android 5.0 and later, so
                            // the resolved component is copied onto a new intent.
                            val explicitIntent = Intent(intent)
                            explicitIntent.component = component
                            explicitIntent.putExtra("playBillingLibraryVersion", impl.r)
                            if (impl.u.bindService(explicitIntent, impl.x, 1)) {
                                n_2.e("BillingClient", "Service was bonded successfully.")
                                // A successful bind is the only branch that returns without
                                // passing a result to stateListener here, so connecting is not
                                // reset on this path.
                                return
                            }
                            n_2.f("BillingClient", "Connection to Billing service is blocked.")
                            reason = 39
                        } else {
                            n_2.f("BillingClient", "The device doesn't have valid Play Store.")
                            reason = 40
                        }
                    }
                } else {
                    reason = 41
                }
                // Setting p back to 0 lets a later init call try a fresh bind instead of taking
                // the branch for p == 1.
                impl.p = 0
                n_2.e("BillingClient", "Billing service unavailable on device.")
                val result = q_2.c
                impl.v.h(p0_2.z0(reason, 6, result))
                stateListener.a(result)
            }
        } else {
            listener.onFailure(-1, "mBillingClient is null")
        }
    }

    /**
     * With canReconnect, the query waits for init and init failures go to the same callback.
     * Without it, a disconnected client fails at once with -2.
     */
    override fun pay(context: Context, buyType: BuyType, canReconnect: Boolean, callback: OrderCallback?) {
        if (serviceConnected) {
            queryPurchases(buyType, callback)
        } else if (canReconnect) {
            init(context, object : BillingInitListener {
                override fun onSuccess() {
                    queryPurchases(buyType, callback)
                }

                override fun onFailure(code: Int, msg: String) {
                    callback?.onFailure(code, msg)
                }
            })
        } else {
            callback?.onFailure(-2, "queryHasPurchases  billingclient is null or service not connected")
        }
    }

    /**
     * appUserId is not passed on; buyProductImpl receives null.
     */
    override fun payInActivity(activity: Activity, buyType: BuyType, productId: String, appUserId: UserId?, canReconnect: Boolean, callback: BuyCallback?) {
        if (serviceConnected) {
            buyProductImpl(activity, buyType, productId, null, callback=callback)
        } else if (canReconnect) {
            init(activity, object : BillingInitListener {
                override fun onSuccess() {
                    buyProductImpl(activity, buyType, productId, null, callback=callback)
                }

                override fun onFailure(code: Int, msg: String) {
                    callback?.onFailure(code, msg)
                }
            })
        } else {
            callback?.onFailure(-2, "querySkuDetails  billingclient is null or service not connected")
        }
    }

    /**
     * @param context
     * @param buyType
     */
    override fun queryProducts(context: Context, buyType: BuyType, productIds: List<String>?, canReconnect: Boolean, callback: SkuDetailsCallback?) {
        AILog.tag("logSubGoogle").i("querySkuDetails mIsServiceConnected:$serviceConnected")
        if (serviceConnected) {
            querySkuDetailsImpl(productIds, buyType, callback)
        } else if (canReconnect) {
            init(context, object : BillingInitListener {
                override fun onSuccess() {
                    querySkuDetailsImpl(productIds, buyType, callback)
                }

                override fun onFailure(code: Int, msg: String) {
                    callback?.onFailure(code, msg)
                }
            })
        } else {
            callback?.onFailure(-2, "querySkuDetails  billingclient is null or service not connected")
        }
    }

    private inner class ListenerAdapter : PurchasesUpdatedListener {
        override //google盘监听回调支付结果
        fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            AILog.tag("logSubGoogle").i("eventListener onPurchasesUpdated  ${describeResult(billingResult)}  ")
            if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                var orderId: String? = null
                var purchaseToken: String? = null
                var developerPayload: String? = null
                // Only the first purchase is read. An OK result with a null or empty list still
                // calls onSuccess, with null orderId, purchaseToken and developerPayload.
                if (purchases?.isNotEmpty() == true) {
                    val purchase = purchases[0]
                    if (purchase != null) {
                        orderId = purchase.a()
                        purchaseToken = purchase.c()
                        developerPayload = purchase.c.optString("developerPayload")
                    }
                }
                val dataMap: MutableMap<String, String?> = HashMap()
                dataMap["orderId"] = orderId
                dataMap["purchaseToken"] = purchaseToken
                dataMap["developerPayload"] = developerPayload
                // buyType reflects the field set by the last buyProductImpl. The value is "inapp"
                // or "subscription", unlike QueryPurchasesCallback, which reports the SkuType
                // string.
                dataMap["buyType"] = if (BuyType.IN_APP === buyType) "inapp" else "subscription"
                buyCallback?.onSuccess(dataMap)
            } else if (billingResult.a == BillingClient.BillingResponseCode.USER_CANCELED) {
                buyCallback?.onCancel()
            } else {
                buyCallback?.onFailure(billingResult.a, describeResult(billingResult))
            }
            // Clearing after every update means a later update with no new purchase launched
            // reaches no callback.
            buyCallback = null
            buyType = null
        }


    }
    /**
     * Returns "" if building the text throws, so log lines and failure messages may carry an empty
     * description.
     */
    fun describeResult(billingResult: BillingResult): String {
        try {
            val stringBuilder = StringBuilder()
            stringBuilder.append("responseCode:" + billingResult.a)
            if (!TextUtils.isEmpty(billingResult.b)) {
                stringBuilder.append(" debugMessage:" + billingResult.b)
            }
            return stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    //订阅 自动续订 一次性支付
    private fun buyProductImpl(activity: Activity, type: BuyType, catalogueCode: String, appUserId: UserId?, callback: BuyCallback?) {
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onFailure(-2, "The service was not initialized or disconnected")
            return
        }
        val skuDetails = skuDetailsMap[catalogueCode]
            ?: run {
                AILog.tag("logSubGoogle").i("buyProductImpl No valid product information was found at the time of payment")
                callback?.onFailure(-2,"buyProduct  No valid product information was found at the time of payment")
                return
            }

        // productType is a shared field overwritten on every purchase, and the subscription check
        // below reads this new value.
        productType = if (BuyType.IN_APP == type) {
            BillingClient.SkuType.INAPP
        } else {
            BillingClient.SkuType.SUBS
        }
        // 5.开发者构建需要购买商品的参数，目前设置的是刚刚查询商品返回的SkuDetails
        try {
            val params = BillingFlowParams.Builder()

            // The ProductDetails path needs both "fff" support and a cached productDetail.
            // Otherwise the legacy SkuDetails list is used, and if skuDetail is also null params.b
            // is never set.
            if (isFeatureSupported("fff") && skuDetails.productDetail != null) {
                var offerToken: String? = null
                // Only subscriptions need an offer token taken from j. The first entry is always
                // chosen, and an empty or null j fails with -4 before the flow starts.
                if (productType == BillingClient.SkuType.SUBS) {
                    if (skuDetails.productDetail!!.j == null
                        || skuDetails.productDetail!!.j!!.size == 0
                    ) { // The product details are not complete and the offers is null
                        AILog.tag("logSubGoogle").i("run:  Payment details are incomplete  and offer is null")
                        callback?.onFailure(-4,"Payment details are incomplete  and offer is null")
                        return
                    } else {
                        offerToken = skuDetails.productDetail!!.j!![0].a
                    }
                }

                // Determine whether to pass a token or productDetails to make a purchase.
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.Builder()
                productDetailsParams.a = skuDetails.productDetail!!
                // b first takes a()?.d, and for subscriptions the offer token written just after
                // replaces it.
                if (skuDetails.productDetail!!.a() != null) {
                    productDetailsParams.b = skuDetails.productDetail!!.a()!!.d
                }
                if (offerToken != null) {
                    productDetailsParams.b = offerToken
                }
                // If neither source set b, requireNonNull throws a NullPointerException, which the
                // catch below turns into onFailure(-4, ...).
                Objects.requireNonNull(productDetailsParams.a, "ProductDetails is required for constructing ProductDetailsParams.")
                Objects.requireNonNull(productDetailsParams.b, "offerToken is required for constructing ProductDetailsParams.")
                params.a = ArrayList(
                    com.facebook.appevents.integrity.a_2.J(BillingFlowParams.ProductDetailsParams(productDetailsParams))
                )
            } else {
                val skuList: ArrayList<SkuDetails> = ArrayList()
                if (skuDetails.skuDetail != null) {
                    skuList.add(skuDetails.skuDetail!!)
                    params.b = skuList
                }
            }
            // 6.启动支付流程
            val responseCode = billingClient?.launchBillingFlow(activity, params.a())

            AILog.tag("logSubGoogle").i("initiatePurchaseFlowSubs ${responseCode?.a} ${responseCode?.b}")
            // The callback and type are stored only after launchBillingFlow returns.
            // ListenerAdapter reads them to report the result and then clears them.
            buyCallback = callback
            buyType = type
            // onLaunched fires only on OK. For any other code nothing is reported here, and the
            // callback stays stored.
            if (responseCode?.a == BillingClient.BillingResponseCode.OK) {
                callback?.onLaunched()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onFailure(-4,e.message?:"A location exception occurred during payment")
        }
    }

    // 获取期第一个产品id
    fun getFirstSku(purchase: Purchase): String {
        // Returns "" when the purchase lists no products.
        val list = purchase.e()
        if (list.isNotEmpty()) {
            return list[0]
        }
        return ""
    }

    /**
     * Checks support for the given `feature`.
     *
     * @param feature a `String` representing the feature in question
     * @return whether the given `feature` is supported.
     */
    fun isFeatureSupported(feature: String): Boolean {
        if (billingClient == null) {
            return false
        }
        val impl = billingClient as e_2
        val billingResult: BillingResult =
            if (!impl.S()) {
                q_2.l.also {
                    impl.Y(it, 2)
                }
            } else {
                when (feature) {
                    "subscriptions" -> (if (impl.y) q_2.k else q_2.n).also {
                        impl.Y(it, 9)
                    }
                    "subscriptionsUpdate" -> (if (impl.z) q_2.k else q_2.o).also {
                        impl.Y(it, 10)
                    }
                    "priceChangeConfirmation" -> (if (impl.C) q_2.k else q_2.p).also {
                        impl.Y(it, 35)
                    }
                    "bbb" -> (if (impl.F) q_2.k else q_2.u).also {
                        impl.Y(it, 30)
                    }
                    "aaa" -> (if (impl.H) q_2.k else q_2.q).also {
                        impl.Y(it, 31)
                    }
                    "ddd" -> (if (impl.G) q_2.k else q_2.s).also {
                        impl.Y(it, 21)
                    }
                    "ccc", "eee" -> (if (impl.I) q_2.k else q_2.r).also {
                        impl.Y(it, 19)
                    }
                    "fff" -> (if (impl.J) q_2.k else q_2.t).also {
                        impl.Y(it, 20)
                    }
                    "ggg" -> (if (impl.K) q_2.k else q_2.w).also {
                        impl.Y(it, 32)
                    }
                    "hhh" -> (if (impl.K) q_2.k else q_2.x).also {
                        impl.Y(it, 33)
                    }
                    "iii" -> (if (impl.M) q_2.k else q_2.z).also {
                        impl.Y(it, 60)
                    }
                    else -> {
                        n_2.f(
                            "BillingClient",
                            "Unsupported feature: $feature"
                        )
                        q_2.v.also {
                            impl.Y(it, 34)
                        }
                    }
                }
            }
        if (billingResult.a != 0) {
            AILog.tag("logSubGoogle").i("isFeatureSupported $feature ${false}")
        } else
            AILog.tag("logSubGoogle").i("isFeatureSupported $feature ${true}")
        // Only response code 0 counts as supported. A client that is not ready returns q_2.l
        // without looking at the feature name.
        return billingResult.a == 0
    }

    fun describePurchase(purchase: Purchase?): String {
        if (purchase == null)
            return ""
        try {
            // purchaseTime is formatted in the device's default time zone and locale. quantity
            // falls back to 1 when absent.
            return "sku:${getFirstSku(purchase)} isAcknowledged:${purchase.d()} purchasesState:${purchase.b()} purchasesState:${purchase.b()} orderId:${purchase.a()} DeveloperPayload:${purchase.c.optString("developerPayload")} purchasesTime:${SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
            ).format(purchase.c.optLong("purchaseTime"))} isAutoRenewing:${purchase.c.optBoolean("autoRenewing")} products:${purchase.e()} quantity:${purchase.c.optInt("quantity", 1)} signature:${purchase.b} purchaseToken:${purchase.c()}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun queryPurchases(purchaseType: BuyType, paymentCallback: OrderCallback?) {
        val skuType = if (BuyType.IN_APP == purchaseType) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS

        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            paymentCallback?.onFailure(-2,"The service was not initialized or disconnected")
            return
        }
        AILog.tag("logSubGoogle").i("begin queryPurchases")
        val client = billingClient
        if (client != null) {
            val purchasesListener = QueryPurchasesCallback(skuType, purchaseType, paymentCallback)
            val impl = client as e_2
            if (!impl.S()) {
                val result = q_2.l
                impl.v.h(p0_2.z0(2, 9, result))
                purchasesListener.a(result, zzu.zzk())
            } else if (TextUtils.isEmpty(skuType)) {
                n_2.f("BillingClient", "Please provide a valid product type.")
                val result = q_2.g
                impl.v.h(p0_2.z0(50, 9, result))
                purchasesListener.a(result, zzu.zzk())
            } else if (impl.X(g0_2(impl, skuType, purchasesListener), 30000L, e0_2(impl, purchasesListener), impl.T()) == null) {
                val result = impl.V()
                impl.v.h(p0_2.z0(25, 9, result))
                purchasesListener.a(result, zzu.zzk())
            }
        }
    }

    /**
     * @param skuList
     * @param type
     * @param callback 订阅商品回调
     */
    private fun querySkuDetailsImpl(skuList: List<String>?, type: BuyType, callback: SkuDetailsCallback?): Boolean {
        // Returns false only for these input checks and the connection check. Once a query is
        // dispatched the result is true, whatever the query later reports.
        if (skuList == null || skuList.isEmpty()) {
            AILog.tag("logSubGoogle").i("querySkuDetails param error")
            callback?.onFailure(-1,"querySkuDetails  sku ids is empty")
            return false
        }
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("querySkuDetails  billingclient is null or service not connected")
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onFailure(-2,"The service was not initialized or disconnected")
            return false
        }
        // skuType is always INAPP or SUBS here, so the first-party check and the mixed-type check
        // below never throw. The empty-list check cannot fire either, after the guard above.
        val skuType = if (BuyType.IN_APP == type) BillingClient.SkuType.INAPP else BillingClient.SkuType.SUBS
        // 判断是否支持查询指定Sku的属性
        if (isFeatureSupported("fff")) {
            val productList = skuList.map { skuId ->
                val productBuilder = QueryProductDetailsParams.Product.Builder()
                productBuilder.a = skuId
                productBuilder.b = skuType
                if ("first_party" == skuType) {
                    throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                }
                if (productBuilder.a == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                if (productBuilder.b == null) {
                    throw IllegalArgumentException("Product type must be provided.")
                }
                QueryProductDetailsParams.Product(productBuilder)
            }
            val paramsBuilder = QueryProductDetailsParams.Builder()
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            val productTypes = HashSet<String>()
            for (product in productList) {
                // play_pass_subs is left out of the set, so it never counts as a second product
                // type.
                if ("play_pass_subs" != product.b) {
                    productTypes.add(product.b)
                }
            }
            if (productTypes.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            paramsBuilder.a = zzu.zzj(productList)
            val detailsParams = QueryProductDetailsParams(paramsBuilder)
            skuList.toTypedArray().contentToString()
            val client = billingClient
            if (client != null) {
                val detailsListener = ProductDetailsResponseHandler(callback)
                val impl = client as e_2
                if (!impl.S()) {
                    val result = q_2.l
                    impl.v.h(p0_2.z0(2, 7, result))
                    detailsListener.a(result, ArrayList())
                } else if (!impl.J) {
                    n_2.f("BillingClient", "Querying product details is not supported.")
                    val result = q_2.t
                    impl.v.h(p0_2.z0(20, 7, result))
                    detailsListener.a(result, ArrayList())
                } else if (impl.X(v_2(impl, detailsParams, detailsListener, 0), 30000L, w_2(impl, detailsListener, 0), impl.T()) == null) {
                    val result = impl.V()
                    impl.v.h(p0_2.z0(25, 7, result))
                    detailsListener.a(result, ArrayList())
                }
            }
        } else {
            // The legacy path copies the ids into a new list before handing it to u_2.
            val newList: List<String?> = ArrayList(skuList)
            skuList.toTypedArray().contentToString()
            val client = billingClient
            if (client != null) {
                val skuDetailsListener = ProductDetailsHandler(callback)
                val impl = client as e_2
                if (!impl.S()) {
                    val result = q_2.l
                    impl.v.h(p0_2.z0(2, 8, result))
                    skuDetailsListener.b(result, null)
                } else if (TextUtils.isEmpty(skuType)) {
                    n_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    val result = q_2.f
                    impl.v.h(p0_2.z0(49, 8, result))
                    skuDetailsListener.b(result, null)
                } else if (impl.X(u_2(impl, skuType, newList, skuDetailsListener), 30000L, b0_2(impl, skuDetailsListener, 0), impl.T()) == null) {
                    val result = impl.V()
                    impl.v.h(p0_2.z0(25, 8, result))
                    skuDetailsListener.b(result, null)
                }
            }
        }
        return true
    }

    private inner class QueryPurchasesCallback(
        var skuType: String,
        var purchaseType: BuyType,
        var paymentCallback: OrderCallback?
    ) : PurchasesResponseListener {
        override  fun a(billingResult: BillingResult, billingInfo: List<Purchase>?) {
            AILog.tag("logSubGoogle")
                .i("queryPurchases  onBillingSetupFinished responseCode:${describeResult(billingResult)}")
            if (billingResult.a != BillingClient.BillingResponseCode.OK) {
                // Every non-OK billing code reaches the caller as -1. The original code survives
                // only in the message text.
                paymentCallback?.onFailure(-1, describeResult(billingResult))
                return
            }
            // An empty result is still success, with only buyType set. Callers tell "nothing
            // owned" apart by the missing orderId and purchaseToken.
            if (billingInfo.isNullOrEmpty()) {
                AILog.tag("logSubGoogle").i("queryPurchases  List is null")
                val dataMap: MutableMap<String, String?> = HashMap()
                dataMap["buyType"] = skuType
                paymentCallback?.onSuccess(dataMap)
                return
            }
            if (billingInfo.size > 0) {
                // Only the first purchase is reported. Any others in the list are ignored.
                val purchase = billingInfo[0]
                val orderId = purchase.a()
                val purchaseToken = purchase.c()
                val developerPayload = purchase.c.optString("developerPayload")
                val dataMap: MutableMap<String, String?> = HashMap()
                dataMap["orderId"] = orderId
                dataMap["purchaseToken"] = purchaseToken
                dataMap["developerPayload"] = developerPayload
                dataMap["buyType"] = skuType
                paymentCallback?.onSuccess(dataMap)
            }
        }
    }

    /**
     * 消耗商品
     * @param type  订阅或者一次性
     * @param orderId
     * @param catalogueCode
     * @param purchaseToken
     */
    override fun createOrder(type: BuyType, catalogueCode: String?, purchaseToken: String, orderId: String?, callback: BuyCallback?) {
        val buySuccessResult = BuySuccessResult()
        AILog.tag("logSubGoogle").i("consumePurchase buyType:${type.name}, productId:$catalogueCode, token:$purchaseToken, orderId:$orderId mConfirmRetryTimes:$confirmRetryTimes")
        if (billingClient == null || !serviceConnected) {
            AILog.tag("logSubGoogle").i("The service was not initialized or disconnected")
            callback?.onFailure(-2,"The service was not initialized or disconnected")
            return
        }
        // A null orderId is stored as an empty string. A null catalogueCode is kept as null.
        buySuccessResult.orderId = orderId ?: ""
        buySuccessResult.token = purchaseToken
        buySuccessResult.productId = catalogueCode
        buySuccessResult.buyType = type
        // IN_APP purchases are consumed and every other type is acknowledged. Both paths fill the
        // same BuySuccessResult first.
        if (type == BuyType.IN_APP) {
            val consumeParam = i_2()
            consumeParam.a = purchaseToken
            val client = billingClient
            if (client != null) {
                val consumeListener = ConsumeCallback(buySuccessResult, callback, type, catalogueCode, purchaseToken, orderId)
                val impl = client as e_2
                if (!impl.S()) {
                    val result = q_2.l
                    impl.v.h(p0_2.z0(2, 4, result))
                    consumeListener.a(result, consumeParam.a)
                } else if (impl.X(x_2(impl, consumeParam, consumeListener, 0), 30000L, y_2(impl, consumeListener, consumeParam), impl.T()) == null) {
                    val result = impl.V()
                    impl.v.h(p0_2.z0(25, 4, result))
                    consumeListener.a(result, consumeParam.a)
                }
            }
        } else {
            val acknowledgeParams = a_2()
            acknowledgeParams.a = purchaseToken
            val client = billingClient
            if (client != null) {
                val purchaseAcknowledge = PurchaseAcknowledgeCallback(buySuccessResult, type, callback, catalogueCode, purchaseToken, orderId)
                val impl = client as e_2
                if (!impl.S()) {
                    val result = q_2.l
                    impl.v.h(p0_2.z0(2, 3, result))
                    purchaseAcknowledge.a(result)
                } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                    n_2.f("BillingClient", "Please provide a valid purchase token.")
                    val result = q_2.i
                    impl.v.h(p0_2.z0(26, 3, result))
                    purchaseAcknowledge.a(result)
                } else if (!impl.D) {
                    val result = q_2.b
                    impl.v.h(p0_2.z0(27, 3, result))
                    purchaseAcknowledge.a(result)
                } else if (impl.X(z_2(impl, acknowledgeParams, purchaseAcknowledge), 30000L, a0_2(impl, purchaseAcknowledge, 0), impl.T()) == null) {
                    val result = impl.V()
                    impl.v.h(p0_2.z0(25, 3, result))
                    purchaseAcknowledge.a(result)
                }
            }
        }
    }


    /**
     * 回调时机： 消耗一次性凭据成功或者失败会回调
     */
    private inner class ConsumeCallback(
        var buySuccessResult: BuySuccessResult,
        var paymentCallback: BuyCallback?,
        var type: BuyType,
        var productId: String?,
        var token: String,
        var orderId: String?
    ) : ConsumeResponseListener {
        override fun a(billingResult: BillingResult, purchaseToken: String) {
            AILog.tag("logSubGoogle").i("消耗一次性凭据成功或者失败会回调 onConsumeResponse  ${describeResult(billingResult)} ")
            if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                AILog.tag("logSubGoogle").i("消耗一次性凭据成功 onConsumeFinished ${describeResult(billingResult)}")
                // status becomes 2 on OK and 1 on failure. Callers read it from the
                // BuySuccessResult they receive.
                buySuccessResult.status = 2
                if (confirmRetryTimes <= 3 && billingResult.a != 0) {
                    confirmRetryTimes++
                    AILog.tag("logSubGoogle").i(">>>>: onConsumeFinished confirmRetryTimes:$confirmRetryTimes")
                    createOrder(type, productId, token, orderId, paymentCallback)
                    return
                }
            } else {
                buySuccessResult.status = 1
                paymentCallback?.onFailure(billingResult.a,describeResult(billingResult))
                // This test-phone branch only logs. onFailure was already sent just before it.
                if (BillingClient.BillingResponseCode.ITEM_NOT_OWNED == billingResult.a && PayUtils.isTestPhone) {
                    AILog.tag("logSubGoogle").i("本地调试，如果返回的是item_not_owned不做处理")
                }
            }
        }
    }

    /**
     * 确认结果回调，这里单独针对订阅处理
     */
    private inner class PurchaseAcknowledgeCallback(
        var buySuccessResult: BuySuccessResult,
        var purchaseType: BuyType,
        var paymentCallback: BuyCallback?,
        var productId: String?,
        var token: String,
        var orderId: String?
    ) : AcknowledgePurchaseResponseListener {
        override fun a(billingResult: BillingResult) {
            AILog.tag("logSubGoogle").i("assortment = ${describeResult(billingResult)}")
            if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                AILog.tag("logSubGoogle").i("订阅确认成功")
                buySuccessResult.status = 2
                if (confirmRetryTimes <= 3 && billingResult.a != 0) {
                    confirmRetryTimes++
                    AILog.tag("logSubGoogle").i(">>>>: onConsumeFinished confirmRetryTimes:$confirmRetryTimes")
                    createOrder(purchaseType, productId, token, orderId, paymentCallback)
                    return
                }
                // Success hands back a one-entry map whose only key is "buySuccessResult".
                paymentCallback?.onSuccess(hashMapOf(Pair("buySuccessResult",buySuccessResult)))
            } else {
               paymentCallback?.onFailure(billingResult.a,describeResult(billingResult))
                buySuccessResult.status = 1
                // With ITEM_NOT_OWNED on a test phone this only logs. onFailure has already been
                // called above.
                if (BillingClient.BillingResponseCode.ITEM_NOT_OWNED == billingResult.a && PayUtils.isTestPhone) {
                    AILog.tag("logSubGoogle").i("acknowledgePurchase错误消息 ${describeResult(billingResult)}")
                }
            }
        }
    }


    private inner class ProductDetailsResponseHandler : ProductDetailsResponseListener {
       private var skuDetailsCallback: SkuDetailsCallback? = null

        constructor(skuDetailsCallback: SkuDetailsCallback?) {
            this.skuDetailsCallback = skuDetailsCallback
        }

        override fun a(billingResult: BillingResult, productDetails: MutableList<ProductDetails>?) {
            AILog.tag("logSubGoogle").i("querySkuDetailsAsync ${describeResult(billingResult)}")
            if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                // A null product list on OK passes null to onSuccess rather than an empty list.
                val gpSkuDetails = productDetails?.map {
                    GpProductBean().apply {
                        productDetail = it
                        // Entries are keyed by it.d, and buyProductImpl looks them up by
                        // catalogueCode. A later query for the same id replaces the old bean, and
                        // the LinkedHashMap keeps first-insertion order.
                        skuDetailsMap[it.d] = this
                    }
                }
                skuDetailsCallback?.onSuccess(gpSkuDetails)
            } else {
                skuDetailsCallback?.onFailure(billingResult.a,describeResult(billingResult))
            }
        }
    }

    private inner class ProductDetailsHandler : SkuDetailsResponseListener {
        private var skuDetailsCallback: SkuDetailsCallback? = null

        constructor(skuDetailsCallback: SkuDetailsCallback?) {
            this.skuDetailsCallback = skuDetailsCallback
        }

        override fun b(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
            AILog.tag("logSubGoogle").i("querySkuDetailsAsync ${describeResult(billingResult)}")
            if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                val gpSkuDetails = skuDetailsList?.map {
                    GpProductBean().apply {
                        skuDetail = it
                        // The legacy handler keys by it.c. Both handlers share skuDetailsMap, so
                        // either path can supply what buyProductImpl needs.
                        skuDetailsMap[it.c] = this
                    }
                }
                skuDetailsCallback?.onSuccess(gpSkuDetails)
            } else {
                skuDetailsCallback?.onFailure(billingResult.a,describeResult(billingResult))
            }
        }
    }

    private inner class BillingConnectionListener : BillingClientStateListener {
        override fun a(billingResult: BillingResult) {
            AILog.tag("logSubGoogle").i("onBillingSetupFinished responseCode: ${describeResult(billingResult)}")
            // Success and failure both notify every queued listener once and then clear the queue,
            // so each init listener hears back at most once per setup.
            if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                // google play 服务初始化成功，可以查询商品
                serviceConnected = true
                for (listener in connectListeners) {
                    listener?.onSuccess()
                }
                connectListeners.clear()
            } else {
                serviceConnected = false
                for (listener in connectListeners) {
                    listener?.onFailure(billingResult.a, describeResult(billingResult))
                }
                connectListeners.clear()
            }
            // connecting is reset last, after the listeners run, so an init call made from inside
            // a listener still sees connecting as true.
            connecting = false
        }

        /**
         * Disconnection only logs. serviceConnected and connecting are left as they are.
         */
        override fun b() {
            // 断开连接
            AILog.tag("logSubGoogle").i("onBillingServiceDisconnected")
        }
    }

}
