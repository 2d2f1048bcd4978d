// Stands in for the unserved keyboard-panel library's CusContentContainer.
package com.ai.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The content area above the chat input (the message list) inside a PanelSwitchLayout. */
class CusContentContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
