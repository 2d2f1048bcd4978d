// Stands in for the websocket library's engine (WebSocketEngine): opens the connection with OkHttp.
package socket

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class SocketEngine {
    fun connect(setting: SocketSetting, listener: WebSocketListener): WebSocket {
        val client = OkHttpClient.Builder()
            .connectTimeout(setting.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .pingInterval(setting.pingInterval.toLong(), TimeUnit.SECONDS)
            .build()
        val builder = Request.Builder().url(setting.connectUrl)
        setting.httpHeaders.forEach { (name, value) -> builder.addHeader(name, value) }
        return client.newWebSocket(builder.build(), listener)
    }
}
