// Stands in for the websocket library's SimpleListener: every event has an empty default.
package socket

import java.nio.ByteBuffer

abstract class SocketCallback {
    open fun onConnected() {}

    open fun onOpen() {}

    open fun onFailure(throwable: Throwable) {}

    open fun <T : Any?> onTextMessage(msg: String?, obj: T) {}

    open fun <T : Any?> onBinaryMessage(datas: ByteBuffer?, obj: T) {}
}
