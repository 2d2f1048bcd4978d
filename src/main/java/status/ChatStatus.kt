package status

/** Heart chat connection state shared across screens. */
object ChatStatus {
    /** Set when the heart chat socket closes. */
    @JvmField
    var socketClosed = false
}
