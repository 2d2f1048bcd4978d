/*
 * Receives the billing client's connection outcome and copies it into GooglePlayPayment's
 * connecting and serviceConnected flags. Setup results notify every queued connect listener once,
 * then empty the queue. Response code 0 (OK) means connected; any other code means not connected.
 */
package app.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.example.loglib.AILog

class BillingConnectionListener(@JvmField val manager: GooglePlayPayment) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any exception thrown by a listener is printed and not rethrown. Listeners after it in
        // the queue are then skipped, and the queue is not cleared.
        try {
            manager.connecting = false
            if (billingResult.responseCode == 0) {
                AILog.tag("logSubGoogle").i("startServiceConnection success , responseCode:" + billingResult.responseCode + " ")
                manager.serviceConnected = true
                for (buyCallback in manager.connectListeners) {
                    buyCallback.onInitSuccess()
                }
                // Clearing after the loop means listeners queued later wait for the next setup
                // result.
                manager.connectListeners.clear()
            } else {
                manager.connecting = false
                manager.serviceConnected = false
                for (buyCallback in manager.connectListeners) {
                    // Each listener gets the raw response code and debug message, unchanged.
                    buyCallback.onInitFailed(billingResult.responseCode, billingResult.debugMessage)
                }
                manager.connectListeners.clear()
                AILog.tag("logSubGoogle").i("startServiceConnection failed $billingResult")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBillingServiceDisconnected() {
        AILog.tag("logSubGoogle").i("onBillingServiceDisconnected")
        // A disconnect only drops the connected flag. It leaves connecting and the listener queue
        // as they are.
        manager.serviceConnected = false
    }
}
