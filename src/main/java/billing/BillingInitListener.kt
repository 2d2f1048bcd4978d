package billing

/**
 * Answer to PurchaseApi.init: the store connection is ready, or it could not be set up.
 */
interface BillingInitListener {
    fun onInitSuccess()

    fun onInitFailed(errorCode: Int, errorMsg: String?)
}
