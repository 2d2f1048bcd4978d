/*
 * An image view that clips its canvas to a rounded rectangle or a circle before the image is
 * drawn. The constructor reads per-corner radii, an all-corner radius and a circle flag from
 * layout attributes into fields, and onDraw builds the clip from them on every draw.
 */
package com.ai.lib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.resources.StyleableResources

class AngleImageView : AppCompatImageView {
  /**
   * Radii as x,y pairs per corner, clockwise from top-left, the layout Path.addRoundRect expects;
   * the constructor overwrites all eight, so bottom corners end at 15 rather than 0 when no
   * attribute is set.
   */
  @JvmField
  val cornerRadii = floatArrayOf(15f, 15f, 15f, 15f, 0f, 0f, 0f, 0f)

  @JvmField
  var isCircle = false

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    val ta = context.obtainStyledAttributes(attrs, StyleableResources.AngleImageView)
    val leftTopAngle = ta.getDimension(StyleableResources.AngleImageView_leftTopAngle, 15f)
    val rightTopAngle = ta.getDimension(StyleableResources.AngleImageView_rightTopAngle, 15f)
    val leftBottomAngle = ta.getDimension(StyleableResources.AngleImageView_leftBottomAngle, 15f)
    val rightBottomAngle = ta.getDimension(StyleableResources.AngleImageView_rightBottomAngle, 15f)
    val allAngle = ta.getDimension(StyleableResources.AngleImageView_allAngle, 0f)
    this.isCircle = ta.getBoolean(StyleableResources.AngleImageView_isCircle, false)
    ta.recycle()

    // A nonzero allAngle takes precedence over the four per-corner attributes.
    if (allAngle == 0.0f) {
      cornerRadii[0] = leftTopAngle
      cornerRadii[1] = leftTopAngle
      cornerRadii[2] = rightTopAngle
      cornerRadii[3] = rightTopAngle
      cornerRadii[4] = rightBottomAngle
      cornerRadii[5] = rightBottomAngle
      cornerRadii[6] = leftBottomAngle
      cornerRadii[7] = leftBottomAngle
    } else {
      cornerRadii[0] = allAngle
      cornerRadii[1] = allAngle
      cornerRadii[2] = allAngle
      cornerRadii[3] = allAngle
      cornerRadii[4] = allAngle
      cornerRadii[5] = allAngle
      cornerRadii[6] = allAngle
      cornerRadii[7] = allAngle
    }
  }

  override fun onDraw(canvas: Canvas) {
    val path = Path()
    val w = this.width
    val h = this.height
    if (!isCircle) {
      path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), cornerRadii, Path.Direction.CW)
    } else {
      // Half the width serves as center x, center y and radius, so a square view gets an inscribed
      // circle; integer division drops an odd pixel.
      val radius = w / 2
      path.addCircle(radius.toFloat(), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }
    canvas.clipPath(path)
    super.onDraw(canvas)
  }
}
