/*
 * Gives each holder a new KeyboardChangedListener that wraps the same keyboardChanged callback,
 * replacing any earlier listener.
 */
package com.ai.social.manager

import panel.KeyboardStateListenerHolder

class KeyboardStateListenerInstaller(
    private val keyboardChanged: (Boolean) -> Unit
) : (KeyboardStateListenerHolder) -> Unit {

    override fun invoke(h: KeyboardStateListenerHolder) {
        h.listener = KeyboardChangedListener(keyboardChanged)
    }
}
