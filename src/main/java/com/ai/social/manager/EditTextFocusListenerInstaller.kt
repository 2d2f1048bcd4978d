/*
 * Puts a new EditTextFocusListener into each holder it receives, replacing any listener that
 * holder already held.
 */
package com.ai.social.manager

import panel.EditTextFocusListenerHolder

class EditTextFocusListenerInstaller(
    private val scroll2Bottom: () -> Unit
) : (EditTextFocusListenerHolder) -> Unit {

    override fun invoke(h: EditTextFocusListenerHolder) {
        h.listener = EditTextFocusListener(scroll2Bottom)
    }
}
