package app.billing2

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.crashguard.CrashGuard
import app.facebook.FacebookSdkInitializer

class BillingServiceConnection : ServiceConnection {

    /**
     * If CrashGuard is tripped or the reflective asInterface call fails, billingService is
     * overwritten with null.
     */
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {
        val ctx = FacebookSdkInitializer.getApplicationContext()
        var service: Any? = null
        if (!CrashGuard.isCrashing(VpTagAdapter::class.java)) {
            try {
                service = VpTagAdapter.callReflective(
                    ctx,
                    "com.android.vending.billing.IInAppBillingService\$Stub",
                    "asInterface",
                    null,
                    arrayOf(binder)
                )
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(th, VpTagAdapter::class.java)
            }
        }
        AdjustHelper.billingService = service
    }

    /**
     * billingService keeps its last value after a disconnect.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        // no-op
    }
}
