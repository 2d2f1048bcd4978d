/*
 * Drives the subscription flow: it loads the product list, queries store details, creates a server
 * order, launches the store purchase, and delivers or restores the subscription on the server. The
 * order, delivery and restore requests each build a JSON body, RSA-encrypt it in pieces through
 * encryptChunks, Base64-encode it and send it as socialBd. performSubscribe runs createOrder and
 * then performSubs, sharing selectedProduct, createdOrder and developerPayload between the steps.
 * saveUnDeliver keeps a pending delivery in SharedPreferences, and checkUnDeliverSub retries it
 * for three days. Results reach the UI through MutableLiveData fields.
 */
package com.ai.lib.recharge.vm

import ai.spark.net.buy.SparkBuySdk
import ai.spark.net.buy.define.BuyType
import ai.spark.net.buy.define.SparkProductBean
import ai.spark.net.login.google.LoginUtils
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ai.lib.adjust.AdjustEventTracker
import com.ai.lib.base.ActivityStack
import com.ai.lib.manager.ShareDataManager
import com.ai.lib.network.server.api.ApiRequestHelper
import com.ai.lib.network.server.api.RequestServerApiInterface
import com.ai.lib.network.server.http.JsonRequestParams
import com.ai.lib.network.server.response_model.SubCreateOrder
import com.ai.lib.pay_model.SpecialBean
import com.ai.lib.pay_model.SubscriptionProductBean
import com.ai.lib.pay_model.UnDeliverProduct
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DeviceIdHelper
import com.ai.lib.utils.EmulatorChecker
import com.ai.lib.utils.ToastUtils
import com.example.loglib.AILog
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.purchase.PurchaseApi
import app.viewmodel.UiStateViewModel
import app.resources.StringResources
import billing.BillingInitListener
import billing.OrderCallback
import billing.SkuDetailsCallback
import purchaseinfo.ProductInfo
import analytics.EventTracker
import billing.BillingHelper
import java.io.ByteArrayOutputStream
import java.net.NetworkInterface
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Collections
import java.util.Locale
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import sdk.BillingProvider
import sdk.BytesBase64Encoder

class SubscribeViewModel : UiStateViewModel(), DefaultLifecycleObserver {

    /**
     * Overwritten by every successful createOrder, including the ones started from
     * QueryPurchaseCallback.
     */
    var createdOrder: SubCreateOrder? = null
    /**
     * Copied from createdOrder.socialDeveloperPayload in the same success callback, before the
     * listener runs.
     */
    var developerPayload: String? = null
    val privilegeList = arrayListOf<SpecialBean>()
    var selectedProductIndex = -1
    var selectedProduct: SubscriptionProductBean? = null
    val subscriptionProductList = arrayListOf<SubscriptionProductBean>()
    val privilegeListLiveData = MutableLiveData<List<SpecialBean>>()
    /**
     * Filled first from the sub_product_list cache and then from the server by
     * requestSubscriptionProductList; getSubscriptionProductIds reads it.
     */
    var subscriptionProductLiveData = MutableLiveData<List<SubscriptionProductBean>>()
    val logTag = "logSubSubViewModel"
    /**
     * Set by initBilling; all billing calls shown use a safe call, so calls made before
     * initBilling do nothing.
     */
    var billingService: PurchaseApi? = null
    /**
     * pageFrom and version are attached to the tracking events and stay empty unless a caller sets
     * them.
     */
    var pageFrom = ""
    var version = ""
    /**
     * Posted true or false by queryGpProductList once the store answers.
     */
    var queryProductResult = MutableLiveData<Boolean>()
    var productListLoaded = MutableLiveData<Boolean>()


    /**
     * Only ever posted true, after restore receives a non-empty socialSuccess.
     */
    var restoreSuccess = MutableLiveData<Boolean>()
    var deliverSuccess = MutableLiveData<Boolean>()
    /**
     * True while deliver waits for the server, and set to false on both success and error.
     */
    var deliverLoading = MutableLiveData<Boolean>()

    /**
     * Saves the purchase as JSON under unDeliverSub and the save time under unDeliverSubTime in
     * social_sp; checkUnDeliverSub reads both. productId and productName come from
     * selectedProduct, so it must already hold the bought product. A null receipt or payload is
     * stored as an empty string.
     */
    fun saveUnDeliver(receiptString: String?, orderId: String?, developerPayload: String?) {
        AILog.tag(logTag).i("saveUnDeliver,receipt:$receiptString, gpOrderId:${orderId}")
        val obj = UnDeliverProduct()
        obj.payOrderId = orderId
        obj.productId = selectedProduct?.productId
        obj.productName = selectedProduct?.productName
        obj.subscriptionReceipt = receiptString ?: ""
        obj.developerPayload = developerPayload ?: ""
        try {
            val gson = GsonBuilder().create()
            val bean = gson.toJson(obj)
            AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                .putString("unDeliverSub", bean).apply()
        } catch (_: Exception) {
        }
        // The time is written outside the try, so it is updated even if serialising the record
        // failed; apply writes asynchronously.
        val currentTime = System.currentTimeMillis()
        AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
            .putLong("unDeliverSubTime", currentTime).apply()

    }


    /**
     * Retries a saved delivery. It reads unDeliverSub, looks up the matching product in the cached
     * sub_product_list to restore selectedProduct, and calls deliver with isReDeliver true, which
     * shows no loading and no toasts. A missing record or unparsable JSON does nothing.
     */
    fun checkUnDeliverSub() {
        AILog.tag(logTag).i("begin check un deliver sub")
        var unDeliverBean: UnDeliverProduct? = null
        try {
            val productStringJson = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getString("unDeliverSub", "")
            if (!TextUtils.isEmpty(productStringJson)) {
                val gson = GsonBuilder().create()
                val type = object : TypeToken<UnDeliverProduct>() {}.type
                unDeliverBean = gson.fromJson<UnDeliverProduct>(productStringJson, type)
            }
        } catch (ignore: Exception) {
        }
        unDeliverBean?.let {
            AILog.tag(logTag).i("has un deliver sub")
            val productId = it.productId!!
            var product: SubscriptionProductBean? = null
            val productListStringJson = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getString("sub_product_list", "")
            if (!TextUtils.isEmpty(productListStringJson)) {
                val gson = GsonBuilder().create()
                val type = object : TypeToken<ArrayList<SubscriptionProductBean>>() {}.type
                val productList = gson.fromJson<ArrayList<SubscriptionProductBean>?>(productListStringJson, type)
                productList?.takeIf { list -> list.isNotEmpty() }?.also { list ->
                    for (p in list) {
                        if (p.productId == productId) {
                            product = p
                            break
                        }
                    }
                }
            }
            // selectedProduct becomes null when the cached list lacks the id; deliver only reads
            // it for tracking fields.
            selectedProduct = product
            val unDeliverSubTime = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                .getLong("unDeliverSubTime", 0L)
            // The window is 1000*60*60*24*3 = 259,200,000 ms, which is three days and fits in an
            // Int. A missing time reads as 0 and falls to the else branch. For example, a record
            // saved 50 hours ago is retried and one saved 80 hours ago is discarded.
            if (unDeliverSubTime > 0L && (System.currentTimeMillis() - unDeliverSubTime) < 1000 * 60 * 60 * 24 * 3) {
                deliver(it.productId ?: "", it.subscriptionReceipt, it.payOrderId, it.developerPayload, true)
            } else {
                // commit writes synchronously, so the expired record is gone before any later
                // read.
                AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                    .remove("unDeliverSub")
                    .commit()
                AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                    .remove("unDeliverSubTime")
                    .commit()
                AILog.tag(logTag).i("has un deliver sub, but extra 3 days")
            }
        }
    }


    /**
     * Starts a purchase: shows loading, records the product and creates a server order. Only a
     * non-null order starts the store flow; otherwise the error text is shown and loading is
     * dismissed.
     */
    fun performSubscribe(product: SubscriptionProductBean) {
        showLoading.postValue("")
        selectedProduct = product
        createOrder(product.productId) { result: SubCreateOrder?, errorMsg: String? ->
            if (result != null) {
                performSubs(product)
            } else {
                errorMsg?.let { errorMsg -> showErrorMsg(errorMsg) }
                dismissLoading.postValue(false)
            }
        }
    }

    fun performSubs(product: SubscriptionProductBean) {
        // Creates the shared ActivityStack with double-checked locking, so that a top activity can
        // be looked up.
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        val topActivity = ActivityStack.instance?.topActivity
        // Without a foreground activity the store flow cannot start, so it stops here with loading
        // dismissed and no callback.
        if (topActivity == null) {
            dismissLoading.postValue(false)
            return
        }
        // Set again because performSubs is public and can be called without performSubscribe.
        this.selectedProduct = product
        AILog.tag(logTag).i("performSubs begin productname:${product.productName}")
        AdjustEventTracker.trackInitiatedCheckout()
        // SubscribeBuyCallback receives the store result together with this view model and the
        // product.
        billingService?.payInActivity(
            topActivity,
            BuyType.SUB,
            product.productId,
            null,
            true,
            SubscribeBuyCallback(this, product)
        )
    }

    /**
     * Builds the order request, encrypts it and posts it. The listener receives (order, null) on
     * success or (null, "code  msg") on error. showLoading is false, so callers manage the loading
     * state.
     */
    fun createOrder(
        productId: String,
        listener: (SubCreateOrder?, String?) -> Unit
    ) {
        EventTracker.track(
            "SubsCrtOrd",
            Pair("from", pageFrom),
            Pair("version", version),
            Pair("prod", productId)
        )
        val obj = JSONObject()
        obj.put("userId", AppSession.getUserId())
        // The request sends the id lower-cased, while the tracking events keep the original case.
        obj.put("productId", productId.lowercase())
        obj.put("payWay", 2)
        obj.put("deviceId", DeviceIdHelper.getDeviceId())
        obj.put("appType", 8007)
        // The run blocks only scope temporary objects; ext repeats userId.
        run {
            val ext = JSONObject()
            ext.put("userId", AppSession.getUserId())
            obj.put("ext", ext)
        }
        run {
            // priceInfo is added only when BillingHelper.findProduct returns the product. A
            // failure while building it only tracks SubsCrtOrdExc, and the order is still sent
            // without priceInfo.
            val sparkProductBean = BillingHelper.findProduct(productId)
            if (sparkProductBean != null) {
                try {
                    val json = JSONObject()
                    json.put("originalPrice", BillingHelper.microsToAmount(sparkProductBean.priceAmountMicros).toString())
                    json.put("currency", sparkProductBean.priceCurrencyCode)
                    obj.put("priceInfo", json)
                } catch (ignore: Exception) {
                    EventTracker.track(
                        "SubsCrtOrdExc",
                        Pair("from", pageFrom), Pair("version", version),
                        Pair("prod", productId),
                        Pair("thePriceAmount", sparkProductBean.priceAmountMicros.toString())
                    )
                }
            }
        }
        run {
            val cui = JSONObject()
            // If the package lookup fails, appVersion is null, and JSONObject.put with a null
            // value leaves the key out.
            val appVersionName = try {
                val packageName = AppSession.application.packageName
                AppSession.application.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                null
            }
            cui.put("appVersion", appVersionName)
            val conn = try {
                val context = AppSession.application
                // From API 30 the active network's capabilities are checked for a VPN transport;
                // older releases scan the network interfaces instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    var result = false
                    try {
                        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val network = connMgr.activeNetwork
                        val capabilities = connMgr.getNetworkCapabilities(network)
                        capabilities?.let { result = it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) }
                    } catch (es: Exception) {
                        es.printStackTrace()
                    }
                    result
                } else {
                    var result = false
                    try {
                        val intefaceEnum = NetworkInterface.getNetworkInterfaces()
                        if (intefaceEnum != null) {
                            val interfaces = Collections.list(intefaceEnum)
                            for (networkInterface in interfaces) {
                                // An interface counts only when it is up, has at least one address
                                // and is named tun0 or ppp0; the first match ends the scan.
                                if (!networkInterface.isUp) continue
                                if (networkInterface.interfaceAddresses.size == 0) continue
                                if ("tun0" == networkInterface.name || "ppp0" == networkInterface.name) {
                                    result = true
                                    break
                                }
                            }
                        }
                    } catch (ignore: Throwable) {
                        ignore.printStackTrace()
                    }
                    result
                }
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
                false
            }
            cui.put("connectedVPN", if (conn) 1 else 0)
            // deviceType, rooted and simCC are fixed values; simulator comes from EmulatorChecker.
            cui.put("deviceType", 1)
            cui.put("language", Locale.getDefault().getLanguage())
            cui.put("osVersion", android.os.Build.VERSION.RELEASE)
            cui.put("rooted", 0)
            cui.put("simCC", "eu")
            cui.put("simulator", if (EmulatorChecker.isEmulator()) 1 else 0)
            obj.put("clientInfo", cui)
        }
        val decryptContent = obj.toString()
        // toByteArray encodes as UTF-8, Kotlin's default charset for this call.
        val decryptData = decryptContent.toByteArray()
        val buyStPublicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNtFed3qYCzatpRWBRjz3UgIXCnw0ULdXYnJD/PoW0cmo4AIjCIYTihRDWjv/beNqCmiiH9/ifTlgTaTVsKU91kH5Cpkz7O/F0NiIIoIhw5Mxr0eU1fI1nDGec1zYya9qZvC4nwiyVEjE5GfmEakf80AzLbvQ3mtomYAtsqe5ejwIDAQAB"
        val publicKeyBytes =
            Base64.decode(buyStPublicKey, Base64.DEFAULT)
        val x509EncodedKeySpec =
            X509EncodedKeySpec(publicKeyBytes)
        val publicKey =
            KeyFactory.getInstance("RSA")!!.generatePublic(x509EncodedKeySpec)
        // PKCS1 padding limits how many bytes one RSA operation can take, so the payload goes
        // through encryptChunks rather than a single doFinal.
        val cipher =
            Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        val encryptBytes = encryptChunks(cipher, decryptData)
        val encodeData = BytesBase64Encoder.encode(encryptBytes)
        // The body carries the encrypted text as socialBd next to fixed domain, pay-way and rs ids
        // and the current timestamp. Success stores createdOrder and developerPayload before
        // calling the listener, so the listener can read them. An error tracks two failure events,
        // one of which includes hasNetwork().
        ApiRequestHelper.launchRequestForViewModel(
            this@SubscribeViewModel,
            request = {
                val body = JsonRequestParams.Builder()
                    .putNumber("socialDomainId", 18)
                    .putString("socialBd", encodeData)
                    .putNumber("socialPayWay", 2)
                    .putNumber("socialTimestamp", System.currentTimeMillis())
                    .putNumber("socialRsId", 8007).build().toRequestBody()
                RequestServerApiInterface.api.createSubscriptionOrder(body)
            }, success = {
                AILog.tag(logTag).i("subCreateOrder success ")
                createdOrder = it
                val gson = GsonBuilder().create().toJson(it)
                developerPayload = createdOrder?.socialDeveloperPayload
                EventTracker.track(
                    "SubsCrtOrdRspSucc",
                    Pair("from", pageFrom), Pair("version", version),
                    Pair("prod", productId), Pair("orderInfo", developerPayload)
                )
                listener(it, null)
            },
            error = { code, msg ->
                AILog.tag(logTag).i("subCreateOrder error $code, ${msg}")
                EventTracker.track(
                    "SubsPgSubsBtnClk",
                    Pair("from", pageFrom), Pair("prod", selectedProduct?.productId),
                    Pair("failReason", "${code}  ${msg}"), Pair("errCode", "1"),
                    Pair("payType", "Google"), Pair("state", "Failed"),
                    Pair("version", version)
                )
                EventTracker.track(
                    "SubsCrtOrdRspFail",
                    Pair("from", pageFrom), Pair("failReason", msg),
                    Pair("errCode", code), Pair("payType", "Google"),
                    Pair("version", version), Pair("prod", productId),
                    Pair("hasNet", if (hasNetwork()) "YES" else "NO")
                )
                listener(null, "${code}  ${msg}")
            },
            showLoading = false
        )
    }

    /**
     * Sends the receipt and developer payload to the server to grant the subscription. isReDeliver
     * true suppresses the loading dialog, the success toast and error messages. The request runs
     * in a new IO-dispatcher scope, and its callbacks update LiveData with postValue, which works
     * from any thread.
     */
    fun deliver(
        productId: String,
        receipt: String, gpaOrderId: String?,
        developerPayLoad: String, isReDeliver: Boolean = false
    ) {
        if (!isReDeliver) showLoading.postValue("")
        deliverLoading.postValue(true)
        AILog.tag(logTag).d("execute deliver, isReDeliver:${isReDeliver}")
        // first is NO for a retried delivery, so first deliveries and retries can be told apart.
        EventTracker.track(
            "SubsDevliverBegin",
            Pair("from", pageFrom), Pair("prod", productId),
            Pair("payType", "Google"),
            Pair("first", if (isReDeliver) "NO" else "YES"), Pair("gpid", gpaOrderId),
            Pair("version", version)
        )
        // No productId is sent in the body; productId is only used in tracking events.
        val obj = JSONObject()
        obj.put("userId", AppSession.getUserId())
        obj.put("payWay", 2)
        obj.put("deviceId", DeviceIdHelper.getDeviceId())
        obj.put("receipt", receipt)
        obj.put("developerPayload", developerPayLoad)
        obj.put("appType", 8007)
        val jsonStr = obj.toString()
        val decryptData = jsonStr.toByteArray()
        val buyStPublicKey =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNtFed3qYCzatpRWBRjz3UgIXCnw0ULdXYnJD/PoW0cmo4AIjCIYTihRDWjv/beNqCmiiH9/ifTlgTaTVsKU91kH5Cpkz7O/F0NiIIoIhw5Mxr0eU1fI1nDGec1zYya9qZvC4nwiyVEjE5GfmEakf80AzLbvQ3mtomYAtsqe5ejwIDAQAB"
        val publicKeyBytes =
            Base64.decode(buyStPublicKey, Base64.DEFAULT)
        val x509EncodedKeySpec =
            X509EncodedKeySpec(publicKeyBytes)
        val publicKey =
            KeyFactory.getInstance("RSA")!!.generatePublic(x509EncodedKeySpec)
        val cipher =
            Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // Uses the same chunked RSA and Base64 scheme as createOrder.
        val encryptBytes = encryptChunks(cipher, decryptData)
        val encodeData = BytesBase64Encoder.encode(encryptBytes)
        ApiRequestHelper.launchRequestForViewModel(
            this@SubscribeViewModel,
            request = {
                AILog.tag(logTag).d("start subDeliver, params:$jsonStr")
                val body = JsonRequestParams.Builder()
                    .putNumber("socialDomainId", 18)
                    .putString("socialBd", encodeData)
                    .putNumber("socialPayWay", 2)
                    .putNumber("socialTimestamp", System.currentTimeMillis())
                    .putNumber("socialRsId", 8007).build().toRequestBody()
                RequestServerApiInterface.api.deliverSubscription(body)
            },
            success = {
                deliverLoading.postValue(false)
                AILog.tag(logTag).i("deliver success, order status:${it.socialOrderStatus}")
                dismissLoading.postValue(false)
                if (it.socialOrderStatus == 8) {
                    // socialOrderStatus 8 is the only value treated as delivered.
                    deliverSuccess.postValue(true)
                    EventTracker.track(
                        "SubsDeliver",
                        Pair("from", pageFrom), Pair("gpid", gpaOrderId),
                        Pair("prod", selectedProduct?.productId), Pair("state", "Success")
                    )
                    EventTracker.track(
                        "SubsDevliverSucc",
                        Pair("from", pageFrom), Pair("prod", productId),
                        Pair("payType", "Google"),
                        Pair("first", if (isReDeliver) "NO" else "YES"), Pair("gpid", gpaOrderId),
                        Pair("version", version)
                    )
                    // Refreshes user info, then removes unDeliverSub so that checkUnDeliverSub
                    // will not send this receipt again; unDeliverSubTime is left in place.
                    ShareDataManager.userInfoViewModel.requestUserInfo()
                    AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
                        .edit().remove("unDeliverSub").commit()
                    if (!isReDeliver) {
                        toastMsg(AppSession.application.getString(StringResources.sub_success))
                    }
                } else {
                    EventTracker.track(
                        "SubsDeliver",
                        Pair("from", pageFrom), Pair("prod", selectedProduct?.productId),
                        Pair("gpid", gpaOrderId), Pair("state", "Failed"),
                        Pair("failReason", "deliver failed code:${it.socialOrderStatus}")
                    )
                    EventTracker.track(
                        "SubsDevliverFail",
                        Pair("from", pageFrom), Pair("failReason", Gson().toJson(it)),
                        Pair("errCode", it.socialOrderStatus),
                        Pair("first", if (isReDeliver) "NO" else "YES"),
                        Pair("gpid", gpaOrderId), Pair("payType", "Google"),
                        Pair("version", version), Pair("prod", productId),
                        Pair("hasNet", if (hasNetwork()) "YES" else "NO")
                    )
                    // Any status other than 8 posts false; only a first delivery shows the status
                    // code to the user.
                    deliverSuccess.postValue(false)
                    if (!isReDeliver) showErrorMsg(
                        "deliver failed code:${it.socialOrderStatus}"
                    )
                }
            },
            error = { code, msg ->
                AILog.tag(logTag).d("deliver error:${code}, ${msg}")
                deliverLoading.postValue(false)
                EventTracker.track(
                    "SubsDeliver",
                    Pair("from", pageFrom), Pair("prod", selectedProduct?.productId),
                    Pair("state", "Failed"), Pair("gpid", gpaOrderId), Pair("failReason", msg)
                )
                EventTracker.track(
                    "SubsDevliverFail",
                    Pair("from", pageFrom), Pair("failReason", msg),
                    Pair("errCode", code), Pair("first", if (isReDeliver) "NO" else "YES"),
                    Pair("gpid", gpaOrderId), Pair("payType", "Google"),
                    Pair("version", version), Pair("prod", productId),
                    Pair("hasNet", if (hasNetwork()) "YES" else "NO")
                )
                dismissLoading.postValue(false)
                if (!isReDeliver) toastMsg("msg:${msg}")
            },
            showLoading = !isReDeliver,
            scope = CoroutineScope(Dispatchers.IO)
        )
    }

    /**
     * Loads the privilege list. An empty or null reply, or an error, falls back to the
     * privilegeList field, so each path sets privilegeListLiveData.
     */
    fun getPrivilegeList() {
        ApiRequestHelper.launchRequestForViewModel(
            this@SubscribeViewModel,
            request = {
                showLoading("")
                val body = LoginUtils.buildRequestBody(
                    JsonRequestParams.Builder(), "userId")
                RequestServerApiInterface.api.queryVipEquity(body)
            }, success = { list ->
                dismissLoading()
                if (list != null && list.isNotEmpty()) {
                    // These callbacks assign .value directly, which LiveData allows only on the
                    // main thread.
                    privilegeListLiveData.value = list.toList()
                } else {
                    privilegeListLiveData.value = privilegeList
                }
            },
            error = { code, msg ->
                dismissLoading()
                privilegeListLiveData.value = privilegeList
            }
        )
    }

    /**
     * Returns null until subscriptionProductLiveData has a value. Ids are lower-cased with
     * Locale.ROOT, so ["Vip_Month"] gives ["vip_month"].
     */
    fun getSubscriptionProductIds(): MutableList<String>? {
        return subscriptionProductLiveData.value?.mapTo(mutableListOf<String>()) {
            it.productId.lowercase(Locale.ROOT)
        }
    }

    /**
     * Gets the Google Play billing provider and initialises it. On success it immediately queries
     * existing subscription purchases through QueryPurchaseCallback with loading false, since no
     * loading is shown here. A failure only tracks GooglePayInitFail.
     */
    fun initBilling(context: Context) {
        billingService = BillingProvider.get(SparkBuySdk.GOOGLE_PLAY)
        billingService?.init(context, object : BillingInitListener {
            override fun onInitFailed(errorCode: Int, errorMsg: String?) {
                AILog.tag(logTag).i("init service failed errorCode:$errorCode errorMsg:$errorMsg")
                EventTracker.track(
                    "GooglePayInitFail",
                    Pair("from", pageFrom), Pair("failReason", errorMsg),
                    Pair("errCode", errorCode), Pair("payType", "subs"),
                    Pair("version", version),
                    Pair("hasNet", if (hasNetwork()) "YES" else "NO")
                )
            }

            override fun onInitSuccess() {
                AILog.tag(logTag).i("init service success")
                AILog.tag(logTag).i("begin restore and begin query has purchase product list")
                billingService?.pay(
                    AppSession.application,
                    BuyType.SUB,
                    true,
                    QueryPurchaseCallback(this@SubscribeViewModel, false)
                )
            }
        })
    }

    /**
     * Asks the store for details of the given ids and does nothing while billingService is null,
     * so initBilling must run first.
     */
    fun queryGpProductList(productIdList: List<String>) {
        AILog.tag(logTag).i("begin queryGpProductList $productIdList")
        billingService?.queryProducts(
            AppSession.application,
            BuyType.SUB, productIdList, true,
            object : SkuDetailsCallback {
                override fun onQueryProductFailed(errorCode: Int, errorMsg: String?) {
                    // A failure also dismisses loading and records the queried ids and
                    // hasNetwork() in the event.
                    dismissLoading.postValue(false)
                    queryProductResult.postValue(false)
                    AILog.tag(logTag)
                        .i("onQueryProductFailed  errorCode:$errorCode  errorMsg:$errorMsg")
                    EventTracker.track(
                        "GooglePayQuerySkuFail",
                        Pair("from", pageFrom), Pair("failReason", errorMsg),
                        Pair("errCode", errorCode), Pair("payType", "subs"),
                        Pair("version", version),
                        Pair("prodids", productIdList.toString()),
                        Pair("hasNet", if (hasNetwork()) "YES" else "NO")
                    )
                }

                override fun onQueryProductSuccess(products: List<SparkProductBean>) {
                    AILog.tag(logTag).i("onQueryProductSuccess success:" + products.size)
                    // Details are stored in BillingHelper before queryProductResult is posted, so
                    // observers reacting to true find them there.
                    BillingHelper.setProducts(products)
                    dismissLoading.postValue(false)
                    queryProductResult.postValue(true)
                }
            })
    }

    /**
     * Claims the daily VIP coins. On success it shows a toast and refreshes user info. Both paths
     * dismiss the loading shown inside the request block and track ClickReceiveVipCoins.
     */
    fun receiveVipReward() {
        ApiRequestHelper.launchRequestForViewModel(
            this,
            request = {
                showLoading("")
                val body = LoginUtils.buildRequestBody(
                    JsonRequestParams.Builder(), "userId")
                RequestServerApiInterface.api.claimDailyCollectionCoin(body)
            }, success = {
                dismissLoading()
                ToastUtils.showIconToast(AppSession.application.getString(StringResources.receive_successfully))
                ShareDataManager.userInfoViewModel.requestUserInfo()
                EventTracker.track(
                    "ClickReceiveVipCoins",
                    Pair("from", pageFrom), Pair("isVip", "True"), Pair("state", "Success")
                )
            },
            error = { code, msg ->
                dismissLoading()
                EventTracker.track(
                    "ClickReceiveVipCoins",
                    Pair("from", pageFrom), Pair("isVip", "True"), Pair("state", "Failed")
                )
            }
        )
    }


    /**
     * Shows the cached sub_product_list at once, then replaces it with the server reply, rewrites
     * the cache and posts productListLoaded as true or false.
     */
    fun requestSubscriptionProductList(canShowLoading: Boolean) {
        val productListStringJson = AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE)
            .getString("sub_product_list", "")
        if (!TextUtils.isEmpty(productListStringJson)) {
            val gson = GsonBuilder().create()
            val type = object : TypeToken<ArrayList<SubscriptionProductBean>>() {}.type
            val list = gson.fromJson<ArrayList<SubscriptionProductBean>>(productListStringJson, type)
            // Assigning .value here requires this method to be called on the main thread.
            subscriptionProductLiveData.value = list
        }

        if (canShowLoading) {
            this.showLoading.postValue("")
        }
        ApiRequestHelper.launchRequestForViewModel(
            this@SubscribeViewModel,
            request = {
                val body = LoginUtils.buildRequestBody(
                    JsonRequestParams.Builder(), "userId")
                RequestServerApiInterface.api.querySubscriptionProducts(body)
            },
            success = { list ->
                subscriptionProductLiveData.value = list
                val beanString = GsonBuilder().create().toJson(list)
                AppSession.application.getSharedPreferences("social_sp", Context.MODE_PRIVATE).edit()
                    .putString("sub_product_list", beanString).apply()
                AILog.tag(logTag).i("requestSubscriptionProductList success")
                productListLoaded.postValue(true)
            },
            error = { code, msg ->
                AILog.tag(logTag).i("requestSubscriptionProductList failed code:$code msg:$msg")
                if (canShowLoading) {
                    // Loading is dismissed only when this call posted it.
                    dismissLoading.postValue(false)
                }
                productListLoaded.postValue(false)
            },
            showLoading = false
        )
    }


    /**
     * Reports whether an active network is available; any exception counts as no network. Its
     * result only feeds the hasNet field of tracking events.
     */
    private fun hasNetwork(): Boolean {
        return try {
            val connMgr = AppSession.application.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connMgr.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isAvailable
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Restores a subscription. It queries store purchases and sends the first acknowledged one to
     * the server. A failed query, or a list with no acknowledged purchase, shows "no purchases to
     * restore". It does nothing before initBilling has set billingService.
     */
    fun restore() {
        AILog.tag(logTag).i("begin restore and begin query has purchase product list")
        showLoading.postValue("")
        billingService?.pay(
            AppSession.application, BuyType.SUB, true,
            object : OrderCallback {
                // A failed query is reported the same way as having nothing to restore.
                override fun onQueryFailed(errorCode: Int, errorMsg: String?) {
                    AILog.tag(logTag).i("no purchases to restore errorCode:$errorCode, msg:$errorMsg")
                    showErrorMsg("no purchases to restore")
                    dismissLoading.postValue(false)
                }

                override fun onQuerySuccess(products: List<ProductInfo>) {
                    AILog.tag(logTag).i("query has purchase product list success")
                    var hasPurchase = false
                    for (p in products) {
                        AILog.tag(logTag).i(" traversal print ${Gson().toJson(p)}")
                        // Unacknowledged purchases are skipped here; QueryPurchaseCallback handles
                        // those.
                        if (!p.isAcknowledged) continue
                        hasPurchase = true
                        showLoading.postValue("")
                        // Unlike deliver, the body sends the purchase token as receipt and adds
                        // bid and productId.
                        val obj = JSONObject()
                        obj.put("userId", AppSession.getUserId())
                        obj.put("payWay", 2)
                        obj.put("deviceId", DeviceIdHelper.getDeviceId())
                        obj.put("receipt", p.purchaseToken)
                        obj.put("bid", "com.ai.social")
                        obj.put("appType", 8007)
                        obj.put("productId", p.productId)
                        val decryptData = obj.toString()
                        AILog.tag(logTag).d("real restore $decryptData")
                        val decryptBytes = decryptData.toByteArray()
                        val buyStPublicKey =
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNtFed3qYCzatpRWBRjz3UgIXCnw0ULdXYnJD/PoW0cmo4AIjCIYTihRDWjv/beNqCmiiH9/ifTlgTaTVsKU91kH5Cpkz7O/F0NiIIoIhw5Mxr0eU1fI1nDGec1zYya9qZvC4nwiyVEjE5GfmEakf80AzLbvQ3mtomYAtsqe5ejwIDAQAB"
                        val publicKeyBytes =
                            Base64.decode(buyStPublicKey, Base64.DEFAULT)
                        val x509EncodedKeySpec =
                            X509EncodedKeySpec(publicKeyBytes)
                        val publicKey =
                            KeyFactory.getInstance("RSA")!!.generatePublic(x509EncodedKeySpec)
                        val cipher =
                            Cipher.getInstance("RSA/ECB/PKCS1Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                        val encryptBytes = encryptChunks(cipher, decryptBytes)
                        val encodeData = BytesBase64Encoder.encode(encryptBytes)
                        ApiRequestHelper.launchRequestForViewModel(
                            this@SubscribeViewModel,
                            request = {
                                val body = JsonRequestParams.Builder()
                                    .putNumber("socialDomainId", 18)
                                    .putString("socialBd", encodeData)
                                    .putNumber("socialPayWay", 2)
                                    .putNumber("socialTimestamp", System.currentTimeMillis())
                                    .putNumber("socialRsId", 8007).build().toRequestBody()
                                RequestServerApiInterface.api.restoreSubscription(body)
                            },
                            success = { bean ->
                                AILog.tag(logTag).i("restore success ${bean.socialSuccess}")
                                dismissLoading.postValue(false)
                                if (!bean.socialSuccess.isNullOrEmpty()) {
                                    // A non-empty socialSuccess counts as a successful restore.
                                    ShareDataManager.userInfoViewModel.requestUserInfo()
                                    restoreSuccess.postValue(true)
                                } else {
                                    showErrorMsg("restore failed ")
                                }
                            },
                            error = { code, msg ->
                                AILog.tag(logTag).i("restore error $code, $msg")
                                showErrorMsg("restore failed msg:$msg")
                                dismissLoading.postValue(false)
                            },
                            showLoading = true,
                        )
                        // Only one purchase is sent: with three acknowledged purchases, only the
                        // first in the list is restored.
                        break
                    }
                    if (!hasPurchase) {
                        AILog.tag(logTag).i("no purchases to restore")
                        showErrorMsg("no purchases to restore")
                        dismissLoading.postValue(false)
                    }
                }
            }
        )
    }


    /**
     * 以每款为117个字节进行加密
     */
    private fun encryptChunks(mCipher: Cipher, rawContent: ByteArray): ByteArray {
        // Each chunk gets its own doFinal and the outputs are concatenated. With PKCS#1 v1.5
        // padding, 117 input bytes fill a 128-byte RSA block after its 11 padding bytes. For
        // example, 300 bytes gives chunks of 117, 117 and 66 bytes and three encrypted blocks.
        // Empty input skips the loop and returns an empty array.
        val MAX_ENCRYPT_BLOCK = 117
        var offSet = 0
        var cache: ByteArray?
        var i = 0
        val contentLength = rawContent.size
        val out = ByteArrayOutputStream()
        while (contentLength - offSet > 0) {
            cache = if (contentLength - offSet > MAX_ENCRYPT_BLOCK) {
                mCipher.doFinal(rawContent, offSet, MAX_ENCRYPT_BLOCK)
            } else {
                mCipher.doFinal(rawContent, offSet, contentLength - offSet)
            }
            out.write(cache, 0, cache.size)
            // offSet is recomputed from the chunk count i rather than incremented, giving 117,
            // then 234, and so on.
            offSet = MAX_ENCRYPT_BLOCK * ++i
        }
        val encryptedDate = out.toByteArray()
        out.close()
        return encryptedDate
    }

    /**
     * These lifecycle overrides only call the default implementations, so observing a lifecycle
     * adds no behaviour of its own.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}
