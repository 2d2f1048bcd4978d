/*
 * Shows chat message text on the main thread one character per tick, in the manner of a
 * typewriter, and passes each partial text to listeners. Messages wait in pendingMessages, keyed
 * by messageId and kept in insertion order. enqueueMessage adds a message and posts a runnable
 * when nothing was queued or when early display is requested. Each tick reads the message from the
 * map again, so content that grows while streaming is picked up, and it keeps its progress in
 * startIndex and sameCount. When a message finishes, removeHistoryMessageOrContinue drops it and
 * restarts the next pending one, or clears the handler once the map is empty.
 */
package com.ai.social.chats.event

import android.os.Handler
import android.os.Looper
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.chats.steam.ChattingPrintState

class ChatTypingPrinter {
    /**
     * Pause between ticks; a value of zero or below is reset to 10 before the next post.
     */
    var delayMillis: Long = 10L
    /**
     * If the id is already in a non-empty map, the stored message is replaced, but printing
     * restarts only when isEarlyMessagesShow is true; otherwise the running tick finds the new
     * object on its next lookup.
     */
    fun enqueueMessage(message: ChatParseMessage, isEarlyMessagesShow: Boolean) {
        val id = message.messageId
        if (null == pendingMessages) {
            pendingMessages = mutableMapOf()
            pendingMessages?.set(id, message)
            startPrinting(id)
        } else {
            if (pendingMessages?.isEmpty() == true) {
                pendingMessages?.set(id, message)
                startPrinting(id)
            } else {
                pendingMessages?.set(id, message)
                //队列中已有消息时，按需立即打印新消息
                if (isEarlyMessagesShow) {
                    startPrinting(id)
                }
            }
        }
    }


    interface MessageFinishedListener {
        fun onMessagePrinted(message: ChatParseMessage)
    }
    interface PrintListener {
        fun onMessagePrint(message: ChatParseMessage):Boolean
    }
    var messageListener: MessageFinishedListener? = null
    var printListener: PrintListener? = null
    /**
     * Created by the first enqueueMessage; mutableMapOf keeps insertion order, so values.first()
     * is the oldest waiting message.
     */
    var pendingMessages: MutableMap<Long, ChatParseMessage>? = null
    var isPrinting: Boolean = false
    val handler = Handler(Looper.getMainLooper())
    

    fun startPrinting(messageId: Long) {
        val stringBuilder = (pendingMessages?.get(messageId)?.content) as? String
        // Null, non-String or empty content starts no runnable, and the message leaves
        // pendingMessages, so its next enqueue (with content) starts printing it. The oldest other
        // pending message is printed meanwhile.
        if (stringBuilder.isNullOrEmpty()) {
            pendingMessages?.remove(messageId)
            pendingMessages?.values?.firstOrNull()?.let { startPrinting(it.messageId) }
            return
        }
        val runnable: Runnable = object: Runnable {
            var tempMessageId = messageId
            override fun run() {

                // A message that has left the map ends this runnable's chain without posting
                // again.
                val message = pendingMessages?.get(tempMessageId) ?: return
                if (message?.printerState != ChattingPrintState.PRINT_COMPLETED) {
                    if (null != pendingMessages) {
                        printListener?.onMessagePrint(message)
                    }
                }
                // Each option's [sparkbtn] marker is removed from the stored content, so neither
                // the shown text nor its length includes it.
                if (message?.textOptions?.isNotEmpty() == true) {

                    message?.textOptions?.forEach {
                        val str = "[sparkbtn]" + it + "[/sparkbtn]"
                        if ((message.content as String).contains(str)) {
                            message.content = (message.content as String).replace(str,"")
                        }
                    }
                }

                // Trace for trimmed content "abc" from startIndex 0: the ticks show "", "a", "ab"
                // and "abc" while startIndex goes 1, 2, 3; on the fourth tick makeLength becomes
                // 4, which is past the length, so this branch stops.
                val content = (message.content as String).trim()
                val contentLength = content.length
                //当前打印了几个字符
                var makeLength = message?.startIndex
                if (makeLength != null) {
                    //如果获取的曾打印长度比真实的内容长度长时，那么就取当前内容长度
                    if (makeLength > contentLength) makeLength = contentLength
                }
                //设置当前要打印的消息
                val printing = ((content?.substring(0, makeLength ?: 0)) ?: "").toString()
                //更新打印标识
                makeLength = makeLength?.plus(1)
                //是否还有未打印的内容
                isPrinting = (makeLength ?: 0) <= contentLength
                val currentMessageState = message?.msgState?:0
                //打印中
                if (isPrinting) {
                    message?.startIndex = makeLength ?: 0
                    message?.sameCount = 0
                    //刷新UI
                    removePrintState(message, ChattingPrintState.PRINT_GOING, printing)
                    //继续轮询
                    if (delayMillis <= 0) delayMillis = 10L
                    handler.postDelayed(this, delayMillis)
                }
                //打印完了，如果没有放完的状态，也算打印结束
                else if (currentMessageState == ChattingMsgState.STATE_RESPONSE_SUCCESS.state) {
                    // The response has fully arrived, so the whole text counts as shown and the
                    // message completes.
                    message?.startIndex = makeLength ?: 0
                    message?.sameCount = 0
                    //刷新UI
                    removePrintState(message, ChattingPrintState.PRINT_COMPLETED, printing)
                    removeHistoryMessageOrContinue(messageId, message)
                }
                //当前返回没有放完，但已打印的内容已追上原数据，等待新内容
                else {
                    // Keeps startIndex at the content length, so later ticks show the same text
                    // again until more content arrives.
                    message?.startIndex = ((makeLength?.minus(1)) ?: 0)
                    // sameCount grows only after some text has been shown; more than 300 idle
                    // ticks, roughly 3 s or more at the default 10 ms delay, force completion.
                    if ((message?.startIndex ?: 0) > 0) {
                        message?.sameCount = (message?.sameCount ?: 0) + 1
                    }
                    //累计重复就关闭
                    if ((message?.sameCount ?: 0) > 300) {
                        //刷新UI
                        removePrintState(message, ChattingPrintState.PRINT_COMPLETED, printing)
                        removeHistoryMessageOrContinue(messageId, message)
                    } else {
                        //刷新UI
                        removePrintState(message, ChattingPrintState.PRINT_GOING, printing)
                        if (delayMillis <= 0) delayMillis = 10L
                        handler.postDelayed(this, delayMillis)
                    }
                }

            }

        }
        // The first tick runs on a later turn of the main loop, not inside this call.
        handler.post(runnable) // Start the runnable
    }

    /**
     * remove(key, value) deletes the entry only while it still maps to this message. The next
     * pending message goes back through enqueueMessage with early display on, which stores it
     * again and starts its runnable. When the map is empty, every runnable posted on this handler
     * is cancelled.
     */
    fun removeHistoryMessageOrContinue(current:Long,message: ChatParseMessage){
        pendingMessages?.remove(current,message)
        if (pendingMessages.isNullOrEmpty()){
            isPrinting = false
            //移除轮询队列
            handler.removeCallbacksAndMessages(null)
        }else {
            val next = pendingMessages?.values?.first()
            enqueueMessage(next as ChatParseMessage,true)
        }
    }

    /**
     * Sets the state and the visible text on the message itself, storing null text as an empty
     * string, and then notifies messageListener.
     */
    fun removePrintState(message: ChatParseMessage, printState: ChattingPrintState, printerMessage: String?){
        message.printerState = printState
        message.printerMessage = printerMessage ?: ""
        messageListener?.onMessagePrinted(message)
    }

}
