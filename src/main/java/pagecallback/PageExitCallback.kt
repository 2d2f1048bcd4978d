package pagecallback

/**
 * Told by PageExitObserver whether the page that was opened outside the app came back (true) or
 * not (false).
 */
interface PageExitCallback {
    fun onPageExitResult(isSuccess: Boolean)
}
