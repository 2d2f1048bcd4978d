/*
 * Both detectors see every touch event, and onTouchEvent reports each one as consumed. Zoom is
 * applied as the view's own scaleX and scaleY about a pivot set to the gesture point, and setZoom
 * keeps it between 1 and 4. There is no panning: the visible part of a zoomed image changes only
 * when a new gesture moves the pivot.
 */
package com.ai.lib.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import viewer.ViewerCallback

/**
 * Picture viewer image: pinch to zoom (1x to 4x), a double tap switches between 1x and 2x at the
 * tapped point, and a single tap asks the listener to close the viewer.
 */
class ScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var listener: ViewerCallback? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            pivotX = detector.focusX
            pivotY = detector.focusY
            // Scale factors compound per event: at 2x, a factor of 1.1 gives 2.2, and any result
            // above 4 is held at 4.
            setZoom(scaleX * detector.scaleFactor)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onDismiss()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            pivotX = e.x
            pivotY = e.y
            // Any zoom above 1 goes back to 1, so from 3x a double tap goes to 1x, not 2x.
            setZoom(if (scaleX > 1f) 1f else 2f)
            listener?.onCancel()
            return true
        }
    })

    fun setDoubleTabListener(listener: ViewerCallback?) {
        this.listener = listener
    }

    private fun setZoom(zoom: Float) {
        val clamped = zoom.coerceIn(1f, 4f)
        scaleX = clamped
        scaleY = clamped
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        return true
    }
}
