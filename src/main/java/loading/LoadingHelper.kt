package loading

/**
 * Something showing a loading state that a click can cancel (MultiActionClickListener's last kind).
 */
interface LoadingHelper {
    fun cancel()
}
