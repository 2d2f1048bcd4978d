/*
 * Passes the error code and message unchanged to the wrapped stop handler.
 */
package com.ai.social.chats.vm

class CheckCanCreateFailureCallback(
    private val stop: (Int, String) -> Unit
): (Int, String) -> Unit {
    override fun invoke(errorCode: Int, message: String) {
        stop.invoke(errorCode, message)
    }
}
