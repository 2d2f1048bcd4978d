// Stands in for the blur view library (not served): a plain overlay view that dims what lies under it instead of blurring.
package net.center.blurview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class ShapeBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    init {
        setBackgroundColor(Color.argb(153, 0, 0, 0))
    }
}
