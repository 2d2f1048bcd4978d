/*
 * Draws a rotating arc that a ValueAnimator drives. The animator writes the start angle and
 * invalidates the drawable, and draw then sizes the ring from the current bounds. start and stop
 * only run or cancel that animator.
 */
package loading

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * The loading spinner: a three-quarter ring in paint's colour that turns once a second between
 * start and stop. It fills its bounds, so the view showing it sets the size.
 */
class LoadingDrawable : Drawable(), Animatable {

    /**
     * Public so callers can set the colour. The stroke width is overwritten on every draw.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val arc = RectF()
    /**
     * Start angle of the arc in degrees, 0 up to 360. The animator writes it and draw reads it.
     */
    private var angle = 0f

    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        // For bounds of 100×60: size 60, stroke 6, inset 3. The arc's square is 54 wide and
        // centred, so the whole stroke stays inside the bounds.
        paint.strokeWidth = size / 10f
        val inset = paint.strokeWidth / 2f
        arc.set(
            bounds.exactCenterX() - size / 2f + inset,
            bounds.exactCenterY() - size / 2f + inset,
            bounds.exactCenterX() + size / 2f - inset,
            bounds.exactCenterY() + size / 2f - inset
        )
        // A 270° sweep leaves a quarter gap. With useCenter false only the stroke is drawn, with
        // no wedge to the centre.
        canvas.drawArc(arc, angle, 270f, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun start() {
        // Calling start on a running ValueAnimator restarts it from 0, so this guard avoids a
        // jump.
        if (!animator.isStarted) {
            animator.start()
        }
    }

    override fun stop() {
        // Cancelling leaves the angle where it was, so a stopped spinner keeps its last position.
        animator.cancel()
    }

    override fun isRunning(): Boolean = animator.isRunning
}
