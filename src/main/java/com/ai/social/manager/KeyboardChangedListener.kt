/*
 * Turns a keyboard callback with shown state and height into one that passes only the shown state
 * and drops the height.
 */
package com.ai.social.manager

class KeyboardChangedListener(
    private val keyboardChanged: (Boolean) -> Unit
) : (Boolean, Int) -> Unit {

    override fun invoke(keyboardShown: Boolean, keyboardHeight: Int) {
        keyboardChanged(keyboardShown)
    }
}
