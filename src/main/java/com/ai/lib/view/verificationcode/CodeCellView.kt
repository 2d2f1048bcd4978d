/*
 * One cell of the code row, which shows a single character and signals focus with a blinking
 * cursor and a changed container background. Callers drive it through setText and setFocus, and
 * setFocus owns the only cursor animator, so each cell runs at most one blink loop.
 */
package com.ai.lib.view.verificationcode

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes

/**
 * 验证码输入框的一格
 */
internal class CodeCellView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflation has to come before the property initializers below, because they look up child
     * views that exist only after the layout is added to this view.
     */
    init {
        inflate(context, LayoutRes.item_view_verification_code, this)
    }

    private val numberText: TextView = findViewById(IdRes.tv_number)!!
    val cursorView: View = findViewById(IdRes.view_cursor)!!
    val container: View = findViewById(IdRes.rl_container)!!

    // 光标闪烁动画
    private val alphaHolder: PropertyValuesHolder = PropertyValuesHolder.ofKeyframe(
        "alpha",
        Keyframe.ofFloat(0f, 1f),
        Keyframe.ofFloat(.4f, 1f),
        Keyframe.ofFloat(.45f, 0f),
        Keyframe.ofFloat(1f, 0f),
    )
    private var focusAnimator: ObjectAnimator? = null

    /**
     * 设置容器背景
     */
    private fun setBackground(selected: Boolean) {
        if (selected) {
            container.setBackgroundResource(DrawableRes.shape_verify_code_selected)
        } else {
            container.setBackgroundResource(DrawableRes.shape_verify_code_default)
        }
    }

    /**
     * 设置字体大小
     */
    fun setCodeTextSize(size: Float) {
        numberText.textSize = size
    }

    /**
     *设置光标，以此实现对焦的效果
     */
    fun setFocus(focus: Boolean) {
        cursorView.visibility = if (focus) View.VISIBLE else View.INVISIBLE
        // The old loop is cancelled first, so repeated setFocus(true) calls replace the infinite
        // animator instead of stacking new ones.
        focusAnimator?.cancel()
        if (focus) {
            focusAnimator = ObjectAnimator.ofPropertyValuesHolder(cursorView, alphaHolder).apply {
                // In each 1500 ms cycle the alpha keyframes keep the cursor fully visible for
                // about 600 ms, fade it out by 675 ms, and keep it hidden for the remaining 825
                // ms.
                duration = 1500
                repeatCount = ObjectAnimator.INFINITE
                start()
            }
        } else {
            focusAnimator = null
        }
        // The background follows the same flag, so a focused cell gets both the cursor and the
        // selected shape.
        setBackground(focus)
    }

    fun setText(str: String?) {
        numberText.text = str
    }
}
