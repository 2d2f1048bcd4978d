/*
 * A NestedScrollView whose bottom fading edge strength is always zero, so no fade is drawn at its
 * bottom.
 */
package com.ai.lib.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class MyNestedScrollView : NestedScrollView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }
}
