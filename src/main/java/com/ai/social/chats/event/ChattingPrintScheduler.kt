/*
 * Plays chat messages out one character per tick on the main thread. Messages wait in a map keyed
 * by messageId. Each started message gets a runnable that reads startIndex, reports the growing
 * prefix through PrintListener and reposts itself every printDelay ms. A message leaves the map
 * once its response has succeeded and its text is fully shown, or after waiting too long for more
 * text.
 */
package com.ai.social.chats.event

import android.os.Handler
import android.os.Looper
import com.ai.social.chats.bean.ChatParseMessage
import com.ai.social.chats.steam.ChattingMsgState
import com.ai.social.chats.steam.ChattingPrintState

class ChattingPrintScheduler {
    private val handler = Handler(Looper.getMainLooper())
    var printing = false// 是否正打印中
    private var messages: MutableMap<Long, ChatParseMessage>? = null
    var listener: PrintListener? = null

    private var printDelay = 10L// 单位：ms 打印间隔时间

    private fun notifyPrintState(message: ChatParseMessage, state: ChattingPrintState, printText: String) {
        message.printerState = state
        message.printerMessage = printText
        listener?.onPrint(message)
    }

    /**
     * @param msgId 消息Id
     * @param message 完成打印后从打印消息队列中移除该消息，如果及队列不为空则继续打印
     */
    private fun removeAndContinue(msgId: Long, message: ChatParseMessage) {
        // The two-argument remove drops the entry only if it still maps to this same message
        // object.
        messages?.remove(msgId, message) // 移除待打印的消息

        // 检查是否继续打印
        val leftMessages = messages
        // An empty map stops printing and drops pending ticks. Otherwise the most recently
        // inserted remaining message is re-enqueued with autoPrint, which starts printing it.
        if (leftMessages.isNullOrEmpty()) {
            printing = false // 暂无消息需要打印
            handler.removeCallbacksAndMessages(null)
        } else if (leftMessages.values.isNotEmpty()) {
            // 获取下一条消息进行打印
            enqueue(leftMessages.values.last(), true)
        }
    }

    /**
     * 重置打印器
     */
    fun reset() {
        messages?.clear()
        // Any tick that still runs returns at once because messages is null.
        messages = null
        printing = false
        listener = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 消息入队
     * @param message 要打印的消息
     * @param autoPrint 是否自动开始打印
     */
    fun enqueue(message: ChatParseMessage, autoPrint: Boolean) {
        // An idle scheduler starts the new message at once. When another message is already in the
        // map, autoPrint decides whether a second print loop starts alongside it or the message
        // waits for removeAndContinue.
        if (messages == null) {// 还没有待打印的消息
            messages = mutableMapOf()
            messages!![message.messageId] = message
            startPrinting(message.messageId)
        } else if (messages!!.isEmpty()) {// 还没有待打印的消息
            messages!![message.messageId] = message
            startPrinting(message.messageId)
        } else {// 已经有消息在打印中...
            messages!![message.messageId] = message
            if (autoPrint) {
                startPrinting(message.messageId)
            }
        }
    }

    /**
     * 开始打印消息
     * @param messageId 消息序号
     */
    fun startPrinting(messageId: Long) {
        val content = messages?.get(messageId)?.content
        // An empty message leaves the queue, so the next one is not held up behind it.
        if (content !is String || content.isEmpty()) {
            messages?.remove(messageId)
            messages?.values?.lastOrNull()?.let { startPrinting(it.messageId) }
            return
        }

        val printWord = object : Runnable {
            override fun run() {
                val msgMap = messages ?: return
                val message = msgMap[messageId] ?: return

                val curContent = message.content
                if (curContent !is String) {
                    return
                }

                val contentLen = curContent.length
                val startIndex = message.startIndex
                // printSize is startIndex clamped to the content length. For "abc", startIndex 0,
                // 1, 2 and 3 print "", "a", "ab" and "abc", and only the tick at 3 finds
                // nextStartIndex 4 past the end.
                val printSize = if (startIndex > contentLen) contentLen else startIndex
                val printText = curContent.substring(0, printSize)
                val nextStartIndex = printSize + 1
                printing = nextStartIndex <= contentLen
                if (printing) {// 还没有打印完
                    message.startIndex = nextStartIndex
                    message.sameCount = 0
                    notifyPrintState(message, ChattingPrintState.PRINT_GOING, printText)

                    if (printDelay <= 0L) {
                        printDelay = 10L
                    }
                    handler.postDelayed(this, printDelay)
                    return
                }

                // 进行到这，说明该条消息已经打印完毕了
                // 是否继续消息的打印
                // 看看待打印消息列表是否为空，不为空则要继续打印
                if (message.msgState == ChattingMsgState.STATE_RESPONSE_SUCCESS.state) {
                    message.startIndex = nextStartIndex
                    message.sameCount = 0
                    notifyPrintState(message, ChattingPrintState.PRINT_COMPLETED, printText)
                    removeAndContinue(messageId, message)
                } else {
                    // startIndex stays at the current length, so later ticks reprint the same
                    // prefix until new characters arrive. sameCount counts these idle ticks.
                    message.startIndex = nextStartIndex - 1
                    if (message.startIndex > 0) {
                        message.sameCount +=  1
                    }
                    // The limit counts ticks, so it equals about 3 s only at a 10 ms delay. On
                    // timeout the message completes with the text it has.
                    if (message.sameCount > 300) {// 超时：3s
                        notifyPrintState(message, ChattingPrintState.PRINT_COMPLETED, printText)
                        removeAndContinue(messageId, message)
                    } else {// 持续等待消息回来
                        notifyPrintState(message, ChattingPrintState.PRINT_GOING, printText)
                        if (printDelay <= 0L) {
                            printDelay = 10L
                        }
                        handler.postDelayed(this, printDelay)
                    }
                }

            }
        }

        handler.post(printWord)
    }

    interface PrintListener {
        fun onPrint(message: ChatParseMessage)
    }
}
