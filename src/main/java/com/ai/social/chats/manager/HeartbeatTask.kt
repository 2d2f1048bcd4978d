/*
 * Sends a ping over the manager's socket and reschedules itself on the handler 15000 ms later, so
 * heartbeats continue only while the connection stays open.
 */
package com.ai.social.chats.manager

import android.os.Handler
import com.google.gson.GsonBuilder
import app.socket.PingMessage
import kotlin.random.Random

class HeartbeatTask(val manager: HeartChatMsgManager, val handler: Handler)
    : Runnable {
    override fun run() {
        manager.socketManager?.let { conn ->
            val pingRaw = """{"rand":${Random(1000).nextBytes(100)}}"""
            val pingMsg = PingMessage(pingRaw, "100")
            val json = GsonBuilder().create().toJson(pingMsg)
            if (conn.isOpen()) {
                conn.send(json)
                // Clearing every pending callback first keeps only one heartbeat queued.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(HeartbeatTask(manager, handler), 15000)
            }
        }
    }

}
