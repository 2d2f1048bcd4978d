// Stands in for the websocket library's connection settings (WebSocketSetting), read by SocketEngine to build the OkHttp client and request.
package socket

class SocketSetting {
    var connectUrl: String = ""
    /** Connect timeout in milliseconds. */
    var connectTimeout: Int = 10000
    /** Ping interval in seconds. */
    var pingInterval: Int = 60
    /** How many reconnect attempts follow a failure. */
    var reconnectFrequency: Int = 5
    var httpHeaders: Map<String, String> = emptyMap()
    var reconnectOnFailure: Boolean = false
    var reconnectOnNetworkChange: Boolean = false
}
