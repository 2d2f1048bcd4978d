// Stands in for the websocket library's WebSocketManager, on an OkHttp WebSocket: start, send, isOpen, listeners, reconnect.
package socket

import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class ChatSocket(
    var setting: SocketSetting,
    val engine: SocketEngine?,
    val delivery: SocketDispatcher?,
) {
    /** Set by a deliberate disconnect; no reconnect follows while it is true. */
    var disconnected = false
    var connection: WebSocket? = null
    private var open = false
    private var retries = 0
    private val listeners = mutableListOf<SocketCallback>()
    private val handler = Handler(Looper.getMainLooper())

    fun addListener(listener: SocketCallback) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    fun start() {
        disconnected = false
        if (connection != null) return
        connection = (engine ?: SocketEngine()).connect(setting, Listener())
    }

    fun send(text: String) {
        connection?.send(text)
    }

    /** Closes the connection on purpose: no reconnect follows until start() is called again. */
    fun disConnect() {
        disconnected = true
        open = false
        connection?.close(1000, null)
        connection = null
    }

    fun isOpen(): Boolean = connection != null && open

    fun reconnect() {
        if (disconnected || isOpen()) return
        connection?.cancel()
        connection = null
        start()
    }

    private fun each(block: (SocketCallback) -> Unit) {
        val copy = synchronized(listeners) { listeners.toList() }
        val run = { copy.forEach(block) }
        delivery?.dispatch(run) ?: run()
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            open = true
            retries = 0
            each { it.onOpen(); it.onConnected() }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            each { it.onTextMessage<Any?>(text, null) }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            each { it.onBinaryMessage<Any?>(ByteBuffer.wrap(bytes.toByteArray()), null) }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            open = false
            if (connection === webSocket) connection = null
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            open = false
            if (connection === webSocket) connection = null
            each { it.onFailure(t) }
            // A failed connection is retried up to reconnectFrequency times, 2 s apart.
            if (setting.reconnectOnFailure && !disconnected && retries < setting.reconnectFrequency) {
                retries++
                handler.postDelayed({ reconnect() }, 2000L)
            }
        }
    }
}
