// Stands in for the websocket library's WebSocketHandler: the process-wide engine, dispatcher and default socket.
package socket

object SocketHandler {
    @JvmField
    var defaultSocket: ChatSocket? = null

    @JvmField
    var engine: SocketEngine? = null

    @JvmField
    var dispatcher: SocketDispatcher? = null
}
