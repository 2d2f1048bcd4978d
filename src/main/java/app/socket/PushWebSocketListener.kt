/*
 * Keeps the shared HeartbeatSocket state in step with push-socket events. It tracks the connected
 * flag, clears the socket when it closes, and reconnects after a "Socket closed" failure or an
 * open that is not a 101 response, up to a retry count. After a good open it schedules a
 * HeartbeatTask 5 s later if none was recorded today, and starts a 15 s ping chain on the
 * main-thread handler. Incoming text messages of type 11 are parsed into a push body and passed to
 * the registered listener on the main thread.
 */
package app.socket

import android.content.Context.MODE_PRIVATE

import com.ai.lib.network.websocket.bean.PushMsgBody
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.DateUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlin.random.Random

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class PushWebSocketListener : WebSocketListener() {
    /**
     * One instance is kept so removeCallbacks can cancel a pending ping before the next is posted,
     * which leaves at most one ping queued on the handler.
     */
    private val pingRunnable = Runnable { sendPingMessage() }

    /**
     * Sends a ping frame ("100") on the push socket and schedules the next one 15 s later; the
     * chain stops once the socket is gone or not connected.
     */
    private fun sendPingMessage() {
        val webSocket = HeartbeatSocket.socket ?: return
        if (!HeartbeatSocket.connected) return
        val pingMsg = PingMessage("{\"rand\":${Random.nextInt(1000)}}", "100")
        webSocket.send(GsonBuilder().create().toJson(pingMsg))
        AppSession.mainThreadHandler.removeCallbacks(pingRunnable)
        AppSession.mainThreadHandler.postDelayed(pingRunnable, 15000L)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        HeartbeatSocket.connected = false
        HeartbeatSocket.socket = null
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        HeartbeatSocket.connected = false
        HeartbeatSocket.socket = null
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        val socket = HeartbeatSocket.INSTANCE
        HeartbeatSocket.connected = false
        if (!t.message.isNullOrEmpty()) {
            if (t.message == "Socket closed") {
                // Only a failure whose message is exactly "Socket closed" reconnects, and only
                // while shouldConnect is set. The <= 10 check lets every count from 0 through 10
                // retry, so a count starting at 0 allows eleven attempts.
                if (HeartbeatSocket.shouldConnect && HeartbeatSocket.retryCount <= 10) {
                    //断开后，重新连接
                    socket.connect()
                    HeartbeatSocket.retryCount++
                }
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        val jsonObject = JSONObject(text)
        // optInt also accepts a numeric string, and it returns 0 when the field is absent, so such
        // messages are ignored.
        val messageType = jsonObject.optInt("messageType")
        if (messageType == 11) {
            val bodyMap = Gson().fromJson(jsonObject.getString("body"), PushMsgBody::class.java)
            // Posted on the main thread to the listener the main screen registers.
            AppSession.runOnMainThread { HeartbeatSocket.listener?.onPush(bodyMap) }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        bytes.toString()
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        val socket = HeartbeatSocket.INSTANCE
        // Any response other than the 101 protocol switch counts as not connected. It gets the
        // same capped reconnect as onFailure, but without the shouldConnect check.
        HeartbeatSocket.connected = response.code == 101
        if (!HeartbeatSocket.connected) {
            if (HeartbeatSocket.retryCount <= 10) {
                //断开后，重新连接
                socket.connect()
                HeartbeatSocket.retryCount++
            }
        } else {
            // The key includes the user id, so each user keeps a separate last-sent time.
            val initiativeKey = "last_initiative_msg_" + AppSession.getUserId()
            val sp = AppSession.application.getSharedPreferences("social_sp", MODE_PRIVATE)
            val lastTime = sp.getLong(initiativeKey, 0)
            val dateFormat = DateUtils.formatDate(lastTime, "yyyy-MM-dd HH:mm:ss")
            // A stored time from yesterday, or the default 0, queues a HeartbeatTask. That task
            // checks the date again before it sends.
            if (!DateUtils.isToday(lastTime)) {
                val heartbeatTask = HeartbeatTask(initiativeKey, lastTime)
                AppSession.mainThreadHandler.postDelayed(heartbeatTask, 5000L)
            }
            //15秒后发心跳包
            AppSession.mainThreadHandler.removeCallbacks(pingRunnable)
            AppSession.mainThreadHandler.postDelayed(pingRunnable, 15000L)
        }
    }
}
