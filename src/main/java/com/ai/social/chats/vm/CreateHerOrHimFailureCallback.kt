/*
 * Discards the error code and message and only runs fail.
 */
package com.ai.social.chats.vm

class CreateHerOrHimFailureCallback(
    private val fail: () -> Unit
): (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        fail.invoke()
    }
}
