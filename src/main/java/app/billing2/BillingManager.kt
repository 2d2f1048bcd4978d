/*
 * Reports hashes of the app's signing certificates, starts a purchase query through the shared
 * billing client wrapper, and clears cached purchase details. Each entry point first asks
 * CrashGuard whether its owner is flagged and returns early if so. Any Throwable goes to
 * CrashGuard instead of propagating. connectBilling and clearBillingState share static state: the
 * client wrapper and its purchase and SKU maps.
 */
package app.billing2

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import app.crashguard.CrashGuard
import com.ai.social.common.vm.StartupTask
import com.ai.social.h5.ActionRunnable
import com.google.android.gms.internal.measurement.j9_2
import com.google.android.gms.measurement.internal.b2_2
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseLoggerManager
import com.facebook.appevents.iap.InAppPurchaseUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

open class BillingManager : b2_2 {
    companion object {
        @JvmField
        val DEFAULT_INSTANCE = BillingManager()

        @JvmField
        val SECONDARY_INSTANCE = BillingManager()

        @JvmField
        val HEX_UPPER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        @JvmField
        val HEX_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmStatic
        fun getAppSignatureSha1s(context: Context): String {
            return try {
                val sb = StringBuilder()
                val md = MessageDigest.getInstance("SHA1")
                val signatures =
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures
                // orEmpty covers a null signatures array, which leaves the builder empty.
                for (signature in signatures.orEmpty()) {
                    md.update(signature.toByteArray())
                    sb.append(Base64.encodeToString(md.digest(), 0)).append(":")
                }
                // Drops the colon appended after the last digest. The guard keeps setLength from
                // going negative when nothing was appended.
                if (sb.isNotEmpty()) {
                    sb.setLength(sb.length - 1)
                }
                sb.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            } catch (e: NoSuchAlgorithmException) {
                ""
            }
        }

        @JvmStatic
        fun connectBilling(context: Context) {
            if (CrashGuard.isCrashing(BillingManager::class.java)) {
                return
            }
            try {
                if (InAppPurchaseUtils.getClass("com.android.billingclient.api.Purchase") != null) {
                    // 只创建一次客户端实例
                    val billingClientWrapper: InAppPurchaseBillingClientWrapper? =
                        InAppPurchaseBillingClientWrapper.getOrCreateInstance(context)
                    if (billingClientWrapper == null) {
                        return
                    }

                    if (InAppPurchaseBillingClientWrapper.isServiceConnected.get()) {
                        // If purchase history may be queried, the history query runs with
                        // ActionRunnable.INIT_WEB as callback, under its own CrashGuard check
                        // keyed on the wrapper. Otherwise only current in-app purchases are
                        // queried.
                        if (InAppPurchaseLoggerManager.eligibleQueryPurchaseHistory()) {
                            val callback = ActionRunnable.INIT_WEB
                            if (!CrashGuard.isCrashing(billingClientWrapper)) {
                                try {
                                    billingClientWrapper.queryPurchaseHistory("inapp", callback)
                                } catch (th: Throwable) {
                                    CrashGuard.handleThrowable(th, billingClientWrapper)
                                }
                            }
                        } else {
                            billingClientWrapper.queryPurchase("inapp", StartupTask.sdkTask)
                        }
                    }
                }
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(th, BillingManager::class.java)
            }
        }
    }

    /**
     * Both static maps go to filterPurchaseLogging before the purchase map is cleared, so the
     * filter still sees their contents. The SKU map is left as it is.
     */
    fun clearBillingState() {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            InAppPurchaseLoggerManager.filterPurchaseLogging(
                InAppPurchaseBillingClientWrapper.purchaseDetailsMap,
                InAppPurchaseBillingClientWrapper.skuDetailsMap
            )
            InAppPurchaseBillingClientWrapper.purchaseDetailsMap.clear()
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(th, this)
        }
    }

    override fun zza(): Any {
        return j9_2.d.zza().n()
    }
}
