// Stands in for the unserved keyboard-panel library's listener builders.
package panellistener

class KeyboardStateListenerBuilder {
    private var onChange: ((Boolean) -> Unit)? = null

    fun onKeyboardChange(block: (Boolean) -> Unit) {
        onChange = block
    }

    fun dispatch(visible: Boolean) {
        onChange?.invoke(visible)
    }
}

class EditFocusListenerBuilder {
    private var onChange: ((Boolean) -> Unit)? = null

    fun onFocusChange(block: (Boolean) -> Unit) {
        onChange = block
    }

    fun dispatch(hasFocus: Boolean) {
        onChange?.invoke(hasFocus)
    }
}

class PanelStateListenerBuilder {
    private var onChange: (() -> Unit)? = null

    fun onPanelChange(block: () -> Unit) {
        onChange = block
    }

    fun dispatch() {
        onChange?.invoke()
    }
}
