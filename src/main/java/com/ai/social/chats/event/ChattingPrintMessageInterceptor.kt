/*
 * Removes [sparkbtn]…[/sparkbtn] markup from a chat message as it is typed out and collects the
 * text between the tags as reply options. A character-level state machine writes visible
 * characters into message.second and holds tag characters in checkedBuffer. A completed tag is
 * dropped, while a failed match is written back as plain text. For example,
 * "Hi[sparkbtn]Yes[/sparkbtn]" gives the visible text "HiYes" and the option "Yes".
 */
package com.ai.social.chats.event

import com.ai.social.chats.bean.ChatParseMessage
import com.example.loglib.AILog

class ChattingPrintMessageInterceptor : ChatTypingPrinter.PrintListener {

    private val logger = AILog.tag("ChattingPrintMessageInterceptor").build()

    /**
     * -1 is plain text, 0 is matching the opening tag, 1 is inside a button. Each call is handed
     * the whole content so far, so each call parses it from the start.
     */
    var state = -1
    /**
     * Index within the tag string of the last character matched, or -1 when no tag is being
     * matched.
     */
    var matchIndex = -1

    /**
     * Text collected inside the current button; it becomes an option once the closing tag
     * completes.
     */
    var pendingText = ""

    val textOptions: ArrayList<String> by lazy { ArrayList<String>() } // 选项列表
    val checkedBuffer: ArrayList<Char> by lazy { ArrayList<Char>() } // [sparkbtn]缓存

    override fun onMessagePrint(message: ChatParseMessage): Boolean {
        // Parser state and visible output are rebuilt on every call. textOptions is not cleared,
        // so options found earlier persist, and contains() keeps duplicates out.
        state = -1
        matchIndex = -1
        pendingText = ""
        checkedBuffer.clear()
        message.second.clear()
        // The cast throws if content is not a String.
        val cs = (message.content as String).toCharArray()
        val len = cs.size
        for (i in 0 until len) {
            val c = cs[i]
            when {
                state == -1 && '[' == c -> {
                    // [<message>
                    state = 0
                    matchIndex = 0
                    pendingText = ""
                    checkedBuffer.add(c)
                    continue
                }
                state == 0 -> {
                    // matchIndex 9 means the whole ten-character opening tag has been seen. The
                    // current character is therefore the first character of the button text and
                    // falls through to the second when.
                    if (matchIndex == "[sparkbtn]".length - 1) {
                        // [sparkbtn]: 正常字符
                        state = 1
                        matchIndex = -1
                        logger.d(pendingText)
                    } else if ("[sparkbtn]"[matchIndex + 1] == c) {
                        // [sparkbtn]: 特殊字符
                        matchIndex++
                        checkedBuffer.add(c)
                        continue
                    } else if (matchIndex == 0 && '/' == c) {
                        // [/
                        state = 1
                        matchIndex++
                        checkedBuffer.add(c)
                        continue
                    } else {
                        // 转成普通文本处理
                        state = -1
                        matchIndex = -1
                        checkedBuffer.forEach { message.second.add(it) }
                        checkedBuffer.clear()
                        pendingText.forEach { message.second.add(it) }
                        pendingText = ""
                    }
                }
            }

            when {
                state == 1 && matchIndex == -1 && c == '[' -> {
                    // <message>[sparkbtn]
                    matchIndex = 0
                    checkedBuffer.add(c)
                }
                state == 1 && matchIndex == -1 -> {
                    // <msg>
                    pendingText += c
                    message.second.add(c)
                }
                state == 1 && matchIndex > -1 -> {
                    if ("[/sparkbtn]"[matchIndex + 1] == c) {
                        // </sparkbtn
                        matchIndex++
                        checkedBuffer.add(c)
                        if (matchIndex == "[/sparkbtn]".length - 1) {
                            // </sparkbtn>
                            state = -1
                            matchIndex = -1
                            logger.d(pendingText)
                            if (pendingText.isNotEmpty() && !textOptions.contains(pendingText)) {
                                textOptions.add(pendingText)
                            }
                            pendingText = ""
                            checkedBuffer.clear()
                        }
                    } else {
                        // [<message>[/sparkbtn]<otherMsg>
                        state = -1
                        matchIndex = -1
                        checkedBuffer.forEach { message.second.add(it) }
                        checkedBuffer.clear()
                        pendingText.forEach { message.second.add(it) }
                        pendingText = ""
                        message.second.add(c)
                    }
                }
                else -> {
                    // <message>[<message>
                    message.second.add(c)
                }
            }
        }
        // A tag still incomplete at the end of the content stays in checkedBuffer and is not
        // shown. The message's options are replaced only when at least one option exists.
        if (textOptions.isNotEmpty()) {
            message.textOptions.clear()
            message.textOptions.addAll(textOptions)
        }
        return true
    }
}
