/*
 * Hears how an SDK sign-in ended: result, cancel or failure.
 */
package sparklogin

interface SparkLoginCallback {
    fun onSuccess(result: SparkLoginResult?)
    fun onCancel()
    fun onFail(errCode: Int, failReason: String?)
}
