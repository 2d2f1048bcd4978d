package app.billing2

/** Holds the in-app billing service object that BillingServiceConnection receives on connect. */
object AdjustHelper {
    @JvmField
    var billingService: Any? = null
}
