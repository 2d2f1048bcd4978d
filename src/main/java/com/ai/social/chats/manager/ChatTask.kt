/*
 * Runs one of several deferred actions chosen by command, casting the three Any arguments to
 * whatever that branch expects, so callers must pass matching types. Command 0 sends a chat
 * message over the manager's socket and switches its view into waiting mode. Commands 1 to 3 start
 * the subscription, recharge or balance observers. Any other value wraps string and obj in a
 * RunnableWrapper and passes it to execute on fatherObject's c field.
 */
package com.ai.social.chats.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ai.lib.network.server.response_model.PelraLixInfoListBean
import com.ai.lib.utils.hide
import com.ai.lib.utils.show
import com.ai.social.chats.bean.SocketMessage
import com.ai.social.h5.BaseWebView
import com.ai.social.h5.event.jstoapp.command.GoChatCommand
import com.ai.social.h5.event.jstoapp.command.RechargeCommand
import com.ai.social.manager.GoChatHelper
import com.google.gson.GsonBuilder
import tasks.RunnableWrapper

class ChatTask(val fatherObject: Any, val string: Any, val obj: Any?,
               val command: Int) : Runnable {

    /**
     * Shortcut for command 1: the device id becomes string and the GoChatCommand becomes obj,
     * matching the casts in that branch.
     */
    constructor(activity: Activity, liveEventCommand: GoChatCommand, deviceId: String) : this(activity, deviceId, liveEventCommand, 1) {


    }
    override fun run() {
        when (command) {
            0 -> {
                // In this branch fatherObject is the message manager, string is the text and obj
                // is the message type code.
                val activity = fatherObject as HeartChatMsgManager
                val message = string as String
                val messageType = obj as String
                activity.socketManager.toString()
                activity.socketManager?.isOpen()

                activity.socketManager?.let { socket ->
                    val chatMessage = SocketMessage(message, messageType)
                    val messageJson = GsonBuilder().create().toJson(chatMessage)
                    // When the socket is closed, nothing is sent and no state or view changes.
                    if (socket.isOpen()) {
                        socket.send(messageJson)

                        // Update chat flow
                        activity.requestStartTime = System.currentTimeMillis()
                        // Types 0 and 8 mark a segment as received, but only type 0 also shows the
                        // sent text in msgContainer.
                        if (messageType == "0" || messageType == "8") {
                            activity.isSegmentReceived = true
                        }
                        activity.isReceiving = true
                        // The reply area is cleared and the wait animation is shown while
                        // responses are awaited.
                        activity.mainView.apply {
                            binding.scrollView.hide()
                            binding.contentLayout.removeAllViews()
                            binding.animWaitVp.show()

                            if (messageType == "0") {
                                binding.msgContainer.show()
                                sendView?.text = message
                            }
                        }
                    }
                }
            }

            1 -> {
                (obj as GoChatCommand).observeSubscribeResult(
                    fatherObject as FragmentActivity, string as String
                )
            }

            2 -> {
                RechargeCommand().observeRechargeResult(
                    fatherObject as FragmentActivity,
                    string as String,
                    obj as BaseWebView
                )
            }

            3 -> {
                GoChatHelper.observeBalance(
                    fatherObject as FragmentActivity, string as GoChatHelper,
                    obj as PelraLixInfoListBean
                )
            }

            else -> {
                (fatherObject as com.google.firebase.concurrent.g_2).c.execute(
                    RunnableWrapper(string as Runnable, obj as com.google.firebase.concurrent.h_2.b_2, 4)
                )
            }
        }
    }

}
