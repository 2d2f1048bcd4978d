package billing

import purchaseinfo.ProductInfo

/**
 * Answer to PurchaseApi.pay (the query of what the user already owns).
 */
interface OrderCallback {
    fun onQuerySuccess(products: List<ProductInfo>)

    fun onQueryFailed(errorCode: Int, errorMsg: String?)
}
