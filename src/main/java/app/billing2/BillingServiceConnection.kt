/*
 * Turns a newly bound service binder into the billing service interface and stores it in
 * AdjustHelper.billingService.
 */
package app.billing2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.crashguard.CrashGuard
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseEventManager

class BillingServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        val ctx = FacebookSdk.getApplicationContext()
        var service: Any? = null
        if (!CrashGuard.isCrashing(InAppPurchaseEventManager::class.java)) {
            try {
                service = InAppPurchaseEventManager.asInterface(ctx, binder)
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(th, InAppPurchaseEventManager::class.java)
            }
        }
        // service stays null when InAppPurchaseEventManager is flagged or asInterface throws, so
        // in those cases the shared field is overwritten with null.
        AdjustHelper.billingService = service
    }

    /**
     * Disconnecting leaves AdjustHelper.billingService unchanged.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        // no-op
    }
}
