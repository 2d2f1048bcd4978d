// Stands in for the websocket library's response dispatcher/delivery: hands the listener calls to the main thread.
package socket

import android.os.Handler
import android.os.Looper

class SocketDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    fun dispatch(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
