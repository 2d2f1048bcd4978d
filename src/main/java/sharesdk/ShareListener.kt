package sharesdk

/** Hears how a share through a share SDK ended. */
interface ShareListener {
    fun onSuccess()
    fun onCancel()
    fun onFailure(errorCode: Int, cause: String?)
}
