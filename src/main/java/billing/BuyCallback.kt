package billing

import ai.spark.net.buy.define.BuySuccessResult

/**
 * Stages of one purchase. onBuyLoading: the store reports the purchase, not yet consumed or
 * acknowledged. onBuySuccess: the consume/acknowledge step finished; result.isConfirm tells
 * whether it succeeded. Only a confirmed result may be delivered by the server.
 */
interface BuyCallback {
    fun onBuyPageShown()

    fun onBuyLoading(result: BuySuccessResult?)

    fun onBuySuccess(result: BuySuccessResult)

    fun onBuyCancelled()

    fun onBuyFailed(errorCode: Int, errorMsg: String)
}
