package sdk

import android.util.Base64

/**
 * Base64 text of encrypted order data, on one line (no line breaks), for the request bodies.
 */
object BytesBase64Encoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
