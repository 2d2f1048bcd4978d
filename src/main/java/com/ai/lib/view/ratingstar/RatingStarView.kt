/*
 * Draws five stars in equal cells across the width. Each star is drawn gray, then a yellow copy is
 * drawn clipped to its filled fraction. Touches set rating from the touch position. The rating
 * setter clamps the value to 0..5 and invalidates, so touches and callers both redraw through it.
 */
package com.ai.lib.view.ratingstar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A row of five stars; a touch selects the rating (in half stars), which [rating] holds.
 */
class RatingStarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val starNum = 5
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFC107") }
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#DDDDDD") }
    private val path = Path()

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, starNum.toFloat())
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = width.toFloat() / starNum
        // The radius is half of the smaller of cell width and view height, so each star fits its
        // cell: width 500 and height 60 give a cell of 100 and r = 30.
        val r = min(cell, height.toFloat()) / 2f
        for (i in 0 until starNum) {
            val cx = cell * i + cell / 2f
            val cy = height / 2f
            starPath(cx, cy, r)
            canvas.drawPath(path, emptyPaint)
            // Fraction of star i to fill: a rating of 2.5 gives 1 for stars 0 and 1, 0.5 for star
            // 2 and 0 for the rest.
            val part = (rating - i).coerceIn(0f, 1f)
            if (part > 0f) {
                canvas.save()
                // The clip keeps the left part of the star's bounding square, with its width in
                // proportion to part.
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * part, cy + r)
                canvas.drawPath(path, fillPaint)
                canvas.restore()
            }
        }
    }

    private fun starPath(cx: Float, cy: Float, r: Float) {
        path.reset()
        for (k in 0 until 10) {
            // Ten points alternate between outer tips and inner corners at 0.4 of the radius, 36
            // degrees apart, starting straight up at -90.
            val radius = if (k % 2 == 0) r else r * 0.4f
            val angle = Math.toRadians((-90 + k * 36).toDouble())
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (k == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // With 100 px cells, x = 150 gives ceil(3.0) / 2 = 1.5. A touch past the right
                // edge is clamped to 5 by the setter, and one left of the view is clamped to 0.
                val cell = width.toFloat() / starNum
                if (cell > 0f) {
                    // Rounded up to the next half star, so a touch on a star's left half gives x.5.
                    rating = Math.ceil((event.x / cell * 2).toDouble()).toFloat() / 2f
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
