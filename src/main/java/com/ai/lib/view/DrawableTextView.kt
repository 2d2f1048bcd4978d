/*
 * Reads four compound drawables and an optional size from the styled attributes once, at
 * construction, and gives each drawable explicit bounds before setting them as relative compound
 * drawables. Because the bounds are fixed only here, drawables set later through the usual
 * TextView setters do not get this size.
 */
package com.ai.lib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources.StyleableResources

/**
 * Text view whose start/top/end/bottom drawables are drawn at the size given by drawableWidth and
 * drawableHeight (their own size where those are unset).
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableResources.DrawableTextView)
        val width = ta.getDimensionPixelSize(StyleableResources.DrawableTextView_drawableWidth, 0)
        val height = ta.getDimensionPixelSize(StyleableResources.DrawableTextView_drawableHeight, 0)
        val start = ta.getDrawable(StyleableResources.DrawableTextView_drawableStart)
        val top = ta.getDrawable(StyleableResources.DrawableTextView_drawableTop)
        val end = ta.getDrawable(StyleableResources.DrawableTextView_drawableEnd)
        val bottom = ta.getDrawable(StyleableResources.DrawableTextView_drawableBottom)
        ta.recycle()
        // When none of the four is given, the view's existing compound drawables are left as they
        // are.
        if (start != null || top != null || end != null || bottom != null) {
            for (d: Drawable? in arrayOf(start, top, end, bottom)) {
                // Each axis falls back on its own: a width of 24 px with no height gives bounds of
                // 24 by the drawable's intrinsic height.
                d?.setBounds(
                    0, 0,
                    if (width > 0) width else d.intrinsicWidth,
                    if (height > 0) height else d.intrinsicHeight
                )
            }
            setCompoundDrawablesRelative(start, top, end, bottom)
        }
    }
}
