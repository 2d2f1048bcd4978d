/*
 * CardView subclass that reads four corner radii from XML attributes once at construction and, on
 * every draw, clips the canvas to a rounded rectangle built from them. CardView's own uniform
 * radius is set to zero, so only the clip shapes the corners.
 */
package com.ai.social.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import app.resources.AttrRes
import app.resources.StyleableResources
import com.ai.lib.utils.AppSession

/**
 * 可分别设置四个角圆角半径（rcv_topLeftRadius等属性）的CardView，绘制时按圆角路径裁剪
 */
class RadiusCardView(context: Context, attrs: AttributeSet) :
    CardView(context, attrs, AttrRes.rcv_bottomLeftRadius) {
    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f
    private val clipPath = Path()

    init {
        setRadius(0f)
        @SuppressLint("Recycle")
        val a = AppSession.application.obtainStyledAttributes(
            attrs, StyleableResources.RadiusCardView
        )
        // An attribute left unset reads as 0, giving a square corner there.
        topLeftRadius = a.getDimension(
            StyleableResources.RadiusCardView_rcv_topLeftRadius, 0f
        )
        topRightRadius = a.getDimension(
            StyleableResources.RadiusCardView_rcv_topRightRadius, 0f
        )
        bottomRightRadius = a.getDimension(
            StyleableResources.RadiusCardView_rcv_bottomRightRadius, 0f
        )
        bottomLeftRadius = a.getDimension(
            StyleableResources.RadiusCardView_rcv_bottomLeftRadius, 0f
        )
        setBackground(ColorDrawable())
        a.recycle()
    }

    private val rectF: RectF
        get() {
            // Built fresh on each access from getDrawingRect, which includes the current scroll
            // offset.
            val localRect = Rect()
            getDrawingRect(localRect)
            return RectF(localRect)
        }

    override fun onDraw(canvas: Canvas) {
        val rect = rectF
        // Path takes an x and y radius per corner, clockwise from top-left; with topLeftRadius 8,
        // the first pair is 8, 8.
        val raduis = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )
        // Resetting drops the previous frame's shape, since the path is reused across draws.
        clipPath.reset()
        clipPath.addRoundRect(rect, raduis, Path.Direction.CW)
        // The clip is set before super.onDraw, so whatever it paints is cut to the rounded shape.
        canvas.clipPath(clipPath, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }
}
