/*
 * A shared, stateless success handler that drops the returned string.
 */
package com.ai.social.chats.vm

/**
 * 成功时返回的内容不做处理
 */
object IgnoreMessageCallback: (String) -> Unit {
    override fun invoke(t: String) {
    }
}
