/*
 * Lets one class act as many unrelated callbacks: billing purchase updates, window-inset changes,
 * list item clicks, pull-to-refresh, activity results, a consumer, a store function and a critical
 * section. Each override casts the owner it was built with to the single type that callback needs,
 * so an instance works only for the interface matching its owner, and other overrides fail at the
 * cast. The purchase path reads GooglePlayPayment's buyType and buyCallback. It ends the callback
 * on every failure and hands it to createOrder for purchased, unacknowledged items.
 */
package app.billing

import ai.spark.net.buy.define.BuySuccessResult
import ai.spark.net.buy.define.BuyType
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ai.lib.network.server.response_model.OfficialMsgBean
import com.ai.lib.utils.ToastUtils
import com.ai.lib.view.panel.view.PanelSwitchLayout
import com.ai.social.h5.WebPageActivity
import com.ai.social.manager.DispatchRunnable
import com.ai.social.recharge.wallet.CoinStatementActivity
import com.ai.social.settings.FeedBackActivity
import com.ai.social.settings.OfficialMessageActivity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.loglib.AILog
import android.app.Activity
import androidx.arch.core.util.Function
import androidx.core.util.Consumer
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import kotlin.jvm.internal.Ref
import panellog.PanelLog
import panelutil.KeyboardUtils
import panelutil.WindowUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class ListenerAdapter(@JvmField val owner: Any?) : OnApplyWindowInsetsListener, Consumer<Any?>, OnRefreshListener,
    ActivityResultCallback<Any?>, BaseQuickAdapter.OnItemClickListener<Any>, SynchronizationGuard.CriticalSection<Any?>,
    Function<Any?, Any?>, PurchasesUpdatedListener {

    /**
     * Item click: the item at position must be an OfficialMsgBean. Its linkUrl opens in
     * WebPageActivity over the owning OfficialMessageActivity, and an empty link does nothing.
     */
    override fun onClick(
        adapter: BaseQuickAdapter<Any, *>,
        view: View,
        position: Int
    ) {
        val messageActivity = owner as OfficialMessageActivity
        val linkUrl = (adapter.items[position] as OfficialMsgBean).linkUrl
        if (linkUrl.length > 0) {
            WebPageActivity.launch(messageActivity, linkUrl)
        }
    }

    /**
     * The owner must be a one-argument function. Its return value is dropped, because Consumer
     * returns nothing.
     */
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val action = owner as (Any?) -> Any?
        action.invoke(value)
    }

    /**
     * Resets the store's client metrics: it drops every dropped-event row, then stamps the upload
     * time from the store's clock (the store runs both in its own transaction). It always returns
     * null.
     */
    override fun apply(db: Any?): Any? {
        val store = owner as SQLiteEventStore
        store.resetClientMetrics()
        return null
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Works out the keyboard height from the IME and navigation-bar insets and pushes it to
        // PanelSwitchLayout only when it differs from lastKeyboardHeight.
        val switchPanelLayout = owner as PanelSwitchLayout
        // Inset type 8 is the IME, type 2 the navigation bars
        val keyboardVisible = insets.isVisible(8)
        var keyboardHeight = insets.getInsets(8).bottom
        val navigationVisible = insets.isVisible(2)
        val navigationHeight = insets.getInsets(2).bottom
        // The IME bottom inset is measured from the screen bottom, so the navigation bar is
        // subtracted. For example, an IME inset of 900 with a navigation bar of 120 gives 780.
        if (keyboardVisible && navigationVisible) {
            keyboardHeight -= navigationHeight
        }
        // A keyboard reported visible with zero height falls back to the stored default height, so
        // the panel never sizes itself to 0 while typing.
        if (keyboardVisible && keyboardHeight == 0) {
            val context = switchPanelLayout.context
            keyboardHeight = KeyboardUtils.getDefaultHeight(context)
        }
        PanelLog.log("PanelSwitchLayout#WindowInsetsListener", "KeyBoardHeight : " + keyboardHeight + "\uff0cisShow " + keyboardVisible)
        // Inset dispatches that repeat the same height only log. They do not re-run the layout
        // update.
        if (keyboardHeight != switchPanelLayout.lastKeyboardHeight) {
            // The layout's context must be an Activity for this cast to succeed.
            val windowHeight = WindowUtils.getContentHeight((switchPanelLayout.context as Activity).window)
            val deviceInfo = switchPanelLayout.deviceInfo
            // The second argument adds the device's extra height to the keyboard height. For
            // example, a keyboard of 780 and an extra of 48 give 828. With no deviceInfo it is
            // just the keyboard height.
            switchPanelLayout.updateKeyboardState(
                keyboardHeight,
                (if (deviceInfo != null) switchPanelLayout.getExtraHeight(deviceInfo, deviceInfo.mode) else 0) + keyboardHeight,
                windowHeight
            )
            PanelLog.log("PanelSwitchLayout#WindowInsetsListener", "requestLayout")
        }
        // Passing on to ViewCompat keeps the view's default inset handling after this listener.
        return ViewCompat.onApplyWindowInsets(view, insets)
    }

    override fun onActivityResult(result: Any?) {
        // Picked images arrive as a List and are checked against a total of 9 before upload.
        val activity = owner as FeedBackActivity
        val list = result as List<*>
        // The "add" placeholder item does not count as a picked image
        val count = if (activity.imageList.contains(activity.addImageBean)) {
            activity.imageList.size - 1
        } else {
            activity.imageList.size
        }
        // For example, 6 real images plus the placeholder count as 6. Picking 4 more makes 10,
        // which only shows the toast and uploads nothing.
        if (list.size + count > 9) {
            ToastUtils.showPlainToast("limited amount,Max amount is 9")
        } else {
            // The loading dialog appears only for a non-empty pick, but the upload thread starts
            // either way.
            if (!list.isEmpty()) {
                activity.showLoading("uploading")
            }
            // A counter starting at 0 is handed with the list and the activity to
            // DispatchRunnable, which runs on a new thread, not the caller's.
            val uploadedCount = Ref.IntRef()
            Thread(DispatchRunnable(list, activity, uploadedCount, 1)).start()
        }
    }

    /**
     * Refresh flags the activity as refreshing before asking the view model to reload the coin
     * statements with true.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val activity = owner as CoinStatementActivity
        activity.isRefreshing = true
        activity.mViewModel.getCoinStatements(true)
    }

    /**
     * Failure, cancel and error paths notify buyCallback and then null it. A handled purchase
     * leaves the callback set and hands it to createOrder.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        val payment = owner as GooglePlayPayment
        AILog.tag("logSubGoogle").i("PurchasesUpdatedListener ")
        AILog.tag("logSubGoogle").i("onPurchasesUpdated " + billingResult + " purchase:" + list)
        val responseCode = billingResult.responseCode
        var handled = false
        // Response code 0 is OK: every purchase in the list is inspected.
        if (responseCode == 0) {
            if (list == null || list.isEmpty()) {
                AILog.tag("logSubGoogle").i("onPurchasesUpdated failed")
                payment.buyCallback?.onBuyFailed(-4, "The list of payment items returned is empty  ")
                payment.buyCallback = null
            } else {
                var orderId: String? = ""
                var message = ""
                // The loop visits every purchase. orderId and message end up holding the last
                // purchase's values, and once any purchase is handled, the failure message is
                // never sent.
                for (purchase in list) {
                    AILog.tag("logSubGoogle").i("onPurchasesUpdated pay success " + payment.describePurchase(purchase))
                    orderId = purchase.orderId
                    // Purchase state 1 means purchased
                    if (purchase.purchaseState == 1) {
                        if (!purchase.isAcknowledged) {
                            // With response code 0, onBuyLoading fires before createOrder runs.
                            // buyType defaults to SUB when it is unset.
                            val result = BuySuccessResult()
                            result.orderId = purchase.orderId ?: ""
                            result.token = purchase.purchaseToken
                            result.productId = payment.getFirstSku(purchase)
                            result.buyType = payment.buyType ?: BuyType.SUB
                            payment.buyCallback?.onBuyLoading(result)
                            val buyType = payment.buyType ?: BuyType.SUB
                            val productId = payment.getFirstSku(purchase)
                            val purchaseToken = purchase.purchaseToken
                            // Each purchased, unacknowledged item gets its own createOrder call,
                            // all sharing the same buyCallback.
                            payment.createOrder(buyType, productId, purchaseToken, purchase.orderId, payment.buyCallback)
                            handled = true
                        } else {
                            message = "Payment success should be in an unconfirmed state, but it is now in a confirmed state order:" +
                                orderId + " "
                        }
                    } else {
                        message = "Payment was successful but no purchase status is displayed order:" + orderId + " "
                    }
                }
                // For example, a single purchase whose state isn't 1 sets the "no purchase status"
                // message, which goes to onBuyFailed with -4 before the callback is cleared.
                if (!handled) {
                    if (TextUtils.isEmpty(message)) {
                        message = "The payment was successful, but the items returned were not purchased order:" + orderId + " "
                    }
                    AILog.tag("logSubGoogle").i(message)
                    payment.buyCallback?.onBuyFailed(-4, message)
                    payment.buyCallback = null
                }
            }
        } else if (responseCode == 7) {
            // With ITEM_ALREADY_OWNED, unacknowledged purchases go straight to createOrder, and
            // onBuyLoading is not called here.
            AILog.tag("logSubGoogle").i("onPurchasesUpdated user ITEM_ALREADY_OWNED")
            if (list == null || list.isEmpty()) {
                AILog.tag("logSubGoogle").i("onPurchasesUpdated failed")
                payment.buyCallback?.onBuyFailed(-4, "The list of payment items returned is empty ")
                payment.buyCallback = null
            } else {
                for (purchase in list) {
                    AILog.tag("logSubGoogle").i("onPurchasesUpdated pay ITEM_ALREADY_OWNED " + payment.describePurchase(purchase))
                    // Unlike the OK branch, items that don't qualify leave no per-item message,
                    // and the failure text is fixed.
                    if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                        val buyType = payment.buyType ?: BuyType.SUB
                        val productId = payment.getFirstSku(purchase)
                        val purchaseToken = purchase.purchaseToken
                        payment.createOrder(buyType, productId, purchaseToken, purchase.orderId, payment.buyCallback)
                        handled = true
                    }
                }
                if (!handled) {
                    AILog.tag("logSubGoogle").i("The payment was successful, but the items returned were not purchased")
                    payment.buyCallback?.onBuyFailed(-4, "The payment was successful, but the items returned were not purchased")
                    payment.buyCallback = null
                }
            }
        } else if (responseCode == 1) {
            // Code 1 is a user cancel, reported as onBuyCancelled rather than as a failure.
            AILog.tag("logSubGoogle").i("onPurchasesUpdated user canceled" + billingResult.responseCode)
            payment.buyCallback?.onBuyCancelled()
            payment.buyCallback = null
        } else {
            AILog.tag("logSubGoogle").i("onPurchasesUpdated failed " + billingResult)
            // Any other code passes the billing response code and debug message through to the
            // callback unchanged.
            payment.buyCallback?.onBuyFailed(billingResult.responseCode, billingResult.debugMessage)
            payment.buyCallback = null
        }
    }

    /**
     * Runs the event store's cleanup and returns whatever it returns.
     */
    override fun execute(): Any? {
        val eventCleaner = owner as EventStore
        return eventCleaner.cleanUp()
    }
}
