package app.billing

import ai.spark.net.buy.define.SparkProductBean
import android.database.sqlite.SQLiteDatabase
import app.support.AppSettings
import appsettings.SettingsFetcher
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.example.loglib.AILog
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import app.crashguard.CrashGuard
import eventstore.ChatDao
import eventstore.EventRecord
import eventstore.StoredEvent
import fbsettings.UserSettings
import billing.SkuDetailsCallback
import purchaselog.PurchaseLogStarter
import purchaselog.PurchaseTracker
import sync.SyncGuard
import transport.EventContext
import upload.CancelListener

/**
 * manager and callback are cast to a different type in each method, so an instance only works
 * through one of them.
 */
class ProductDetailsHandler(@JvmField val manager: Any?, @JvmField val callback: Any?) : PurchaseTracker.Listener,
    SettingsFetcher.Callback, SyncGuard.GuardedTask<Any?>, ChatDao.DbFunction<Any?, Any?> {

    /**
     * Purchase logging starts only when the app setting and the user setting are both enabled. A
     * null appSettings counts as disabled. A throwable is handed to CrashGuard instead of
     * propagating, and if UserSettings throws, the user setting counts as disabled.
     */
    fun initializeSdk() {
        val appSettings = manager as AppSettings?
        val applicationId = callback as String
        if (!CrashGuard.isCrashing(PurchaseLogStarter::class.java)) {
            try {
                val settingsEnabled = appSettings != null && appSettings.autoLogPurchases
                var userEnabled = false
                // The user's auto-logging setting is read under its own crash guard
                if (!CrashGuard.isCrashing(UserSettings::class.java)) {
                    try {
                        UserSettings.initializeIfNeeded()
                        userEnabled = UserSettings.autoLogSetting.isEnabled()
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(e, UserSettings::class.java)
                    }
                }
                if (settingsEnabled && userEnabled) {
                    PurchaseLogStarter.start(applicationId)
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, PurchaseLogStarter::class.java)
            }
        }
    }

    /**
     * Records each entry's count as dropped events under its key, with reason INVALID_PAYLOD.
     */
    override fun execute(): Any? {
        val uploader = manager as CancelListener
        @Suppress("UNCHECKED_CAST")
        val droppedEvents = callback as Map<String, Int>
        for (entry in droppedEvents.entries) {
            uploader.metricsStore.recordDropped(entry.value, LogEventDropped.Reason.INVALID_PAYLOD, entry.key)
        }
        return null
    }

    /**
     * Loads up to loadBatchSize events for the context's priority, then tops up from the other
     * priorities in enum order. Example: with a batch of 100 and 60 events loaded first, the next
     * priority may add up to 40.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(db: Any?): Any? {
        val store = manager as ChatDao
        val context = callback as EventContext
        val database = db as SQLiteDatabase
        val events = store.loadEvents(database, context, store.config.loadBatchSize())
        // Fill the batch up with events of the other priorities
        for (priority in Priority.values()) {
            if (priority != context.priority()) {
                val batchSize = store.config.loadBatchSize()
                val loaded = events as ArrayList<EventRecord>
                val remaining = batchSize - loaded.size
                if (remaining <= 0) {
                    break
                }
                loaded.addAll(store.loadEvents(database, context.withPriority(priority), remaining))
            }
        }
        // All metadata for the batch is read with one IN query over the loaded event ids.
        val metadataByEvent = HashMap<Long, MutableSet<ChatDao.Metadata>>()
        val builder = StringBuilder("event_id IN (")
        val loaded = events as ArrayList<EventRecord>
        var i = 0
        while (i < loaded.size) {
            builder.append(loaded[i].id())
            if (i < loaded.size - 1) {
                builder.append(',')
            }
            i++
        }
        builder.append(')')
        val cursor = database.query("event_metadata", arrayOf("event_id", "name", "value"), builder.toString(),
            null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = metadataByEvent[eventId]
                if (set == null) {
                    set = HashSet()
                    metadataByEvent[eventId] = set
                }
                set.add(ChatDao.Metadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close()
        }
        // Events that have metadata are replaced in place with a rebuilt payload. All others stay
        // as loaded.
        val iterator = loaded.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (!metadataByEvent.containsKey(event.id())) {
                continue
            }
            val payloadBuilder = event.payload().toBuilder()
            for (metadata in metadataByEvent[event.id()]!!) {
                payloadBuilder.addMetadata(metadata.key, metadata.value)
            }
            iterator.set(StoredEvent(event.id(), event.context(), payloadBuilder.build()))
        }
        return events
    }

    fun handleSkuDetailsResponse(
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
