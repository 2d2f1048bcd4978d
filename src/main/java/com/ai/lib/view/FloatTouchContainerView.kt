/*
 * A ConstraintLayout that acts as its own touch listener and drags itself horizontally with the
 * finger. On release, it either reports a dismiss or lays itself back out at a fixed left margin.
 * Each move shifts the view by the raw-x change since the last accepted point, and moves that
 * would put its right edge at or beyond the screen width are refused. Callers supply a
 * SwipeListener through setTabListener.
 */
package com.ai.lib.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.ai.lib.utils.AppSession
import kotlin.math.abs

/**
 * @demo binding.lyTop.setTabListener(object : FloatTouchContainerView.SwipeListener {
 * override fun onDismiss() {
 * // 关闭视图
 * binding.lyTop.visibility = View.GONE
 * }
 *
 * override fun onSnapBack() {
 * // 回弹到边缘（如果需要额外处理）
 * }
 * })
 */
// 可左右拖动、左滑关闭的容器视图
class FloatTouchContainerView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs), View.OnTouchListener {
    private var lastTouchX = 0
    /**
     * 20 dp in px, rounded; e.g. density 3 gives 60.
     */
    private var edgeMargin = (20 * AppSession.context.resources.displayMetrics.density + 0.5f).toInt()
    private var listener: SwipeListener? = null

    init {
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.rawX.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                // Raw screen x is used because the view itself moves, which would shift the
                // view-relative event.x.
                val currentTouchX = event.rawX.toInt()
                val deltaX = currentTouchX - lastTouchX
                val newX = v.left + deltaX
                val newY = v.top
                val newRight = v.right + deltaX
                val newBottom = v.bottom
                val windowManager = AppSession.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay?.getMetrics(metrics)
                // lastTouchX advances only when a move is applied, so a blocked drag resumes from
                // the last accepted point.
                if (newRight < metrics.widthPixels) {
                    v.layout(newX, newY, newRight, newBottom)
                    lastTouchX = currentTouchX
                }
            }

            MotionEvent.ACTION_UP -> {
                // 处理关闭手势
                if (v.left < -200) {
                    listener?.onDismiss()
                    return true
                }
                // 回弹到边缘
                val targetX = edgeMargin
                // onSnapBack fires only when the view is already within 10 px of the margin: with
                // a margin of 60, left 55 fires and left 120 doesn't. The layout below runs either
                // way.
                if (abs(v.left - targetX) < 10) {
                    listener?.onSnapBack()
                }
                v.layout(targetX, top, targetX + width, bottom)
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true
    }

    fun setTabListener(listener: SwipeListener) {
        this.listener = listener
    }

    interface SwipeListener {
        fun onDismiss()
        fun onSnapBack()
    }
}
