// Stands in for the unserved keyboard-panel library's listener holders (its Kotlin DSL receivers).
package panel

import android.view.View
import panelview.ScrollBottomEvent

class KeyboardStateListenerHolder {
    /** Gets (keyboard shown, keyboard height). */
    var listener: ((Boolean, Int) -> Unit)? = null
}

class EditTextFocusListenerHolder {
    /** Gets (input view, has focus). */
    var listener: ((View?, Boolean) -> Unit)? = null
}

class PanelChangeListenerHolder {
    var onPanelShown: (() -> Unit)? = null
    var onPanelHidden: ((ScrollBottomEvent?) -> Unit)? = null
}
