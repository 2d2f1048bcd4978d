/*
 * Turns incoming chat socket frames into listener events; each binary frame carries either a JSON
 * control message or an mp3 clip, tagged with a segment id. The object's fields hold state across
 * frames. A CONTENT_BEGIN must open a segment, and a TEXT_CONTENT must set the text, before the
 * audio frame that stores both in a new cell. Text, connect and open callbacks go straight to the
 * listener, and a connection failure shows a toast.
 */
package com.ai.social.chats.manager

import android.os.Build
import com.ai.lib.utils.AppSession
import com.ai.lib.utils.ToastUtils
import com.ai.social.chats.bean.ChatMessage
import com.ai.social.chats.bean.ChatMessageResponseType
import com.ai.social.chats.bean.VpMsgCell
import com.ai.social.chats.bean.VpMsgSegment
import socket.ChatSocket
import socket.SocketCallback
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.file.Files
import java.nio.file.Paths
import java.util.UUID

object ChatSocketManager {
    var socket: ChatSocket? = null
    var listener: HeartChatListener? = null
    /**
     * Replaced on every CONTENT_BEGIN. An audio frame that arrives before the first one reaches
     * this uninitialized lateinit; the audio branch catches that exception, so the file is written
     * but no cell is added.
     */
    lateinit var messageSegment: VpMsgSegment
    /**
     * Holds the last TEXT_CONTENT text, trimmed, and is not reset after use, so every audio frame
     * reuses it and requestId until the next TEXT_CONTENT.
     */
    var pendingText = ""
    var requestId = ""

    var socketCallback = object : SocketCallback() {

        override fun <T : Any?> onBinaryMessage(datas: ByteBuffer?, obj: T) {
            if (datas == null) return
            val bytes = datas.array()

            // Byte 0: payload kind (0 = JSON message, 1 = mp3 audio), byte 1: 0xFF marker, bytes 2..37: segment id
            if (bytes.size < 38 || bytes[1] != 255.toByte()) return
            val bodyStart = bytes[0]
            val headerStart = bytes[1]
            // Bytes 2 to 37 give a 36-byte id. For a 100-byte frame, the payload is the remaining
            // 62 bytes from index 38.
            val taskId = String(bytes.copyOfRange(2, 38))
            val payload = bytes.copyOfRange(38,bytes.size)
            if (bytes[0] == 0.toByte()){
                // The payload text and the ChatMessage class are passed to this call, and its
                // result is cast to ChatMessage.
                val responseMessage =  android.support.v4.media.c_2.d(String(payload), ChatMessage::class.java) as ChatMessage

                when (responseMessage.type) {
                    ChatMessageResponseType.CONTENT_BEGIN.value -> {
                        messageSegment = VpMsgSegment(taskId, ArrayDeque<VpMsgCell>())
                        listener?.onSegment(messageSegment)
                    }
                    // CONTENT_END and CONTENT_BREAK both report the segment id as a finished
                    // message.
                    ChatMessageResponseType.CONTENT_END.value -> {
                        listener?.onMessage(taskId)
                    }
                    ChatMessageResponseType.TEXT_CONTENT.value -> {
                        pendingText = responseMessage.content.message.trim()
                        requestId = responseMessage.content.requestId
                    }
                    ChatMessageResponseType.CONTENT_BREAK.value -> {
                        listener?.onMessage(taskId)
                    }
                    // Danger, GPT and synthesis errors all reach onError with the segment id.
                    ChatMessageResponseType.CONTENT_DANGER.value -> {
                        listener?.onError(taskId)
                    }
                    ChatMessageResponseType.GPT_ERROR.value, ChatMessageResponseType.SYNTHESIS_ERROR.value -> {
                        listener?.onError(taskId)
                    }
                    else ->{

                    }
                }

            }else if (bytes[0] == 1.toByte()){
                try {

                    // The file name is the current millis plus a random UUID, such as
                    // 123_<uuid>.mp3, in the app's external voice directory.
                    val audioid = AppSession.application.getExternalFilesDir("voice")?.path + String.format("/%s_%s.mp3", System.currentTimeMillis(), UUID.randomUUID())
                    // Files.write needs API 26. Older devices delete any file with the same name,
                    // create it fresh and write through a buffered stream that use closes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.write(Paths.get(audioid), payload)
                    } else {
                        var file = File(audioid)
                        if (file.exists()){
                            file.delete()
                        }
                        file.createNewFile()
                        var fileOut = FileOutputStream(file)
                        BufferedOutputStream(fileOut).use { bos ->
                            bos.write(payload)
                            bos.flush()
                        }
                    }

                    // The cell pairs this clip with the most recent text and requestId, and then
                    // the whole segment goes to the listener.
                    messageSegment.msgCellList.addLast(VpMsgCell(taskId, requestId, pendingText, audioid))
                    listener?.onSegmentEnd(messageSegment)

                }catch (e: Exception) {
                    e.toString()
                }
            }

        }

        override fun <T : Any?> onTextMessage(msg: String?, obj: T) {
            obj.toString()
            msg?.let {
                listener?.onText(it)
            }
        }

        override fun onConnected() {
            listener?.onConnected()
        }

        override fun onOpen() {
            listener?.onStart()
        }

        override fun onFailure(throwable: Throwable) {
            ToastUtils.showToastWithState("connect server failed", false)
        }

    }

}
