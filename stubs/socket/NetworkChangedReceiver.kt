// Stands in for the websocket library's NetworkChangedReceiver: reconnects the default socket when the network comes back.
package socket

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        val connected = manager?.activeNetworkInfo?.isConnected == true
        val socket = SocketHandler.defaultSocket ?: return
        if (connected && socket.setting.reconnectOnNetworkChange) {
            socket.reconnect()
        }
    }
}
