package app.billing

import ai.spark.net.buy.define.SparkProductBean
import androidx.arch.core.util.Function
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.example.loglib.AILog
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseManager
import com.facebook.internal.FetchedAppSettings
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import app.crashguard.CrashGuard
import billing.SkuDetailsCallback

/**
 * manager and callback are cast to a different type in each method, so an instance only works
 * through one of them.
 */
class ProductDetailsHandler(@JvmField val manager: Any?, @JvmField val callback: Any?) : SkuDetailsResponseListener,
    SynchronizationGuard.CriticalSection<Any?>, Function<Any?, Any?> {

    /**
     * Purchase logging starts only when the app setting and the user setting are both enabled. A
     * null appSettings counts as disabled. A throwable is handed to CrashGuard instead of
     * propagating, and if reading the user setting throws, the user setting counts as disabled.
     */
    fun initializeSdk() {
        val appSettings = manager as FetchedAppSettings?
        val applicationId = callback as String
        if (!CrashGuard.isCrashing(InAppPurchaseManager::class.java)) {
            try {
                val settingsEnabled = appSettings != null && appSettings.iAPAutomaticLoggingEnabled
                var userEnabled = false
                // The user's auto-logging setting is read under its own crash guard
                if (!CrashGuard.isCrashing(FacebookSdk::class.java)) {
                    try {
                        userEnabled = FacebookSdk.getAutoLogAppEventsEnabled()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, FacebookSdk::class.java)
                    }
                }
                if (settingsEnabled && userEnabled) {
                    InAppPurchaseManager.startTracking()
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, InAppPurchaseManager::class.java)
            }
        }
    }

    /**
     * Records each entry's count as dropped events under its key, with reason INVALID_PAYLOD.
     */
    override fun execute(): Any? {
        val uploader = manager as f7.j_2
        @Suppress("UNCHECKED_CAST")
        val droppedEvents = callback as Map<String, Int>
        for (entry in droppedEvents.entries) {
            uploader.i.recordLogEventDropped(entry.value.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, entry.key)
        }
        return null
    }

    /**
     * Loads the next batch for the context: up to loadBatchSize events of its priority, topped up
     * from the other priorities, each with its metadata (the store runs this in one transaction).
     */
    override fun apply(db: Any?): Any? {
        val store = manager as SQLiteEventStore
        val context = callback as TransportContext
        return store.loadBatch(context)
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: List<SkuDetails>?
    ) {
        val skuDetailsResponseListener = manager as GooglePlayPayment
        val skuDetailsCallback = callback as SkuDetailsCallback?
        val result: MutableList<SparkProductBean> = ArrayList()
        // A null or empty list fails the same way as an error code. Even with response code 0,
        // onQueryProductFailed then receives 0 and the debug message.
        if (billingResult.responseCode == 0 && skuDetailsList != null && skuDetailsList.size != 0) {
            AILog.tag("logSubGoogle").i("querySkuDetails onSkuDetailsResponse sku nums:" + skuDetailsList.size)
            for (skuDetails in skuDetailsList) {
                val bean = SparkProductBean()
                bean.productId = skuDetails.sku
                bean.productType = skuDetails.type
                bean.productTitle = skuDetails.title
                bean.productdescription = skuDetails.description
                bean.formattedPrice = skuDetails.price
                bean.priceAmountMicros = skuDetails.priceAmountMicros
                bean.priceCurrencyCode = skuDetails.priceCurrencyCode
                val gpProductBean = GpProductBean(bean, skuDetails, null)
                skuDetailsResponseListener.skuDetailsMap[skuDetails.sku] = gpProductBean
                result.add(bean)
            }
            if (result.size > 0) {
                if (skuDetailsCallback != null) {
                    skuDetailsCallback.onQueryProductSuccess(result)
                }
            } else {
                if (skuDetailsCallback != null) {
                    skuDetailsCallback.onQueryProductFailed(-3, "querySkuDetails  result is empty")
                }
            }
        } else {
            AILog.tag("logSubGoogle").i("querySkuDetails onSkuDetailsResponse error " + skuDetailsResponseListener.describeResult(billingResult))
            if (skuDetailsCallback != null) {
                skuDetailsCallback.onQueryProductFailed(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }
}
