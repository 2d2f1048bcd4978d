package permission

/** One permission's answer: whether it was granted and whether a rationale should be shown. */
class PermissionResult(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean
)
