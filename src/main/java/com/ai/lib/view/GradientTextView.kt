/*
 * Paints the text with a horizontal LinearGradient shader that spans the view's width, and can
 * draw an outline pass underneath it. The gradient colors come from the attributes or from
 * setGradientColors. applyGradient turns them into a shader only when the width is non-zero, so it
 * runs again from onSizeChanged. onDraw briefly switches the shared paint to a stroke with the
 * outline color and no shader, draws the layout, then restores the shader, color and fill style
 * before the normal text draw.
 */
package com.ai.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.resources.StyleableResources

/**
 * Text view that paints its text with a horizontal linear gradient (gradient_startColor,
 * gradient_centerColor, gradient_endColor, or the colors given to setGradientColors). setTextColor
 * turns the gradient off again.
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var gradientColors: IntArray? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableResources.GradientTextView)
        // Both the start and end colors are required; a center color alone, or only one end color,
        // leaves the gradient off.
        if (ta.hasValue(StyleableResources.GradientTextView_gradient_startColor) &&
            ta.hasValue(StyleableResources.GradientTextView_gradient_endColor)
        ) {
            val startColor = ta.getColor(StyleableResources.GradientTextView_gradient_startColor, 0)
            val endColor = ta.getColor(StyleableResources.GradientTextView_gradient_endColor, 0)
            // The positions are null, so the colors are spread evenly and a center color falls at
            // half the width.
            gradientColors =
                if (ta.hasValue(StyleableResources.GradientTextView_gradient_centerColor)) {
                    intArrayOf(
                        startColor,
                        ta.getColor(StyleableResources.GradientTextView_gradient_centerColor, 0),
                        endColor
                    )
                } else {
                    intArrayOf(startColor, endColor)
                }
        }
        ta.recycle()
    }

    fun setGradientColors(colors: IntArray) {
        gradientColors = colors
        applyGradient()
        invalidate()
    }

    override fun setTextColor(color: Int) {
        gradientColors = null
        // The paint's shader would otherwise keep covering the new solid color.
        paint?.shader = null
        super.setTextColor(color)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyGradient()
    }

    private fun applyGradient() {
        val colors = gradientColors ?: return
        // Before layout the width is 0; the shader is then built when onSizeChanged reports a real
        // size.
        if (width > 0) {
            paint.shader = LinearGradient(
                0f, 0f, width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP
            )
        }
    }

    /** Outline color and width (gradient_stroke_textColor, gradient_stroke_strokeWidth). */
    private var strokeTextColor = 0
    /**
     * This runs after the init block because it is declared later. strokeTextColor is first set to
     * 0 by its own initializer above, then overwritten here as a side effect.
     */
    private val strokeWidthPx: Float =
        context.obtainStyledAttributes(attrs, StyleableResources.GradientTextView).let { ta ->
            strokeTextColor = ta.getColor(StyleableResources.GradientTextView_gradient_stroke_textColor, 0)
            val width = ta.getDimension(StyleableResources.GradientTextView_gradient_stroke_strokeWidth, 0f)
            ta.recycle()
            width
        }

    fun setStrokeTextColor(color: Int) {
        strokeTextColor = color
        invalidate()
    }

    /** With a stroke width, the outline is drawn under the text in the stroke color. */
    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (strokeWidthPx > 0f && textLayout != null) {
            val shader = paint.shader
            val color = paint.color
            paint.shader = null
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidthPx
            paint.color = strokeTextColor
            canvas.save()
            // The layout draws at its own origin, so the canvas is shifted by the same padding
            // TextView uses for its text.
            canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
            textLayout.draw(canvas)
            canvas.restore()
            paint.style = Paint.Style.FILL
            paint.shader = shader
            paint.color = color
        }
        super.onDraw(canvas)
    }
}
